package com.zenbetia.xinao.util;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新头的“上次更新时间”格式：今天显示 HH:mm，今年显示 M月d日 HH:mm，更早显示 yyyy-MM-dd HH:mm，
 * 再套进构造时给的模板（例如 "更新于 %s"）。
 */
public class DynamicTimeFormat extends SimpleDateFormat {

	private final String pattern;

	public DynamicTimeFormat() {
		this("%s");
	}

	public DynamicTimeFormat(String pattern) {
		super("yyyy-MM-dd HH:mm", Locale.CHINA);
		this.pattern = pattern == null ? "%s" : pattern;
	}

	@Override
	public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		String time;
		if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
			if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
				time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
			} else {
				time = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(date);
			}
		} else {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
		}
		return toAppendTo.append(String.format(Locale.CHINA, pattern, time));
	}
}

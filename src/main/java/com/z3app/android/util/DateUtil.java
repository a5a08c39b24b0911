package com.z3app.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类，文本格式为 yyyy-MM-dd HH:mm:ss
 */
public class DateUtil {

	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 时间文本转毫秒；无法解析时返回 0
	 */
	public static long changeStringToLong(String time) {
		if (StringUtil.isBlank(time)) {
			return 0;
		}
		try {
			Date date = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).parse(time.trim());
			return date == null ? 0 : date.getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 毫秒转时间文本
	 */
	public static String changeLongToString(long time) {
		return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).format(new Date(time));
	}

	/**
	 * 当前日期时间文本
	 */
	public static String getDateEN() {
		return changeLongToString(System.currentTimeMillis());
	}
}

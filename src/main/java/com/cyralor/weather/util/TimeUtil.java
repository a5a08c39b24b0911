package com.cyralor.weather.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期计算
 */
public class TimeUtil {

	/**
	 * 两个日期相差的天数（to 减 from）。日期可以是 yyyyMMdd、yyyy-MM-dd 或带时间的写法，
	 * 只取前 8 位数字作为年月日；无法解析时抛出 IllegalArgumentException
	 */
	public static int getDayDifference(String from, String to) {
		Date a = parseDay(from);
		Date b = parseDay(to);
		long diff = b.getTime() - a.getTime();
		return (int) Math.round(diff / (24d * 60 * 60 * 1000));
	}

	private static Date parseDay(String text) {
		if (text == null) {
			throw new IllegalArgumentException("date is null");
		}
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < text.length() && digits.length() < 8; i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				digits.append(c);
			}
		}
		try {
			return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(digits.toString());
		} catch (ParseException e) {
			throw new IllegalArgumentException("bad date: " + text, e);
		}
	}
}

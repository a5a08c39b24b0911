package com.melvelin.ecity.android.applibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

	private static final String[] PATTERNS = {
			"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"
	};

	/**
	 * 两个时间文本相隔的天数（只比较日期部分，结束减开始）；无法解析时返回 0
	 */
	public static Long getcount(String startTime, String endTime) {
		Date start = parse(startTime);
		Date end = parse(endTime);
		if (start == null || end == null) {
			return 0L;
		}
		long startDay = dayStart(start);
		long endDay = dayStart(end);
		return Math.round((endDay - startDay) / (24d * 60 * 60 * 1000));
	}

	private static long dayStart(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static Date parse(String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		for (String pattern : PATTERNS) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
				format.setLenient(false);
				return format.parse(text.trim());
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return null;
	}
}

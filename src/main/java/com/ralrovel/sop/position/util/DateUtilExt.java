package com.ralrovel.sop.position.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtilExt {

	private static final String[] PATTERNS = {
			"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"
	};

	/**
	 * 当前时间文本 yyyy-MM-dd HH:mm:ss
	 */
	public static String getOffsetToServiceTime() {
		return new SimpleDateFormat(PATTERNS[0], Locale.getDefault()).format(new Date());
	}

	/**
	 * 比较两个时间文本
	 *
	 * @return 1：开始晚于结束；2：相等；3：开始早于结束；0：无法解析
	 */
	public static int timeCompare(String startTime, String endTime) {
		Date start = parse(startTime);
		Date end = parse(endTime);
		if (start == null || end == null) {
			return 0;
		}
		int c = start.compareTo(end);
		if (c > 0) {
			return 1;
		} else if (c == 0) {
			return 2;
		}
		return 3;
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

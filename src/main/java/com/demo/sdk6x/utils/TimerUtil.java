package com.demo.sdk6x.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间文本转换
 */
public class TimerUtil {

	/**
	 * 把 ISO 8601 时间（如 2019-12-25T08:00:00.000+08:00）转为本地时间 yyyy-MM-dd HH:mm:ss；
	 * 已是该格式或无法识别时去掉 T 和毫秒后返回；null 返回 null
	 */
	public static String formatSQLDate(String time) {
		if (time == null) {
			return null;
		}
		String text = time.trim();
		SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
				"yyyy-MM-dd'T'HH:mm:ss"};
		if (text.indexOf('T') > 0) {
			for (String p : patterns) {
				try {
					SimpleDateFormat in = new SimpleDateFormat(p, Locale.CHINA);
					in.setLenient(false);
					Date d = in.parse(text);
					if (d != null) {
						return out.format(d);
					}
				} catch (ParseException e) {
					// 试下一种格式
				}
			}
		}
		String plain = text.replace('T', ' ');
		int dot = plain.indexOf('.');
		if (dot > 0) {
			plain = plain.substring(0, dot);
		}
		return plain.length() > 19 ? plain.substring(0, 19) : plain;
	}
}

package com.demo.sdk6x.openapi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一段录像的时间范围（ISO 8601 文本，如 2019-12-25T00:00:00.000+08:00）
 */
public class RecordSegment {

	private String beginTime;
	private String endTime;

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * 开始时间（毫秒），无法解析时为 -1
	 */
	public long getBeginMillis() {
		return parse(beginTime);
	}

	/**
	 * 结束时间（毫秒），无法解析时为 -1
	 */
	public long getEndMillis() {
		return parse(endTime);
	}

	static long parse(String text) {
		if (text == null) {
			return -1;
		}
		String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss",
				"yyyy-MM-dd HH:mm:ss"};
		for (String p : patterns) {
			try {
				Date d = new SimpleDateFormat(p, Locale.CHINA).parse(text);
				if (d != null) {
					return d.getTime();
				}
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return -1;
	}
}

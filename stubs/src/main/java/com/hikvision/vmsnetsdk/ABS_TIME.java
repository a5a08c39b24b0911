/* Stand-in for the Hikvision VMSNetSDK (camera platform SDK, not rebuilt): an absolute time of day. */
package com.hikvision.vmsnetsdk;

import java.util.Calendar;
import java.util.Locale;

/**
 * 绝对时间（本地时区的年月日时分秒）。toString() 为 yyyy-MM-dd HH:mm:ss。
 */
public class ABS_TIME {

	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;

	public ABS_TIME() {
	}

	public ABS_TIME(Calendar calendar) {
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
	}

	public int getYear() {
		return year;
	}

	/** 1-12。 */
	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSecond() {
		return second;
	}

	public Calendar toCalendar() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c;
	}

	@Override
	public String toString() {
		return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
	}
}

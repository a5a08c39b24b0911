package com.demo.sdk6x.openapi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 播放接口使用的时间格式与时间范围
 */
public class CalendarUtil {

	/**
	 * 转为 yyyy-MM-dd'T'HH:mm:ss.SSSXXX（如 2019-12-25T08:00:00.000+08:00）
	 */
	public static String calendarToyyyy_MM_dd_T_HH_mm_SSSZ(Calendar calendar) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.CHINA);
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}

	/**
	 * 今天零点
	 */
	public static Calendar getDefaultStartCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/**
	 * timeInMillis 所在那天的最后一毫秒（23:59:59.999）
	 */
	public static long getCurDayEndTime(long timeInMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		return calendar.getTimeInMillis();
	}
}

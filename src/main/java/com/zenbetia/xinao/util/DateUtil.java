package com.zenbetia.xinao.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具。文本格式：日期 yyyy-MM-dd，日期时间 yyyy-MM-dd HH:mm:ss。
 */
public class DateUtil {

	public static final String PATTERN_DATE = "yyyy-MM-dd";
	public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	public static final String PATTERN_MONTH_DAY = "MM月dd日";

	private static final long ONE_DAY = 24L * 60 * 60 * 1000;

	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA);
	}

	/**
	 * 解析日期或日期时间文本（也接受 yyyy/MM/dd、ISO 的 T 分隔和毫秒数）；无法解析时返回 null。
	 */
	private static Date parse(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		String s = text.trim().replace('/', '-').replace('T', ' ');
		if (s.matches("\\d{11,}")) {
			return new Date(Long.parseLong(s));
		}
		String[] patterns = {PATTERN_DATE_TIME, "yyyy-MM-dd HH:mm", PATTERN_DATE};
		for (String pattern : patterns) {
			try {
				return format(pattern).parse(s);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return null;
	}

	/** 当前日期，yyyy-MM-dd */
	public static String getCurrentDate() {
		return format(PATTERN_DATE).format(new Date());
	}

	/** 当前日期（表单默认值），yyyy-MM-dd */
	public static String getCurrentDate2() {
		return getDateStr(new Date());
	}

	/** 当前日期时间，yyyy-MM-dd HH:mm:ss */
	public static String getCurrentTime() {
		return format(PATTERN_DATE_TIME).format(new Date());
	}

	/** 北京时间（东八区），yyyy-MM-dd HH:mm:ss */
	public static String getBJTime() {
		SimpleDateFormat sdf = format(PATTERN_DATE_TIME);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return sdf.format(new Date());
	}

	/** 毫秒时间转 yyyy-MM-dd HH:mm:ss */
	public static String formatUTC(long time) {
		return format(PATTERN_DATE_TIME).format(new Date(time));
	}

	/** 日期时间文本，yyyy-MM-dd HH:mm:ss */
	public static String getDateTime(Date date) {
		if (date == null) {
			return "";
		}
		return format(PATTERN_DATE_TIME).format(date);
	}

	/** 日期文本，yyyy-MM-dd */
	public static String getDateStr(Date date) {
		if (date == null) {
			return "";
		}
		return format(PATTERN_DATE).format(date);
	}

	/** 月日文本（用于区间标签），MM月dd日 */
	public static String getDateMonth(Date date) {
		if (date == null) {
			return "";
		}
		return format(PATTERN_MONTH_DAY).format(date);
	}

	/**
	 * 取时间文本的日期部分（yyyy-MM-dd）。无法解析时原样返回（null 返回空串）。
	 */
	public static String getDate(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		Date date = parse(time);
		if (date == null) {
			return time;
		}
		return getDateStr(date);
	}

	public static String getDate(Date date) {
		return getDateStr(date);
	}

	/** 解析时间文本为 Date；无法解析时返回 null */
	public static Date getDate3(String time) {
		return parse(time);
	}

	/** days 天前的日期时间文本 */
	public static String getDatePre(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -days);
		return getDateTime(calendar.getTime());
	}

	/** date 之前 days 天 */
	public static Date getBeforeDate(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date == null ? new Date() : date);
		calendar.add(Calendar.DAY_OF_MONTH, -days);
		return calendar.getTime();
	}

	/** time 之后 days 天，yyyy-MM-dd HH:mm:ss；time 无法解析时从现在算起 */
	public static String getDateAfter(String time, int days) {
		Date date = parse(time);
		return getDateTime(getDateAfter2(date == null ? new Date() : date, days));
	}

	/** date 之后 days 天 */
	public static Date getDateAfter2(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date == null ? new Date() : date);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/** date 之后 hours 小时，yyyy-MM-dd HH:mm:ss */
	public static String getHourAfter(Date date, int hours) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date == null ? new Date() : date);
		calendar.add(Calendar.HOUR_OF_DAY, hours);
		return getDateTime(calendar.getTime());
	}

	/** yyyy-MM-dd HH:mm:ss 文本转毫秒；无法解析时返回 0 */
	public static long changeStringToLong(String time) {
		Date date = parse(time);
		return date == null ? 0 : date.getTime();
	}

	/** 毫秒转 yyyy-MM-dd HH:mm:ss */
	public static String changeLongToString(long time) {
		return format(PATTERN_DATE_TIME).format(new Date(time));
	}

	/**
	 * 两个时间相差的天数（按日历日，end - start）；任一无法解析时返回 0。
	 */
	public static long getDaySub(String start, String end) {
		Date startDate = parse(start);
		Date endDate = parse(end);
		if (startDate == null || endDate == null) {
			return 0;
		}
		return (dayStart(endDate) - dayStart(startDate)) / ONE_DAY;
	}

	/** 两个时间相差的天数（同 getDaySub） */
	public static Long getcount(String start, String end) {
		return getDaySub(start, end);
	}

	private static long dayStart(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/** time 是否晚于现在；无法解析时为 false */
	public static boolean compareTimeWithNow(String time) {
		Date date = parse(time);
		return date != null && date.getTime() > System.currentTimeMillis();
	}

	/** time 是否不早于现在（精确到分钟）；无法解析时为 false */
	public static boolean compareTimeWithNow1(String time) {
		Date date = parse(time);
		if (date == null) {
			return false;
		}
		long nowMinute = System.currentTimeMillis() / 60000;
		return date.getTime() / 60000 >= nowMinute;
	}

	/** 时长（毫秒）转 mm:ss */
	public static String getTimes(long millis) {
		long seconds = Math.max(0, millis) / 1000;
		return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
	}
}

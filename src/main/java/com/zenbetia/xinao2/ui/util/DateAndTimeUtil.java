/*
 * Provides date helpers: a weekday label, hour-window checks, the current timestamp, cutting the
 * date off a timestamp, and day differences. Instance methods are reached through one eagerly
 * built shared object, while the others are static. Every formatter uses the device's default time
 * zone, except getCurrentWeek, which forces UTC+8.
 */
package com.zenbetia.xinao2.ui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间工具类
 */

public class DateAndTimeUtil {

    /**
     * 静态工厂方法，返回此类的唯一实例。
     */
    public static DateAndTimeUtil getInstance() {
        // The static initializer below runs at class load, so this never returns null.
        return instance;
    }
    private static DateAndTimeUtil instance = new DateAndTimeUtil();


    /**
     * 获取当前日期的星期
     */
    public String getCurrentWeek() {
        String week = null;
        Calendar calendar = Calendar.getInstance();
        // Changing the zone after getInstance makes Calendar recompute its fields, so the weekday
        // is the one in UTC+8 whatever the device zone. Sunday maps to "天", giving "星期天".
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int dayForWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayForWeek) {
            case Calendar.MONDAY:
                week = "一";
                break;
            case Calendar.TUESDAY:
                week = "二";
                break;
            case Calendar.WEDNESDAY:
                week = "三";
                break;
            case Calendar.THURSDAY:
                week = "四";
                break;
            case Calendar.FRIDAY:
                week = "五";
                break;
            case Calendar.SATURDAY:
                week = "六";
                break;
            case Calendar.SUNDAY:
                week = "天";
                break;
        }
        return "星期" + week;
    }


    /**
     * 判断当前时间是否处于上班时间(7：00:00至8：59:59）
     */
    public static boolean WorkOn() {
        Date d = new Date();
        SimpleDateFormat v = new SimpleDateFormat("HH");
        String time = v.format(d);
        // "HH" yields 0 to 23 in the default zone. Only hours 7 and 8 pass, which covers 7:00:00
        // through 8:59:59.
        int startTime = Integer.parseInt(time);
        Boolean isWorkOn = false;
        if (startTime >= 7 &&
                startTime <= 8) {
            isWorkOn = true;
        }
        return isWorkOn;
    }

    /**
     * 判断当前时间，是否处于下班时间（17:00至23:59:59）
     */
    public static boolean WorkOff() {
        Date d = new Date();
        SimpleDateFormat v = new SimpleDateFormat("HH");
        String time = v.format(d);
        int startTime = Integer.parseInt(time);
        Boolean isWorkOff = false;
        // Hours 17 through 23 pass, so any moment from 17:00 to midnight counts.
        if (startTime >= 17) {
            isWorkOff = true;
        }
        return isWorkOff;
    }

    /**
     * 获取系统当前时间，格式为"yyyy-MM-dd HH:mm:ss"
     */
    public static String getDynamicTime() {
        Date dt = new Date();
        SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return matter1.format(dt);
    }

    public static String getDateFormTime(String time){
        // Input like "yyyy-MM-dd HH:mm:ss" returns the part before the first space. Text with no
        // space returns null, and null input throws.
        String[] strings = time.split(" ");
        String string = null;
        if(strings.length > 1){
            string = strings[0];
        }
        return string;
    }


    /**
     * 此方法，获取从开始时间到现在时间的间隔天数
     *
     * @param startTime 开始日期，格式为"yyyy-MM-dd"
     */
    public int getDayCount(String startTime) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            try {
                //从传过来开始时间的字符串转Date
                Calendar calendar = Calendar.getInstance();
                // Parsing gives midnight local time. The elapsed time is then truncated toward
                // zero: yesterday gives 1, today gives 0, and tomorrow also gives 0, because now
                // minus tomorrow's midnight lies between minus one day and zero.
                Date date = format.parse(startTime);
                calendar.setTime(date);

                //获取Date的毫秒数
                long timeInMillis1 = calendar.getTimeInMillis();
                //获取从开始时间到现在时间的间隔毫秒数
                Date date1 = new Date();
                long timeInMillis2 = date1.getTime();

                // 1000 * 3600 * 24 is 86,400,000, which fits in an int. On a parse failure the
                // method falls through to 0, the same result as today.
                return (int) ((timeInMillis2 - timeInMillis1) / (1000 * 3600 * 24));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } finally {
        }
        return 0;
    }

    /**
     * 此方法，计算两个时间之间间隔天数
     *
     * @param startTime 开始日期，格式为"yyyy-MM-dd"
     * @param endTime   结束日期，格式为"yyyy-MM-dd"
     */
    public int getWorkTime(String startTime, String endTime) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {

            int days = 0;

            try {

                //从传过来开始时间的字符串转Date
                Date d2 = format.parse(startTime);
                Date d1 = format.parse(endTime);

                long diff = d1.getTime() - d2.getTime();

                // Both dates parse to midnight, so the difference is whole days unless a
                // daylight-saving change lies between them, where truncation drops one day. An end
                // one day after the start gives 1, an end before the start gives a negative count,
                // and unparseable input leaves 0.
                days = (int) (diff / (1000 * 60 * 60 * 24));

            } catch (ParseException e) {

                e.printStackTrace();

            }

            return days;

        } finally {

        }

    }


}

package com.zenbetia.android.log;

import android.util.Log;

/**
 * android.util.Log 的封装：第一个参数可以是 TAG 字符串，也可以是调用者对象（取其类名作 TAG）
 */
public class LogUtil {

	private LogUtil() {
	}

	private static String tagOf(Object tag) {
		if (tag == null) {
			return "LogUtil";
		}
		if (tag instanceof String) {
			return (String) tag;
		}
		Class<?> clazz = tag instanceof Class ? (Class<?>) tag : tag.getClass();
		String name = clazz.getSimpleName();
		return name.length() > 0 ? name : clazz.getName();
	}

	private static String msgOf(String msg) {
		return msg == null ? "null" : msg;
	}

	public static void v(Object tag, String msg) {
		Log.v(tagOf(tag), msgOf(msg));
	}

	public static void d(Object tag, String msg) {
		Log.d(tagOf(tag), msgOf(msg));
	}

	public static void i(Object tag, String msg) {
		Log.i(tagOf(tag), msgOf(msg));
	}

	public static void e(Object tag, String msg) {
		Log.e(tagOf(tag), msgOf(msg));
	}

	public static void e(Object tag, Throwable tr) {
		Log.e(tagOf(tag), tr == null ? "null" : String.valueOf(tr.getMessage()), tr);
	}

	public static void e(Object tag, String msg, Throwable tr) {
		Log.e(tagOf(tag), msgOf(msg), tr);
	}
}

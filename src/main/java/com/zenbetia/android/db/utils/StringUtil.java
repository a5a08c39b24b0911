package com.zenbetia.android.db.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * null 或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null、空串或只含空白字符
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * null 或空白串（SQL 语句、条件是否为空）
	 */
	public static boolean isEmptyString(String str) {
		return isBlank(str);
	}

	/**
	 * 去掉所有空白字符（含全角空格）
	 */
	public static String removalSpace(String str) {
		if (str == null) {
			return null;
		}
		return str.replaceAll("[\\s\u3000]+", "");
	}
}

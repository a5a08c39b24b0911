package com.z3app.android.util;

import java.util.List;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * 判断字符串是否为空白（null、空串或只含空白字符）
	 */
	public static boolean isBlank(String str) {
		if (str == null) {
			return true;
		}
		return str.trim().length() == 0;
	}

	/**
	 * 判断字符串是否为空（null 或空串）
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 去掉字符串中所有的空白字符（空格、全角空格、制表、换行）
	 */
	public static String removalSpace(String str) {
		if (str == null) {
			return null;
		}
		return str.replaceAll("[\\s\u3000]+", "");
	}

	/**
	 * 判断字符串是否为数字（可带正负号和小数点）
	 */
	public static boolean isNum(String str) {
		if (isBlank(str)) {
			return false;
		}
		return str.trim().matches("[+-]?\\d+(\\.\\d+)?");
	}

	/**
	 * 列表转成以逗号分隔的字符串
	 */
	public static String listConvertStr(List<String> list) {
		return join(list, ",");
	}

	/**
	 * 列表转成以空格分隔的字符串
	 */
	public static String listConvertStrSpace(List<String> list) {
		return join(list, " ");
	}

	private static String join(List<String> list, String separator) {
		if (list == null || list.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			if (s == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(s);
		}
		return sb.toString();
	}
}

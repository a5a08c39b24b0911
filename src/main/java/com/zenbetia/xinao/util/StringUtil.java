package com.zenbetia.xinao.util;

import java.util.List;

/**
 * 字符串工具。
 */
public class StringUtil {

	/** null 或空串 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null、空串或只含空白字符 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 去掉所有空白字符（含全角空格）；null 原样返回 */
	public static String removalSpace(String str) {
		if (str == null) {
			return null;
		}
		return str.replaceAll("[\\s\u3000]+", "");
	}

	/** 列表转逗号分隔的字符串（跳过 null）；空列表返回空串 */
	public static String listConvertStr(List<String> list) {
		return join(list, ",");
	}

	/** 列表转空格分隔的字符串 */
	public static String listConvertStrSpace(List<String> list) {
		return join(list, " ");
	}

	private static String join(List<String> list, String separator) {
		StringBuilder sb = new StringBuilder();
		if (list == null) {
			return "";
		}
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

	/**
	 * 右侧补全角空格到 length 个字符（用于中文姓名对齐）；null 视为空串，已够长的原样返回。
	 */
	public static String padRight(String str, int length) {
		StringBuilder sb = new StringBuilder(str == null ? "" : str);
		while (sb.length() < length) {
			sb.append('\u3000');
		}
		return sb.toString();
	}

	/** 取路径中最后一个分隔符之后的文件名 */
	public static String getFileNameFromFullPath(String path) {
		if (path == null) {
			return "";
		}
		int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return index >= 0 ? path.substring(index + 1) : path;
	}
}

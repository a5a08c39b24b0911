package com.melvelin.ecity.android.applibrary.utils;

import java.util.Collection;

/**
 * 集合工具类
 */
public class ListUtil {

	/**
	 * 集合为 null 或没有元素
	 */
	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}
}

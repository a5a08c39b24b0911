package com.zenbetia.xinao.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 模型层的列表工具：判空与空安全。
 */
public class ListUtil {

	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	public static <T> List<T> getSafeList(List<T> list) {
		if (list == null) {
			return new ArrayList<T>();
		}
		return list;
	}
}

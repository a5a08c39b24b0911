package com.zenbetia.xinao.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 列表工具：判空、空安全、排序、与数组互转。
 */
public class ListUtil {

	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * null 时返回一个新的空列表，否则原样返回。
	 */
	public static <T> List<T> getSafeList(List<T> list) {
		if (list == null) {
			return new ArrayList<T>();
		}
		return list;
	}

	public static void clearList(Collection<?> list) {
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * 按元素自身的 compareTo 排序（元素须实现 Comparable）；ascending 为 false 时倒序。
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <T> void sort(List<T> list, boolean ascending) {
		if (list == null || list.size() < 2) {
			return;
		}
		for (T item : list) {
			if (item != null && !(item instanceof Comparable)) {
				return;
			}
		}
		Comparator<T> comparator = new Comparator<T>() {
			@Override
			public int compare(T a, T b) {
				if (a == b) {
					return 0;
				}
				if (a == null) {
					return -1;
				}
				if (b == null) {
					return 1;
				}
				return ((Comparable) a).compareTo(b);
			}
		};
		Collections.sort(list, ascending ? comparator : Collections.reverseOrder(comparator));
	}

	/**
	 * 列表转数组，array 给出元素类型（长度不足时新建）。
	 */
	public static <T> T[] toArray(List<? extends T> list, T[] array) {
		if (list == null) {
			return array;
		}
		return list.toArray(array);
	}

	public static <T> List<T> toList(T[] array) {
		List<T> list = new ArrayList<T>();
		if (array != null) {
			list.addAll(Arrays.asList(array));
		}
		return list;
	}
}

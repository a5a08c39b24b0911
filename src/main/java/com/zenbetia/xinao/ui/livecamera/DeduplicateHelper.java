package com.zenbetia.xinao.ui.livecamera;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 列表去重：按元素的某个字段（如 "gid"）去掉重复项，保留第一次出现的那一项，顺序不变。
 * 字段值为 null 或取不到该字段的元素都保留。
 */
public class DeduplicateHelper {

	private DeduplicateHelper() {
	}

	public static <T> List<T> deduplicate(List<T> list, String fieldName) {
		if (list == null) {
			return null;
		}
		List<T> result = new ArrayList<T>();
		Set<Object> seen = new HashSet<Object>();
		for (T item : list) {
			Object key = fieldValue(item, fieldName);
			if (key == null || seen.add(key)) {
				result.add(item);
			}
		}
		return result;
	}

	private static Object fieldValue(Object item, String fieldName) {
		if (item == null) {
			return null;
		}
		Class<?> type = item.getClass();
		while (type != null && type != Object.class) {
			try {
				Field field = type.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field.get(item);
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
			} catch (IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}
}

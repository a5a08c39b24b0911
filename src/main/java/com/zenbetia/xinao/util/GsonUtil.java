package com.zenbetia.xinao.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * JSON 与对象互转（Gson）。
 */
public class GsonUtil {

	private static final Gson GSON = new GsonBuilder().create();

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}

	/**
	 * JSON 转对象；json 为空或格式错误时返回 null。
	 */
	public static <T> T toObject(String json, Class<T> clazz) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return GSON.fromJson(json, clazz);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	public static <T> T toObject(String json, Type type) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return GSON.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}
}

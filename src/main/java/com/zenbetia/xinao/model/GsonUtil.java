package com.zenbetia.xinao.model;

import com.google.gson.Gson;

/**
 * 模型层的 JSON 序列化（Gson）。
 */
public class GsonUtil {

	private static final Gson GSON = new Gson();

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}
}

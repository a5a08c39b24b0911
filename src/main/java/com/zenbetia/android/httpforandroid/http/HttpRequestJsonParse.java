package com.zenbetia.android.httpforandroid.http;

import java.util.Map;

/**
 * 以参数表发送请求并取回响应文本（通常为 JSON）
 */
public class HttpRequestJsonParse {

	/**
	 * 发送业务请求：带 token 及统一认证请求头
	 */
	public static String executeFromMapToStringNew(String url, Map<String, String> params, boolean isPost)
			throws Exception {
		return HttpRequest.execute(url, params, isPost, true);
	}

	/**
	 * 发送第三方请求：不带 token 及认证请求头
	 */
	public static String executeFromMapToString2(String url, Map<String, String> params, boolean isPost)
			throws Exception {
		return HttpRequest.execute(url, params, isPost, false);
	}
}

/*
 * Callback contract that supplies a request's URL, parameters, token and method, then receives the
 * reply as a string or JSON object, or an error.
 */
package com.ralrovel.sop.position.service.internal;

import org.json.JSONObject;

public interface IRequestCallback {

	/**
	 * 准备请求参数
	 */
	RequestParameter.IRequestParameter prepareParameters();

	/**
	 * 获取请求的URL
	 */
	String getUrl();

	String getRequestToken();

	boolean isPost();

	boolean isForComplexResponse();

	void onError(Throwable t);

	void onCompletion(short resultCode, String response);

	void onCompletion(short resultCode, JSONObject response);
}

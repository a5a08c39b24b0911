package com.zenbetia.android.httpforandroid.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次 HTTP 请求的参数：地址与请求参数，子类负责校验和生成最终参数
 */
public abstract class HttpBaseServiceParameters {

	/** 请求地址 */
	protected String url;

	/** 请求参数 */
	protected Map<String, String> requestParams = new HashMap<String, String>();

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 参数是否有效；无效时请求不会发出
	 */
	public abstract boolean validate();

	/**
	 * 生成发送的参数
	 */
	public abstract Map<String, String> generateRequestParams() throws Exception;
}

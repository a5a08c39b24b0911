package com.zenbetia.xinao2.network.response;

import com.zenbetia.xinao.network.response.model.AServerResponse;

/**
 * 只带提示信息的通用响应：success 见父类，message 为服务端的提示
 */
public class ACommonResponse extends AServerResponse {
	private String message; // 提示信息

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}

package com.zenbetia.xinao.network.response;

/**
 * 新版(swagger)接口的公共返回：code 为 "00000" 表示成功，失败时看 msg 与 hintMessage。
 */
public class BaseSwaggerResponse {

	private String code;
	private String msg;
	private String hintMessage;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getHintMessage() {
		return hintMessage;
	}

	public void setHintMessage(String hintMessage) {
		this.hintMessage = hintMessage;
	}
}

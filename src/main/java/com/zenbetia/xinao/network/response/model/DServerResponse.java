package com.zenbetia.xinao.network.response.model;

/**
 * 新旧两种格式都可能出现的返回：旧版的 success / error，加上新版的 code("00000" 为成功) / msg / hintMessage。
 */
public class DServerResponse extends AServerResponse {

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

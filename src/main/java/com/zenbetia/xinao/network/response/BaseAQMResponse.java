package com.zenbetia.xinao.network.response;

/**
 * 安全帽平台的返回：code 为 200 表示成功，否则显示 msg。
 */
public class BaseAQMResponse {

	private Integer code;
	private String msg;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

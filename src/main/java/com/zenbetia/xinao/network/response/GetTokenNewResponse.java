package com.zenbetia.xinao.network.response;

/**
 * 获取上传 token 的返回，data 为 token。
 */
public class GetTokenNewResponse {

	private String code;

	private String msg;

	private String data;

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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

package com.zenbetia.xinao.network.response.model;

/**
 * 只带一个字符串 data 的返回(上传 token、签名地址等)。
 */
public class TokenBean {

	private String code;

	private boolean success;

	private String data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

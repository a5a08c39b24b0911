package com.zenbetia.xinao.network.response;

/**
 * 是否需要提示天气预警；data 为 "true" 时提示。
 */
public class TianQiPerBean {

	private boolean success;

	private String data;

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

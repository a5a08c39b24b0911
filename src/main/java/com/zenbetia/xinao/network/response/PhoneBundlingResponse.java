package com.zenbetia.xinao.network.response;

/**
 * 绑定手机号的返回。
 */
public class PhoneBundlingResponse {

	private boolean success;

	private String errormessage;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrormessage() {
		return errormessage;
	}

	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}
}

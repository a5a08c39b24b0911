package com.zenbetia.xinao.network.response;

/**
 * 取账号绑定的手机号。
 */
public class GetPhoneResponse {

	private boolean success;

	private String phonenum;

	private String errormessage;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getErrormessage() {
		return errormessage;
	}

	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}
}

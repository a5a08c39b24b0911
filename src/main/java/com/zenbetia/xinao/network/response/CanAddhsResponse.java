package com.zenbetia.xinao.network.response;

/**
 * 能否发起会审/交底；不能时 msg 为原因。
 */
public class CanAddhsResponse {

	private boolean success;

	private boolean canAddHS;

	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isCanAddHS() {
		return canAddHS;
	}

	public void setCanAddHS(boolean canAddHS) {
		this.canAddHS = canAddHS;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

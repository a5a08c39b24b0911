package com.zenbetia.xinao.network.response;

/**
 * 数字监理能否上报；不能上报时 msg 为原因。
 */
public class CanAddReprotResponse extends BaseErrorResponse {

	private boolean success;

	private boolean canReprot;

	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isCanReprot() {
		return canReprot;
	}

	public void setCanReprot(boolean canReprot) {
		this.canReprot = canReprot;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

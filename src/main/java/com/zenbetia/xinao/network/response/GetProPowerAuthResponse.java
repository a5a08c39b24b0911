package com.zenbetia.xinao.network.response;

/**
 * 当前用户能否发起授权。
 */
public class GetProPowerAuthResponse extends BaseErrorResponse {

	private boolean success;

	private boolean canFq;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isCanFq() {
		return canFq;
	}

	public void setCanFq(boolean canFq) {
		this.canFq = canFq;
	}
}

package com.zenbetia.xinao.network.response;

/**
 * 更新手机绑定(验证通过)的返回。
 */
public class UpdatephoneBundlingResponse {

	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}

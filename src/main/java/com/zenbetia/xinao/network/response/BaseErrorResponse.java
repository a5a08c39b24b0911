package com.zenbetia.xinao.network.response;

import com.zenbetia.xinao.network.response.model.AServerResponse;

/**
 * 只带失败信息 error 的返回基类；success 等字段由各子类自己声明。
 */
public class BaseErrorResponse {

	private AServerResponse.ErrorInfo error;

	public AServerResponse.ErrorInfo getError() {
		return error;
	}

	public void setError(AServerResponse.ErrorInfo error) {
		this.error = error;
	}
}

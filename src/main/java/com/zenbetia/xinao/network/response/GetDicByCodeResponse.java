package com.zenbetia.xinao.network.response;

/**
 * 按编码取的数字监理配置字典，data.list 为各配置项。
 */
public class GetDicByCodeResponse extends BaseErrorResponse {

	private boolean success;

	private ConfigBean data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public ConfigBean getData() {
		return data;
	}

	public void setData(ConfigBean data) {
		this.data = data;
	}
}

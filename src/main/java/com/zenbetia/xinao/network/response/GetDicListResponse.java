package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 数字监理的配置字典列表。
 */
public class GetDicListResponse extends BaseErrorResponse {

	private boolean success;

	private List<ConfigBean> data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<ConfigBean> getData() {
		return data;
	}

	public void setData(List<ConfigBean> data) {
		this.data = data;
	}
}

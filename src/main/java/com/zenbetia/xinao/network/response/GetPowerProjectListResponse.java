package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 可选的授权项目列表。
 */
public class GetPowerProjectListResponse extends BaseErrorResponse {

	private boolean success;

	private List<PowerBean> items;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<PowerBean> getItems() {
		return items;
	}

	public void setItems(List<PowerBean> items) {
		this.items = items;
	}
}

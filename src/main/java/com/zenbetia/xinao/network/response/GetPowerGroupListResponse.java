package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 可选的授权单位列表。
 */
public class GetPowerGroupListResponse extends BaseErrorResponse {

	private boolean success;

	private List<OriginBean> items;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<OriginBean> getItems() {
		return items;
	}

	public void setItems(List<OriginBean> items) {
		this.items = items;
	}
}

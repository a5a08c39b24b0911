package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 同一危险作业的历次申请记录。
 */
public class GetDangerListResponse {

	private boolean success;

	private List<GetDangerDetailResponse.ItemsBean> items;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<GetDangerDetailResponse.ItemsBean> getItems() {
		return items;
	}

	public void setItems(List<GetDangerDetailResponse.ItemsBean> items) {
		this.items = items;
	}
}

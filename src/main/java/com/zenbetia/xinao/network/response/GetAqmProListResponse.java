package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 安全帽项目列表；token 用于后续安全帽平台请求。
 */
public class GetAqmProListResponse extends BaseErrorResponse {

	private boolean success;

	private String token;

	private List<AQMProListItem> items;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public List<AQMProListItem> getItems() {
		return items;
	}

	public void setItems(List<AQMProListItem> items) {
		this.items = items;
	}
}

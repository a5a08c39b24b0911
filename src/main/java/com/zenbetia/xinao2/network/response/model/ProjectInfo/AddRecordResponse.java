package com.zenbetia.xinao2.network.response.model.ProjectInfo;

import com.zenbetia.xinao.network.response.model.AServerResponse;

/**
 * 新增记录的响应：data 为新记录的ID
 */
public class AddRecordResponse extends AServerResponse {
	private String data; // 新记录ID

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

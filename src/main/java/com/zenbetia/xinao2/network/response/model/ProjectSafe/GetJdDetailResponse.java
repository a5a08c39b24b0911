package com.zenbetia.xinao2.network.response.model.ProjectSafe;

import com.zenbetia.xinao.network.response.model.AServerResponse;

/**
 * 安全交底详情的响应：data 为详情，picUrl 为照片地址前缀
 */
public class GetJdDetailResponse extends AServerResponse {
	private ProjectSafeJdDetail data; // 交底详情
	private String picUrl; // 照片地址前缀

	public ProjectSafeJdDetail getData() {
		return data;
	}

	public void setData(ProjectSafeJdDetail data) {
		this.data = data;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}

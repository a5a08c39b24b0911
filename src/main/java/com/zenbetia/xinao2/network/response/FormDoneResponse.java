package com.zenbetia.xinao2.network.response;

import com.zenbetia.xinao.network.response.model.AServerResponse;

/**
 * 表单提交的响应：data 为新表单的ID，之后上传照片、视频时带上
 */
public class FormDoneResponse extends AServerResponse {
	private int data; // 新表单ID
	private int gid; // 新记录ID

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}
}

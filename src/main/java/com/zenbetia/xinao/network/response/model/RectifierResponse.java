package com.zenbetia.xinao.network.response.model;

/**
 * 指定质量整改人的提交内容(以 JSON 提交)。
 */
public class RectifierResponse {

	private String projectId;

	private String zlzgId;

	private String rectifierId;

	private String rectifierName;

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setZlzgId(String zlzgId) {
		this.zlzgId = zlzgId;
	}

	public void setRectifierId(String rectifierId) {
		this.rectifierId = rectifierId;
	}

	public void setRectifierName(String rectifierName) {
		this.rectifierName = rectifierName;
	}
}

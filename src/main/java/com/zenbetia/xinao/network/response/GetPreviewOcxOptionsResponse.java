package com.zenbetia.xinao.network.response;

/**
 * 摄像头实时预览地址。
 */
public class GetPreviewOcxOptionsResponse {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

package com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail;

/**
 * 质量整改中的一张照片。
 */
public class Hphoto {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

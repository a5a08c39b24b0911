package com.zenbetia.xinao.network.response.model.GetGXReportResponse;

/**
 * 历史上报中的一张照片。
 */
public class HistoryPhotoFieldDetail {

	private String gid;

	private String url;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

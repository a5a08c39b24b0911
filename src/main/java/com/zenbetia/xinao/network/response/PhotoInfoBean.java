package com.zenbetia.xinao.network.response;

import java.io.Serializable;

/**
 * 危险作业实施中的一张照片。
 */
public class PhotoInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;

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

package com.zenbetia.xinao.model.business.wxzy;

import java.io.Serializable;

/**
 * 危险作业已上传的旧文件：文件 id、名称和地址
 */
public class OldFileItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gid;
	private String name;
	private String url;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

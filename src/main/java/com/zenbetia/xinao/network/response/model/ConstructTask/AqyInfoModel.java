package com.zenbetia.xinao.network.response.model.ConstructTask;

import java.io.Serializable;

/**
 * 一名安全员。
 */
public class AqyInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String gid;

	private String name;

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
}

package com.zenbetia.xinao.network.response.model.GetSGRWResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

/**
 * 一个可选单位(施工/设计单位)。
 */
public class ConstructAttribute extends AServerModel {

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

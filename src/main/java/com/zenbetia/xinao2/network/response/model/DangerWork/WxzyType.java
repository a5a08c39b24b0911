package com.zenbetia.xinao2.network.response.model.DangerWork;

import java.io.Serializable;

/**
 * 危险作业类型
 */
public class WxzyType implements Serializable {
	private static final long serialVersionUID = 1L;
	private int gid; // 类型ID
	private String desc; // 类型名称

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}

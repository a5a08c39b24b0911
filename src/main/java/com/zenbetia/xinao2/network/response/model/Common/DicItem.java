package com.zenbetia.xinao2.network.response.model.Common;

import java.io.Serializable;

/**
 * 字典项（安全交底内容、危险作业类型等）；state 1 为可选未选，3 为已选
 */
public class DicItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private int gid; // 字典项ID
	private String dkey; // 字典键
	private String dname; // 字典名称
	private int state; // 勾选状态

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getDkey() {
		return dkey;
	}

	public void setDkey(String dkey) {
		this.dkey = dkey;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}

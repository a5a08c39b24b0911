package com.zenbetia.xinao2.network.response.model.ProjectSafe;

import java.io.Serializable;

/**
 * 安全交底所选危险作业类型：sgid 非空表示此交底已选中该类型
 */
public class ProjectSafeWxType implements Serializable {
	private static final long serialVersionUID = 1L;
	private String gid; // 类型ID
	private String name; // 类型名称
	private String sgid; // 已选类型ID
	private String sname; // 已选类型名称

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

	public String getSgid() {
		return sgid;
	}

	public void setSgid(String sgid) {
		this.sgid = sgid;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}
}

package com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo;

import java.io.Serializable;

/**
 * 整改类型：typelv 0 为一级类型，其余按 pid 挂在一级类型下
 */
public class ChangeTypeDetailInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int gid; // 类型ID
	private int pid; // 上级类型
	private int typelv; // 类型级别
	private String desccription; // 类型名称

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getTypelv() {
		return typelv;
	}

	public void setTypelv(int typelv) {
		this.typelv = typelv;
	}

	public String getDesccription() {
		return desccription;
	}

	public void setDesccription(String desccription) {
		this.desccription = desccription;
	}
}

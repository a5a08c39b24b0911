package com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo;

import java.io.Serializable;

/**
 * 问题描述（服务端）
 */
public class QusetionDescEventInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int gid; // 问题描述ID
	private int pid; // 所属类型ID
	private String desccription; // 问题描述
	private String standard; // 判定标准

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

	public String getDesccription() {
		return desccription;
	}

	public void setDesccription(String desccription) {
		this.desccription = desccription;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}
}

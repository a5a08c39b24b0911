package com.zenbetia.xinao2.network.response.model.WeldingRecords;

import java.io.Serializable;

/**
 * 焊工信息
 */
public class MenInfosResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String gid; // 焊工ID
	private String name; // 姓名
	private String ecode; // 焊工资格证号
	private String type; // 焊工类型
	private String zjcode; // 证件编号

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

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getZjcode() {
		return zjcode;
	}

	public void setZjcode(String zjcode) {
		this.zjcode = zjcode;
	}
}

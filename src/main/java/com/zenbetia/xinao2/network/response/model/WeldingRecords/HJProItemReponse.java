package com.zenbetia.xinao2.network.response.model.WeldingRecords;

import java.io.Serializable;

/**
 * 焊机可关联的工程：hjid 为已关联的焊机ID
 */
public class HJProItemReponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String gid; // 工程ID
	private String hjid; // 已关联的焊机ID
	private String name; // 工程名称
	private String code; // 项目定义
	private String value; // 当前阶段
	private String sgdzs; // 施工班组长

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getHjid() {
		return hjid;
	}

	public void setHjid(String hjid) {
		this.hjid = hjid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSgdzs() {
		return sgdzs;
	}

	public void setSgdzs(String sgdzs) {
		this.sgdzs = sgdzs;
	}
}

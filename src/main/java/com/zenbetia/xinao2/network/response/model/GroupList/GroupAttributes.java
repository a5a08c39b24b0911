package com.zenbetia.xinao2.network.response.model.GroupList;

import java.io.Serializable;

/**
 * 组织节点的附加属性
 */
public class GroupAttributes implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code; // 组织编码
	private String ecode; // 组织 ecode

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
}

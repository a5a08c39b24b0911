package com.zenbetia.xinao2.network.response.model.GetWxzyResponse;

import java.io.Serializable;

/**
 * 危险作业负责人：type 为角色（sgdz、aqzrr、xcglyfzr、jl 等），username 为姓名
 */
public class FzrInfos implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type; // 负责人类型
	private String username; // 姓名

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}

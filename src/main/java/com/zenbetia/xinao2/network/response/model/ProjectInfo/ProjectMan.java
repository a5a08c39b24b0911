package com.zenbetia.xinao2.network.response.model.ProjectInfo;

import java.io.Serializable;

/**
 * 工程人员：type 为角色（如 sgdz 施工队长）
 */
public class ProjectMan implements Serializable {
	private static final long serialVersionUID = 1L;
	private int userid; // 用户ID
	private String username; // 姓名
	private String type; // 角色

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

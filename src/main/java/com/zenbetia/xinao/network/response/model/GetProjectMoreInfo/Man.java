package com.zenbetia.xinao.network.response.model.GetProjectMoreInfo;

import java.io.Serializable;

/**
 * 项目组成员：type 为角色编码(xcglyfzr、jl、zjgly、scry ...)。
 */
public class Man implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userid;

	private String username;

	private String type;

	/** 所在单位id */
	private String gid;

	private String groupName;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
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

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}

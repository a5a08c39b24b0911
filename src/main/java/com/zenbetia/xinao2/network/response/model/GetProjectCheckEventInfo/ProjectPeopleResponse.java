package com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo;

import java.io.Serializable;

/**
 * 工程检查事件的相关人员（服务端）
 */
public class ProjectPeopleResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private int gid; // 记录ID
	private int userid; // 用户ID
	private String username; // 姓名
	private String type; // 角色

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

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

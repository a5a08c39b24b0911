package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 工程检查事件的相关人员：type 为角色（sgdz 施工队长、jl 监理、xcglyfzr 现场管理员）
 */
public class ProjectCheckPeopleModel extends ABusinessModel {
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

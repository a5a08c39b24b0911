package com.zenbetia.xinao.network.response.model.GetRoleUsers;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;

/**
 * 角色下的一个人员。
 */
public class UserInfo extends AServerModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	/** 所属角色编码 */
	private String code;

	private String groupid;

	private String groupname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
}

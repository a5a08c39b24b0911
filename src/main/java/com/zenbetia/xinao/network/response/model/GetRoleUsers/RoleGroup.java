package com.zenbetia.xinao.network.response.model.GetRoleUsers;

import java.io.Serializable;
import java.util.List;

/**
 * 一个角色及其下的人员(按角色取人员的返回 items 中的一项)。
 */
public class RoleGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;

	/** 角色编码 */
	private String code;

	/** 角色名称 */
	private String roleName;

	private List<UserInfo> users;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public List<UserInfo> getUsers() {
		return users;
	}

	public void setUsers(List<UserInfo> users) {
		this.users = users;
	}
}

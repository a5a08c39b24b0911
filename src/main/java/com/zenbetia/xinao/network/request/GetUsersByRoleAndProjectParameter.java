package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 按角色取项目人员(getRoleUsersByPro)的参数，roles 为逗号分隔的角色编码。
 */
public class GetUsersByRoleAndProjectParameter implements RequestParameter.IRequestParameter {
	private String roles;
	private String projectId;

	public GetUsersByRoleAndProjectParameter(String roles, String projectId) {
		this.roles = roles;
		this.projectId = projectId;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("keys", roles);
		map.put("proid", projectId);
		return map;
	}
}

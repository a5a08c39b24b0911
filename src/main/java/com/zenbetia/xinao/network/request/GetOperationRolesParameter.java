package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 作业角色(getOperRoles)的参数。
 */
public class GetOperationRolesParameter implements RequestParameter.IRequestParameter {
	private boolean isForAll;
	private String key;

	public GetOperationRolesParameter(boolean isForAll, String key) {
		this.isForAll = isForAll;
		this.key = key;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("isall", isForAll ? "1" : "0");
		map.put("key", key);
		return map;
	}
}

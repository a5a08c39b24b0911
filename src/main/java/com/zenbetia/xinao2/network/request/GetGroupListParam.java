package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取当前用户可见的组织树：用户ID、所在组织及其级别。
 */
public class GetGroupListParam implements RequestParameter.IRequestParameter {
	private User user;

	public GetGroupListParam(User user) {
		this.user = user;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", user.getId());
		map.put("groupid", user.getGroupId());
		map.put("grouplevel", user.getGroupLevel());
		return map;
	}
}

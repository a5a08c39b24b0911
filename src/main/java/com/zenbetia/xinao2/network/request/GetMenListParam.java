package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取焊工列表：当前用户与其施工单位。
 */
public class GetMenListParam implements RequestParameter.IRequestParameter {
	private User user;

	public GetMenListParam(User user) {
		this.user = user;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", user.getId());
		map.put("sgdwid", user.getGroupId());
		return map;
	}
}

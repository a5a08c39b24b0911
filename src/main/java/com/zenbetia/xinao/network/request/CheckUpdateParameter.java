package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 按用户所在组织取地图图层/坐标转换配置的参数。
 */
public class CheckUpdateParameter implements RequestParameter.IRequestParameter {
	private User user;

	public CheckUpdateParameter(User user) {
		this.user = user;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", user.getId());
		map.put("ecode", user.getEcode());
		return map;
	}
}

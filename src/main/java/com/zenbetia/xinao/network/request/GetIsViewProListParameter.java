package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 能否查看区域项目列表(isViewAreaProList)的参数。
 */
public class GetIsViewProListParameter implements RequestParameter.IRequestParameter {
	private User user;

	public GetIsViewProListParameter(User user) {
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

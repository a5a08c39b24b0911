package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 合理化建议列表(getYHJYList)的参数。
 */
public class GetSuggestionsParameter implements RequestParameter.IRequestParameter {
	private User user;

	public GetSuggestionsParameter(User user) {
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

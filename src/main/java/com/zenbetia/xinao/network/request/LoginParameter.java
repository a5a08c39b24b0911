package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版登录(ServiceEngine/rest login)的参数：账号与密码。
 */
public class LoginParameter implements RequestParameter.IRequestParameter {
	private User user;

	public LoginParameter(User user) {
		this.user = user;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", user.getLoginName());
		map.put("password", user.getPassword());
		return map;
	}
}

package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码(changePassword)的参数。
 */
public class GetChangePasswordParameter implements RequestParameter.IRequestParameter {
	private String json;
	private User user;
	private String oldPassword;
	private String newPassword;

	public GetChangePasswordParameter(String json, User user, String oldPassword, String newPassword) {
		this.json = json;
		this.user = user;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("json", json);
		map.put("userid", user.getId());
		map.put("username", user.getUsername());
		map.put("oldpassword", oldPassword);
		map.put("newpassword", newPassword);
		return map;
	}
}

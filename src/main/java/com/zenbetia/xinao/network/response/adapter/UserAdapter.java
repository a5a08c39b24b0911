/*
 * Maps server-side login user records onto the business User model. Two entry points do this:
 * adapt takes the login bean's user and adapt1 takes the user from LoginResponse. Both build a
 * fresh User and copy fields one by one. Callers share the static instance through getInstance.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.ui.login.LoginBean;

public class UserAdapter extends AModelAdapter<LoginBean.Data.User, User> {

	private static UserAdapter instance = new UserAdapter();

	public UserAdapter() {
	}

	public static UserAdapter getInstance() {
		return instance;
	}

	@Override
	public User adapt(LoginBean.Data.User serverModel) {
		User businessMode = new User();
		businessMode.setId(serverModel.getId());
		// The server username is copied twice, into loginName here and into username at the end.
		businessMode.setLoginName(serverModel.getUsername());
		businessMode.setRealName(serverModel.getTrueName());
		businessMode.setEcode(serverModel.getEcode());
		businessMode.setGroupCode(serverModel.getGroupCode());
		businessMode.setGroupLevel(serverModel.getGroupLev());
		businessMode.setGroupName(serverModel.getGroupName());
		businessMode.setGroupId(serverModel.getGroupId());
		businessMode.setRole(serverModel.getRole());
		businessMode.setLastEcode(serverModel.getLastEcode());
		businessMode.setCompany(serverModel.getCompany());
		businessMode.setLastGroupCode(serverModel.getLastgroup());
		// Only this mapper sets visible and identity.
		businessMode.setVisible(serverModel.getVisible());
		businessMode.setCorporation(serverModel.getCorporation());
		businessMode.setIdentity(serverModel.getIdentity());
		businessMode.setUsername(serverModel.getUsername());
		return businessMode;
	}

	/**
	 * Copies the same fields as adapt, except visible and identity. On a User built here those two
	 * keep whatever default User gives them.
	 */
	public User adapt1(com.zenbetia.xinao.network.response.model.LoginResponse.User serverModel) {
		User businessMode = new User();
		businessMode.setId(serverModel.getId());
		businessMode.setLoginName(serverModel.getUsername());
		businessMode.setRealName(serverModel.getTrueName());
		businessMode.setEcode(serverModel.getEcode());
		businessMode.setGroupCode(serverModel.getGroupCode());
		businessMode.setGroupLevel(serverModel.getGroupLev());
		businessMode.setGroupName(serverModel.getGroupName());
		businessMode.setGroupId(serverModel.getGroupId());
		businessMode.setRole(serverModel.getRole());
		businessMode.setLastEcode(serverModel.getLastEcode());
		businessMode.setCompany(serverModel.getCompany());
		businessMode.setLastGroupCode(serverModel.getLastgroup());
		businessMode.setCorporation(serverModel.getCorporation());
		businessMode.setUsername(serverModel.getUsername());
		return businessMode;
	}
}

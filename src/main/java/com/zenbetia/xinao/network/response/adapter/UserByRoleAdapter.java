/*
 * Turns a role-users response into a map from role name to the users in that role. Each role group
 * is converted with adaptRoleGroup, which calls adapt for every user. It then stamps each user
 * with the group's code and name.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.RoleGroup;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserByRoleAdapter extends AModelAdapter<UserInfo, User> {

	private static UserByRoleAdapter instance = new UserByRoleAdapter();

	public UserByRoleAdapter() {
	}

	public static UserByRoleAdapter getInstance() {
		return instance;
	}

	public Map<String, List<User>> adapt(GetRoleUsersResponse response) {
		// LinkedHashMap keeps roles in response order. Two groups with the same role name leave
		// only the later group's list.
		Map<String, List<User>> role2Users = new LinkedHashMap<String, List<User>>();
		List<RoleGroup> roles = response.getRoles();
		for (RoleGroup role : roles) {
			String roleName = role.getRoleName();
			role2Users.put(roleName, adaptRoleGroup(role));
		}
		return role2Users;
	}

	/**
	 * This fills only id, name and group fields. Type and description are set by adaptRoleGroup.
	 */
	@Override
	public User adapt(UserInfo userInfo) {
		User user = new User();
		user.setId(userInfo.getId());
		user.setRealName(userInfo.getName());
		user.setGroupName(userInfo.getGroupname());
		user.setGroupId(userInfo.getGroupid());
		return user;
	}

	public List<User> adaptRoleGroup(RoleGroup role) {
		List<User> users = new ArrayList<User>();
		List<UserInfo> usersInfo = role.getUsers();
		for (UserInfo userInfo : usersInfo) {
			User user = adapt(userInfo);
			// Every user in the group gets the role code as its type and the role name as its
			// description.
			user.setType(role.getCode());
			user.setDescription(role.getRoleName());
			users.add(user);
		}
		return users;
	}
}

/*
 * Carries a role-user listing: count is an int that stays 0 if never set, and Gson reads the
 * RoleGroup entries from the "items" key into roles.
 */
package com.zenbetia.xinao.network.response.model.GetRoleUsers;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetRoleUsersResponse extends AServerResponse implements Serializable{

	
	private int count;
	
	@SerializedName("items")
	private List<RoleGroup> roles;
	
	
	public int getCount() {
		return count;
	}
	public List<RoleGroup> getRoles() {
		return roles;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setRoles(List<RoleGroup> roles) {
		this.roles = roles;
	}
	
	
	
}

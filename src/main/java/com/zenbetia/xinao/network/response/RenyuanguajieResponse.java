package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 当前账号挂接的其他账号(人员挂接)。
 */
public class RenyuanguajieResponse {

	private boolean success;

	private List<Account> items;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<Account> getItems() {
		return items;
	}

	public void setItems(List<Account> items) {
		this.items = items;
	}

	public static class Account {

		/** 账号 */
		private String username;

		/** 所属组织 */
		private String groupname;

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getGroupname() {
			return groupname;
		}

		public void setGroupname(String groupname) {
			this.groupname = groupname;
		}
	}
}

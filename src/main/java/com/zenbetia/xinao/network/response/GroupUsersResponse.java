package com.zenbetia.xinao.network.response;

import com.google.gson.Gson;

/**
 * 组内人员。User 也用来拼报验的审核人列表：列表的 toString 即各人 JSON 组成的数组，作为 userinfo 提交。
 */
public class GroupUsersResponse {

	/**
	 * 一名审核人；state "0" 为未审核。toString 给出本对象的 JSON。
	 */
	public static class User {

		private int userid;

		private String username;

		/** 角色编码 */
		private String type;

		private String state;

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		@Override
		public String toString() {
			return new Gson().toJson(this);
		}
	}
}

package com.zenbetia.xinao.room.entity;

import java.io.Serializable;

/**
 * 登录历史中的一个账号（本地库 user_info 表）：账号、密码、姓名和用户 id。
 */
public class UserInfo implements Serializable {

	private int uid;
	private String account;
	private String password;
	private String realname;
	private String userid;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}

package com.ralrovel.sop.model.user;

/**
 * 定位上报使用的当前用户信息
 */
public class User implements IUserInfo {

	private static final long serialVersionUID = 1L;

	/** 用户 id */
	private String id;
	/** 企业编码 */
	private String ecode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
}

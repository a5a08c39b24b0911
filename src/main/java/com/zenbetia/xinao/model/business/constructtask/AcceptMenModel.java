package com.zenbetia.xinao.model.business.constructtask;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 施工任务接收人员：类型、人员 id、姓名
 */
public class AcceptMenModel extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String usertype;
	private String userid;
	private String username;

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}

package com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo;

import java.io.Serializable;

/**
 * 整改审核信息（服务端）
 */
public class CheckShResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private int gid; // 审核记录ID
	private int userid; // 审核人ID
	private String username; // 审核人
	private String checktime; // 审核时间
	private int checkstate; // 审核结果：1 通过，2 不通过
	private String checkinfo; // 审核意见

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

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

	public String getChecktime() {
		return checktime;
	}

	public void setChecktime(String checktime) {
		this.checktime = checktime;
	}

	public int getCheckstate() {
		return checkstate;
	}

	public void setCheckstate(int checkstate) {
		this.checkstate = checkstate;
	}

	public String getCheckinfo() {
		return checkinfo;
	}

	public void setCheckinfo(String checkinfo) {
		this.checkinfo = checkinfo;
	}
}

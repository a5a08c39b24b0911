package com.zenbetia.xinao2.network.response.model.GetWxzyResponse;

import java.io.Serializable;

/**
 * 危险作业申请记录
 */
public class WxzyRecordsInfos implements Serializable {
	private static final long serialVersionUID = 1L;
	private String wxzyid; // 危险作业ID
	private String proid; // 工程ID
	private String pname; // 工程名称
	private String pcode; // 工程编号
	private String ptype; // 工程类型
	private String wtype; // 作业类型
	private int shstate; // 审核状态
	private int frstate; // 反馈状态

	public String getWxzyid() {
		return wxzyid;
	}

	public void setWxzyid(String wxzyid) {
		this.wxzyid = wxzyid;
	}

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public String getWtype() {
		return wtype;
	}

	public void setWtype(String wtype) {
		this.wtype = wtype;
	}

	public int getShstate() {
		return shstate;
	}

	public void setShstate(int shstate) {
		this.shstate = shstate;
	}

	public int getFrstate() {
		return frstate;
	}

	public void setFrstate(int frstate) {
		this.frstate = frstate;
	}
}

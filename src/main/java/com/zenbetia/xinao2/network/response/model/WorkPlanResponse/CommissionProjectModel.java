package com.zenbetia.xinao2.network.response.model.WorkPlanResponse;

import java.io.Serializable;

/**
 * 待办事项：所属工程与要打开的功能
 */
public class CommissionProjectModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String proid; // 工程ID
	private String proname; // 工程名称
	private String procode; // 工程编号
	private Integer type; // 功能类型
	private String funid; // 功能步骤ID
	private String opername; // 当前环节
	private String dtime; // 开始时间

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getProname() {
		return proname;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}

	public String getProcode() {
		return procode;
	}

	public void setProcode(String procode) {
		this.procode = procode;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getFunid() {
		return funid;
	}

	public void setFunid(String funid) {
		this.funid = funid;
	}

	public String getOpername() {
		return opername;
	}

	public void setOpername(String opername) {
		this.opername = opername;
	}

	public String getDtime() {
		return dtime;
	}

	public void setDtime(String dtime) {
		this.dtime = dtime;
	}
}

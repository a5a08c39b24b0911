package com.zenbetia.xinao2.network.response.model.WorkPlanResponse;

import java.io.Serializable;

/**
 * 工作计划中的一条待办：desc 为描述，为空时按 type / funid 打开对应功能，否则按 actionname
 */
public class WorkPlanDetailModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type; // 功能类型
	private String funid; // 功能步骤ID
	private String desc; // 描述
	private String actionname; // 功能名称
	private String opername; // 操作名称

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFunid() {
		return funid;
	}

	public void setFunid(String funid) {
		this.funid = funid;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getActionname() {
		return actionname;
	}

	public void setActionname(String actionname) {
		this.actionname = actionname;
	}

	public String getOpername() {
		return opername;
	}

	public void setOpername(String opername) {
		this.opername = opername;
	}
}

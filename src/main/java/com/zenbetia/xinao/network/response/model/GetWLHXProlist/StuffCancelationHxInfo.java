package com.zenbetia.xinao.network.response.model.GetWLHXProlist;

import java.io.Serializable;

/**
 * 项目上一个施工单位的核销信息。
 */
public class StuffCancelationHxInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String unitid;

	private String unitname;

	public String getUnitid() {
		return unitid;
	}

	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}
}

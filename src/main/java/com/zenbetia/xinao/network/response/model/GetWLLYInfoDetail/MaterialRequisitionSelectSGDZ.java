/*
 * Model of one selectable entry, holding a type, a user id and name, a unit id and name, and
 * ecode, all Strings decoded from the items array of its reply.
 */
package com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class MaterialRequisitionSelectSGDZ extends AServerModel {
	private String type;
	private String userid;
	private String username;
	private String unitid;
	private String unitname;
	private String ecode;
	
	/**
	 * ecode is the only field with a setter, so it is the one value a caller can change after
	 * decoding.
	 */
	public String getEcode() {
		return ecode;
	}
	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
	
	public String getType() {
		return type;
	}
	public String getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public String getUnitid() {
		return unitid;
	}
	public String getUnitname() {
		return unitname;
	}
}

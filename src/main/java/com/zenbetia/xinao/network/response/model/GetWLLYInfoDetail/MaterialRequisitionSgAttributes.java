/*
 * Attribute block of one features entry, decoded by Gson into String fields that are exposed
 * through getters.
 */
package com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerResponse;

public class MaterialRequisitionSgAttributes extends AServerResponse {
	private String sgdwid;
	private String sgdwname;
	private String gid;
	private String sn;
	private String sncode;
	private String name;
	private String ecode;
	private String delflag;
	private String lastecode;
	
	/**
	 * These accessors are named getSgdwgid and setSgdwgid, but they read and write the field
	 * sgdwid, so the JSON key Gson matches is sgdwid. Apart from this pair, only sgdwname has a
	 * setter.
	 */
	public String getSgdwgid() {
		return sgdwid;
	}
	public void setSgdwgid(String sgdwgid) {
		this.sgdwid = sgdwgid;
	}
	public String getSgdwname() {
		return sgdwname;
	}
	public void setSgdwname(String sgdwname) {
		this.sgdwname = sgdwname;
	}
	public String getGid() {
		return gid;
	}
	public String getSn() {
		return sn;
	}
	public String getSncode() {
		return sncode;
	}
	public String getName() {
		return name;
	}
	public String getEcode() {
		return ecode;
	}
	public String getDelflag() {
		return delflag;
	}
	public String getLastecode() {
		return lastecode;
	}
	
}

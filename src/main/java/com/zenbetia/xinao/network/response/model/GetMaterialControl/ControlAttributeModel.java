/*
 * Plain attribute bag for one WBS feature in material control: id, project type, type code and
 * name, WBS text and a btype code. It has no logic; MaterialControlAttribute wraps it as the
 * attributes of each feature returned by GetMaterialControlWBSResponse.
 */
package com.zenbetia.xinao.network.response.model.GetMaterialControl;

public class ControlAttributeModel{
	private String gid;
	private String protype;
	private String type;
	private String typename;
	private String wbs;
	private String btype;
	
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getProtype() {
		return protype;
	}
	public void setProtype(String protype) {
		this.protype = protype;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public String getWbs() {
		return wbs;
	}
	public void setWbs(String wbs) {
		this.wbs = wbs;
	}
	public String getBtype() {
		return btype;
	}
	public void setBtype(String btype) {
		this.btype = btype;
	}
	
}

/*
 * Model of one material meta entry, received in the meta reply's items array. Unlike the detail
 * item, every field here has both a getter and a setter, so an instance can be filled by Gson or
 * edited in place. All values stay Strings, and any key the JSON lacks leaves its field null.
 */
package com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class MaterialRequisitionMetaItem extends AServerModel {
	
	/**
	 * wbscode, storageloc, count and date form a group whose accessors come first. count and date
	 * are free-form Strings, so the caller must parse a count such as "3" or a date.
	 */
	private String wbscode;
	private String storageloc;
	private String count;
	private String date;
	
	private String gid;
	private String code;         //物料编码
	private String des;          //物料描述
	private String groupid;      //物料分类
	private String groupdes;     //物料分类描述
	private String unit;         //基本单位
	private String unitname;     //单位名称
	private String isdelete;     //是否可以删除
	/**
	 * factorycode and codedes have no counterpart in MaterialRequisitionDetailItem, while that
	 * class's ylnumber, lytime, money and pmoney do not appear here.
	 */
	private String factorycode;
	private String codedes;
	private String btype;
	/**
	 * createtime is held as text, and no format is enforced on it.
	 */
	private String createtime;
	private String cost;
	
	public String getWbscode() {
		return wbscode;
	}
	public void setWbscode(String wbscode) {
		this.wbscode = wbscode;
	}
	public String getStorageloc() {
		return storageloc;
	}
	public void setStorageloc(String storageloc) {
		this.storageloc = storageloc;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getGid() {
		return gid;
	}
	public String getCode() {
		return code;
	}
	public String getDes() {
		return des;
	}
	public String getGroupid() {
		return groupid;
	}
	public String getGroupdes() {
		return groupdes;
	}
	public String getUnit() {
		return unit;
	}
	public String getUnitname() {
		return unitname;
	}
	public String getIsdelete() {
		return isdelete;
	}
	public String getFactorycode() {
		return factorycode;
	}
	public String getCodedes() {
		return codedes;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setGroupdes(String groupdes) {
		this.groupdes = groupdes;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}
	public void setFactorycode(String factorycode) {
		this.factorycode = factorycode;
	}

	public void setCodedes(String codedes) {
		this.codedes = codedes;
	}
	public String getBtype() {
		return btype;
	}

	public void setBtype(String btype) {
		this.btype = btype;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}
	
}

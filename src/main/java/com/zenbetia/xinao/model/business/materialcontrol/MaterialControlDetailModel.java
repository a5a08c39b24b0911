package com.zenbetia.xinao.model.business.materialcontrol;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 成本控制明细
 */
public class MaterialControlDetailModel extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String gid;
	private String code;
	private String des;
	private String unit;
	private String unitname;
	private String factory;
	private String factoryname;
	private String count;
	private String cost;
	private String titleCount;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public String getFactoryname() {
		return factoryname;
	}

	public void setFactoryname(String factoryname) {
		this.factoryname = factoryname;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getTitleCount() {
		return titleCount;
	}

	public void setTitleCount(String titleCount) {
		this.titleCount = titleCount;
	}
}

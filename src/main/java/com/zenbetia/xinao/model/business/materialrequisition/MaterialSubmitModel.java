package com.zenbetia.xinao.model.business.materialrequisition;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 物料领用提交项
 */
public class MaterialSubmitModel extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String wbsCode;
	private String code;
	private String count;
	private String loc;
	private String date;
	private String btype;
	private String cost;
	private String factroy;

	public String getWbsCode() {
		return wbsCode;
	}

	public void setWbsCode(String wbsCode) {
		this.wbsCode = wbsCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBtype() {
		return btype;
	}

	public void setBtype(String btype) {
		this.btype = btype;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getFactroy() {
		return factroy;
	}

	public void setFactroy(String factroy) {
		this.factroy = factroy;
	}
}

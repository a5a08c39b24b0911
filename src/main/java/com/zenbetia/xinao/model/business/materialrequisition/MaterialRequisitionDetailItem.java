package com.zenbetia.xinao.model.business.materialrequisition;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 物料领用明细
 */
public class MaterialRequisitionDetailItem extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String id;
	private String code;
	private String name;
	private String getOn;
	private String wbsCode;
	private String count;
	private String ylNumber;
	private String itemid;
	private String storageLoc;
	private String deleteFlag;
	private String btype;
	private String cost;
	private String money;
	private String pmoney;
	private String tcount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGetOn() {
		return getOn;
	}

	public void setGetOn(String getOn) {
		this.getOn = getOn;
	}

	public String getWbsCode() {
		return wbsCode;
	}

	public void setWbsCode(String wbsCode) {
		this.wbsCode = wbsCode;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getYlNumber() {
		return ylNumber;
	}

	public void setYlNumber(String ylNumber) {
		this.ylNumber = ylNumber;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getStorageLoc() {
		return storageLoc;
	}

	public void setStorageLoc(String storageLoc) {
		this.storageLoc = storageLoc;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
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

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPmoney() {
		return pmoney;
	}

	public void setPmoney(String pmoney) {
		this.pmoney = pmoney;
	}

	public String getTcount() {
		return tcount;
	}

	public void setTcount(String tcount) {
		this.tcount = tcount;
	}
}

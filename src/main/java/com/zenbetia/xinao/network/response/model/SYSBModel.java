/*
 * Holds one device record as sixteen private string fields, each with a plain getter and setter
 * and no checks or conversions. Dates, ranges, grades and periods are all kept as text, so callers
 * must parse them and handle null or malformed values themselves.
 */
package com.zenbetia.xinao.network.response.model;

public class SYSBModel {
	/**
	 * imeicode, sbxh and code are three separate strings, and nothing here ties them together or
	 * checks that they agree.
	 */
	private String imeicode; 			//IMEI号
	private String sbxh;     			//设备序号
	private String code;     			//设备ID
	private String name;     			//设备名称
	private String productorcode;    	//生产厂家编码
	private String productor;   		//生产厂家名称
	/**
	 * Stored as a raw string, with no date format enforced.
	 */
	private String buydate;   			//购置日期
	/**
	 * cursgdwid and sgdwid are independent fields; setting one never updates the other.
	 */
	private String cursgdwid;   		//施工单位编码
	private String sgdwid;   			//施工单位
	/**
	 * Free text: no set of allowed state values is enforced here.
	 */
	private String frstate;   			//设备状态
	private String type;   				//设备类型
	/**
	 * Kept as one string, so any lower and upper bounds or units must be split out by the caller.
	 */
	private String pressurerange;   	//压力范围
	private String precisiongrade;   	//精度等级
	private String xmb;   				//校验表
	private String assetnum;   			//资产编号
	/**
	 * A string, so this class implies no unit or number type.
	 */
	private String usecycle;   			//使用期限

	public String getImeicode() {
		return imeicode;
	}

	public void setImeicode(String imeicode) {
		this.imeicode = imeicode;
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

	public String getSbxh() {
		return sbxh;
	}

	public void setSbxh(String sbxh) {
		this.sbxh = sbxh;
	}

	public String getProductorcode() {
		return productorcode;
	}

	public void setProductorcode(String productorcode) {
		this.productorcode = productorcode;
	}

	public String getProductor() {
		return productor;
	}

	public void setProductor(String productor) {
		this.productor = productor;
	}

	public String getBuydate() {
		return buydate;
	}

	public void setBuydate(String buydate) {
		this.buydate = buydate;
	}

	public String getCursgdwid() {
		return cursgdwid;
	}

	public void setCursgdwid(String cursgdwid) {
		this.cursgdwid = cursgdwid;
	}

	public String getSgdwid() {
		return sgdwid;
	}

	public void setSgdwid(String sgdwid) {
		this.sgdwid = sgdwid;
	}

	public String getFrstate() {
		return frstate;
	}

	public void setFrstate(String frstate) {
		this.frstate = frstate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPressurerange() {
		return pressurerange;
	}

	public void setPressurerange(String pressurerange) {
		this.pressurerange = pressurerange;
	}

	public String getPrecisiongrade() {
		return precisiongrade;
	}

	public void setPrecisiongrade(String precisiongrade) {
		this.precisiongrade = precisiongrade;
	}

	public String getXmb() {
		return xmb;
	}

	public void setXmb(String xmb) {
		this.xmb = xmb;
	}

	public String getAssetnum() {
		return assetnum;
	}

	public void setAssetnum(String assetnum) {
		this.assetnum = assetnum;
	}

	public String getUsecycle() {
		return usecycle;
	}

	public void setUsecycle(String usecycle) {
		this.usecycle = usecycle;
	}
}

package com.zenbetia.xinao.model.business.QualitySpotCheck;

/**
 * 质量抽查发现的问题（现场事件）：抽查 id、项目、序号、问题值与类型、描述和整改期限
 */
public class QualitySpotCheckProblemMedol extends com.zenbetia.xinao.model.business.spot.event.ASpotEvent {

	private String qcid;
	private String proid;
	private String sn;
	private String pval;
	private String ptype;
	private String des;
	private String plandate;

	public String getQcid() {
		return qcid;
	}

	public void setQcid(String qcid) {
		this.qcid = qcid;
	}

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getPval() {
		return pval;
	}

	public void setPval(String pval) {
		this.pval = pval;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getPlandate() {
		return plandate;
	}

	public void setPlandate(String plandate) {
		this.plandate = plandate;
	}
}

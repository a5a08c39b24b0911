/*
 * Holds one section row of the material-control drawing detail: a section title and id plus three
 * cost figures kept as text. The class is Serializable with a fixed serialVersionUID, and the
 * setters store values as given.
 */
package com.zenbetia.xinao.model.business.materialcontrol;

import java.io.Serializable;

/**
 * 材料控制首页显示（图纸详细）的模具
 * 
 */
public class MaterialControlDisplayModel implements Serializable {

	/**
	 * MaterialControlDisplayModel类
	 */
	private static final long serialVersionUID = 1322035151563999583L;
	// 节点名称
	private String sectionTitle;
	/**
	 * Set and read independently of sectionTitle; nothing here keeps the two consistent.
	 */
	private String sectionTitleid;
	// 材料详单
	private String detailCost;
	// 其他费用
	private String otherCost;
	// 合计预算费用
	private String totalCost;

	public String getSectionTitle() {
		return sectionTitle;
	}

	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}

	public String getOtherCost() {
		return otherCost;
	}

	public void setOtherCost(String otherCost) {
		this.otherCost = otherCost;
	}

	public String getDetailCost() {
		return detailCost;
	}

	public void setDetailCost(String detailCost) {
		this.detailCost = detailCost;
	}

	/**
	 * totalCost is stored rather than derived: after setting detailCost to "100" and otherCost to
	 * "20", getTotalCost still returns whatever was last set, or null.
	 */
	public String getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}

	public String getSectionTitleid() {
		return sectionTitleid;
	}

	public void setSectionTitleid(String sectionTitleid) {
		this.sectionTitleid = sectionTitleid;
	}

}

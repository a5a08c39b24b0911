/*
 * Holds one job application form as plain fields: project id and type name, work content, unit,
 * time, operator and address, two lists of WxczInfos entries for dangerous operations and control
 * measures, application time, two level strings, the safety owner, the approval opinion and an int
 * danger level. Every field is reached only through its getter and setter, which store and return
 * values unchanged, with no validation, conversion or defaults. A field read before it is set
 * gives null, or 0 for dangerlevel, which lies outside the 1 to 3 range its note lists.
 */
package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxczInfos;

import java.util.List;

/**
 * 基础修改单
 * 
 *
 */
public class BaseApplyTableModel extends ABusinessModel {
	/**
	 * 所属项目id
	 */
	private String proid;
	/**
	 * 项目类型
	 */
	private String typeName;
	/** 作业内容 */
	private String workcontent;
	/** 作业单位 */
	private String workunit;
	/** 作业时间 */
	private String worktime;
	/** 负责人或作业人员 */
	private String operator;
	/** 作业地点 */
	private String workaddr;
	/** 危险作业 */
	private List<WxczInfos> danger;
	/** 动火扫描 */
	private String dgss;
	/** 申请作业时间 */
	private String sqtime;
	/** 动火等级 */
	private String dgtype;
	/** 管控措施 */
	private List<WxczInfos> gkcs;
	/** 安全责任人 */
	private String aqzrr;
	/** 审批意见 */
	private String spyj;

	/**
	 * Kept as an int beside the string dgtype, and nothing here ties the two together, so a caller
	 * setting one must set the other itself.
	 */
	private int dangerlevel;// 1：一级动火2：二级动火3：三级动火

	public int getDangerlevel() {
		return dangerlevel;
	}

	public void setDangerlevel(int dangerlevel) {
		this.dangerlevel = dangerlevel;
	}

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getWorkaddr() {
		return workaddr;
	}

	public void setWorkaddr(String workaddr) {
		this.workaddr = workaddr;
	}

	public String getWorkcontent() {
		return workcontent;
	}

	public void setWorkcontent(String workcontent) {
		this.workcontent = workcontent;
	}

	public String getWorkunit() {
		return workunit;
	}

	public void setWorkunit(String workunit) {
		this.workunit = workunit;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public List<WxczInfos> getDanger() {
		return danger;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getDanger; setGkcs does the same for gkcs.
	 */
	public void setDanger(List<WxczInfos> danger) {
		this.danger = danger;
	}

	public List<WxczInfos> getGkcs() {
		return gkcs;
	}

	public void setGkcs(List<WxczInfos> gkcs) {
		this.gkcs = gkcs;
	}

	public String getSqtime() {
		return sqtime;
	}

	public void setSqtime(String sqtime) {
		this.sqtime = sqtime;
	}

	public String getDgtype() {
		return dgtype;
	}

	public void setDgtype(String dgtype) {
		this.dgtype = dgtype;
	}

	public String getDgss() {
		return dgss;
	}

	public void setDgss(String dgss) {
		this.dgss = dgss;
	}

	public String getSpyj() {
		return spyj;
	}

	public void setSpyj(String spyj) {
		this.spyj = spyj;
	}

	public String getAqzrr() {
		return aqzrr;
	}

	public void setAqzrr(String aqzrr) {
		this.aqzrr = aqzrr;
	}
}

package com.zenbetia.xinao.network.request;

import java.io.Serializable;

/**
 * 项目高级搜索的条件，在搜索页与各项目列表之间用 Intent 传递；
 * 各 *Parameter 只把设置过的条件放进请求。类型、进度、状态为 0 表示未选。
 */
public class SearchProjectParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 项目名称 */
	private String proName;

	/** 项目类型 */
	private int proType;

	/** 项目进度 */
	private int proProcess;

	/** 项目状态(0/-1 为不限) */
	private int proStatus;

	/** 开工时间起 */
	private String startTimeUp;

	/** 开工时间止 */
	private String startTimeDown;

	/** 完工时间起 */
	private String endTimeUp;

	/** 完工时间止 */
	private String endTimeDown;

	private String stime;

	private String etime;

	/** 项目编号 */
	private String code;

	private String procode;

	/** 人员姓名 */
	private String peopleName;

	/** 组织编码 */
	private String ecode;

	private String ccode;

	/** 分公司资源区域编码 */
	private String fszyCode;

	/** 是否小工商 */
	private String isSmallBusiness;

	private String dataType;

	/** 委托状态 */
	private String delegatestatus;

	/** 合口/接收状态 */
	private String hkState;

	private String jsState;

	private String needDistance;

	private String projectIssueFixResult;

	private boolean ismr;

	/** 地图上查询 */
	private boolean map;

	/** 高德地图上查询 */
	private boolean gaodeMap;

	/** 球机 */
	private boolean qiuji;

	/** 人员管理 */
	private boolean ryGl;

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public int getProType() {
		return proType;
	}

	public void setProType(int proType) {
		this.proType = proType;
	}

	public int getProProcess() {
		return proProcess;
	}

	public void setProProcess(int proProcess) {
		this.proProcess = proProcess;
	}

	public int getProStatus() {
		return proStatus;
	}

	public void setProStatus(int proStatus) {
		this.proStatus = proStatus;
	}

	public String getStartTimeUp() {
		return startTimeUp;
	}

	public void setStartTimeUp(String startTimeUp) {
		this.startTimeUp = startTimeUp;
	}

	public String getStartTimeDown() {
		return startTimeDown;
	}

	public void setStartTimeDown(String startTimeDown) {
		this.startTimeDown = startTimeDown;
	}

	public String getEndTimeUp() {
		return endTimeUp;
	}

	public void setEndTimeUp(String endTimeUp) {
		this.endTimeUp = endTimeUp;
	}

	public String getEndTimeDown() {
		return endTimeDown;
	}

	public void setEndTimeDown(String endTimeDown) {
		this.endTimeDown = endTimeDown;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getProcode() {
		return procode;
	}

	public void setProcode(String procode) {
		this.procode = procode;
	}

	public String getPeopleName() {
		return peopleName;
	}

	public void setPeopleName(String peopleName) {
		this.peopleName = peopleName;
	}

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public String getCcode() {
		return ccode;
	}

	public void setCcode(String ccode) {
		this.ccode = ccode;
	}

	public String getFszyCode() {
		return fszyCode;
	}

	public void setFszyCode(String fszyCode) {
		this.fszyCode = fszyCode;
	}

	public String getIsSmallBusiness() {
		return isSmallBusiness;
	}

	public void setIsSmallBusiness(String isSmallBusiness) {
		this.isSmallBusiness = isSmallBusiness;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDelegatestatus() {
		return delegatestatus;
	}

	public void setDelegatestatus(String delegatestatus) {
		this.delegatestatus = delegatestatus;
	}

	public String getHkState() {
		return hkState;
	}

	public void setHkState(String hkState) {
		this.hkState = hkState;
	}

	public void setJsState(String jsState) {
		this.jsState = jsState;
	}

	public String getNeedDistance() {
		return needDistance;
	}

	public void setNeedDistance(String needDistance) {
		this.needDistance = needDistance;
	}

	public String getProjectIssueFixResult() {
		return projectIssueFixResult;
	}

	public void setProjectIssueFixResult(String projectIssueFixResult) {
		this.projectIssueFixResult = projectIssueFixResult;
	}

	public boolean isIsmr() {
		return ismr;
	}

	public void setIsmr(boolean ismr) {
		this.ismr = ismr;
	}

	public boolean isMap() {
		return map;
	}

	public void setMap(boolean map) {
		this.map = map;
	}

	public void setGaodeMap(boolean gaodeMap) {
		this.gaodeMap = gaodeMap;
	}

	public boolean isQiuji() {
		return qiuji;
	}

	public void setQiuji(boolean qiuji) {
		this.qiuji = qiuji;
	}

	public boolean isRYGl() {
		return ryGl;
	}

	public void setRYGl(boolean ryGl) {
		this.ryGl = ryGl;
	}
}

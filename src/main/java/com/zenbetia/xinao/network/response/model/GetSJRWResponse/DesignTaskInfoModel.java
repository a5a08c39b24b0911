package com.zenbetia.xinao.network.response.model.GetSJRWResponse;

import java.io.Serializable;

/**
 * 设计任务的委托信息。时间为 "yyyy-MM-dd HH:mm:ss" 字符串。
 */
public class DesignTaskInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String taskid;

	/** 项目id */
	private String pid;

	/** 委托内容 */
	private String taskinfo;

	/** 建设单位 */
	private String jsdw;

	/** 委托时间 */
	private String wttime;

	/** 要求完成时间 */
	private String fttime;

	/** 接单时间 */
	private String gettime;

	/** 设计人 */
	private String sjr;

	/** 校核人员 */
	private String jhmen;

	/** 审核人员 */
	private String shmen;

	private String state;

	/** 设计单位id */
	private String unitid;

	/** 设计单位 */
	private String unitname;

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTaskinfo() {
		return taskinfo;
	}

	public void setTaskinfo(String taskinfo) {
		this.taskinfo = taskinfo;
	}

	public String getJsdw() {
		return jsdw;
	}

	public void setJsdw(String jsdw) {
		this.jsdw = jsdw;
	}

	public String getWttime() {
		return wttime;
	}

	public void setWttime(String wttime) {
		this.wttime = wttime;
	}

	public String getFttime() {
		return fttime;
	}

	public void setFttime(String fttime) {
		this.fttime = fttime;
	}

	public String getGettime() {
		return gettime;
	}

	public void setGettime(String gettime) {
		this.gettime = gettime;
	}

	public String getSjr() {
		return sjr;
	}

	public void setSjr(String sjr) {
		this.sjr = sjr;
	}

	public String getJhmen() {
		return jhmen;
	}

	public void setJhmen(String jhmen) {
		this.jhmen = jhmen;
	}

	public String getShmen() {
		return shmen;
	}

	public void setShmen(String shmen) {
		this.shmen = shmen;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUnitid() {
		return unitid;
	}

	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}
}

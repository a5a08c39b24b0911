package com.zenbetia.xinao.model.business.constructtask;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 施工任务的项目信息
 */
public class ConstructTaskProjectInfo extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String gid;
	private String taskid;
	private String ecode;
	private String creater;
	private String createtime;
	private String unitid;
	private String unitname;
	private String sgdzname;
	private String wpstatus;
	private String hkState;
	private String wrTimes;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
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

	public String getSgdzname() {
		return sgdzname;
	}

	public void setSgdzname(String sgdzname) {
		this.sgdzname = sgdzname;
	}

	public String getWpstatus() {
		return wpstatus;
	}

	public void setWpstatus(String wpstatus) {
		this.wpstatus = wpstatus;
	}

	public String getHkState() {
		return hkState;
	}

	public void setHkState(String hkState) {
		this.hkState = hkState;
	}

	public String getWrTimes() {
		return wrTimes;
	}

	public void setWrTimes(String wrTimes) {
		this.wrTimes = wrTimes;
	}
}

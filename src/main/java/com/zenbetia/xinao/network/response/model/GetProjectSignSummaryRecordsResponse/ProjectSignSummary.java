package com.zenbetia.xinao.network.response.model.GetProjectSignSummaryRecordsResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

/**
 * 项目签到汇总的一行：某人某日在某项目的签到次数与最近签到时间。
 */
public class ProjectSignSummary extends AServerModel {

	private String userId;

	private String userName;

	private String projectId;

	private String projectCode;

	private String projectName;

	private String date;

	private String time;

	private int signCount;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getSignCount() {
		return signCount;
	}

	public void setSignCount(int signCount) {
		this.signCount = signCount;
	}
}

package com.zenbetia.xinao.network.response.model.GetProjectSignDetailRecordsResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.util.List;

/**
 * 一个人在一个项目上的签到明细。
 */
public class ProjectSignDetail extends AServerModel {

	private String userId;

	private String userName;

	private String projectId;

	private String projectCode;

	private String projectName;

	private List<ProjectSignDetailItem> details;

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

	public List<ProjectSignDetailItem> getDetails() {
		return details;
	}

	public void setDetails(List<ProjectSignDetailItem> details) {
		this.details = details;
	}
}

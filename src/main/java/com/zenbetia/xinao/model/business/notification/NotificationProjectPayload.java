package com.zenbetia.xinao.model.business.notification;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 通知携带的项目信息：项目 id、名称、编码，以及功能 id、业务 gid 和状态
 */
public class NotificationProjectPayload extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String projectId;
	private String projectName;
	private String proCode;
	private String functionId;
	private String gid;
	private String state;

	public NotificationProjectPayload() {
	}

	public NotificationProjectPayload(String projectId, String projectName) {
		this.projectId = projectId;
		this.projectName = projectName;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProCode() {
		return proCode;
	}

	public void setProCode(String proCode) {
		this.proCode = proCode;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}

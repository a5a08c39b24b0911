package com.zenbetia.xinao.model.business.projectOnSign;

import com.zenbetia.xinao.model.business.ABusinessModel;
import java.util.List;

/**
 * 工序签到统计（可带子工序）
 */
public class ProjectOnSignCountsModel extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String gid;
	private String gxid;
	private String state;
	private String cstate;
	private String parentid;
	private String name;
	private List<ProjectOnSignStateIndexModel> gxchecks;
	private List<ProjectOnSignCountsModel> children;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGxid() {
		return gxid;
	}

	public void setGxid(String gxid) {
		this.gxid = gxid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCstate() {
		return cstate;
	}

	public void setCstate(String cstate) {
		this.cstate = cstate;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ProjectOnSignStateIndexModel> getGxchecks() {
		return gxchecks;
	}

	public void setGxchecks(List<ProjectOnSignStateIndexModel> gxchecks) {
		this.gxchecks = gxchecks;
	}

	public List<ProjectOnSignCountsModel> getChildren() {
		return children;
	}

	public void setChildren(List<ProjectOnSignCountsModel> children) {
		this.children = children;
	}
}

package com.zenbetia.xinao.network.response;

import java.io.Serializable;

/**
 * 一条审核记录：审核人、结论、意见与位置。
 */
public class CheckInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String username;

	private String userrole;

	/** 审核环节 */
	private String workinfo;

	/** 审核结论 */
	private String state;

	private String opinion;

	private String createtime;

	private String address;

	private String distance;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserrole() {
		return userrole;
	}

	public void setUserrole(String userrole) {
		this.userrole = userrole;
	}

	public String getWorkinfo() {
		return workinfo;
	}

	public void setWorkinfo(String workinfo) {
		this.workinfo = workinfo;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}

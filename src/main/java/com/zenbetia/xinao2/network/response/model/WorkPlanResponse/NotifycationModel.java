package com.zenbetia.xinao2.network.response.model.WorkPlanResponse;

import java.io.Serializable;

/**
 * 智能提醒：距离最近的施工计划工程
 */
public class NotifycationModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String gid; // 工程ID
	private String name; // 工程名称
	private String code; // 工程编号
	private double distance; // 距离（米）

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}

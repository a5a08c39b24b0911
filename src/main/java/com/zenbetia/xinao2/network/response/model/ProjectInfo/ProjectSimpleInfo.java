package com.zenbetia.xinao2.network.response.model.ProjectInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 工程基本信息
 */
public class ProjectSimpleInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int proid; // 工程ID
	private String name; // 工程名称
	private String code; // 工程编号
	private String typeName; // 工程类型
	private String processName; // 当前阶段
	private double distance; // 距离（米）
	private List<ProjectMan> men; // 工程人员

	public int getProid() {
		return proid;
	}

	public void setProid(int proid) {
		this.proid = proid;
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

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public List<ProjectMan> getMen() {
		return men;
	}

	public void setMen(List<ProjectMan> men) {
		this.men = men;
	}
}

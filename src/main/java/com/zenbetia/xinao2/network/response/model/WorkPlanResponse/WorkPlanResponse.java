package com.zenbetia.xinao2.network.response.model.WorkPlanResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 一项工程的工作计划：工程信息与待办列表，经 Intent 传递
 */
public class WorkPlanResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private int proid; // 工程ID
	private String name; // 工程名称
	private String code; // 工程编号
	private double distance; // 距离（米）
	private List<WorkPlanDetailModel> detailList; // 待办列表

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

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public List<WorkPlanDetailModel> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<WorkPlanDetailModel> detailList) {
		this.detailList = detailList;
	}
}

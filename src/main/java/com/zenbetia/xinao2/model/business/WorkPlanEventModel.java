package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.WorkPlanDetailModel;
import java.util.List;

/**
 * 作业计划列表中的一项：工程与其待办
 */
public class WorkPlanEventModel extends ABusinessModel {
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

/*
 * Wraps a list of WorkPlanEventModel entries as one business model, storing and returning the list
 * by reference; it is null until set.
 */
package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;

import java.util.List;

/**
 * 作业计划列表
 */
public class WorkPlanListModel extends ABusinessModel {
	
	private List<WorkPlanEventModel> planList;

	public List<WorkPlanEventModel> getPlanList() {
		return planList;
	}

	public void setPlanList(List<WorkPlanEventModel> planList) {
		this.planList = planList;
	}

}

/*
 * Gson model that maps the reply's "data" array to a list of WorkPlanResponse items, kept next to
 * the fields inherited from AServerResponse.
 */
package com.zenbetia.xinao2.network.response.model.WorkPlanResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 存放工作计划
 */

public class WorkPlanEventResponse extends AServerResponse{
    @SerializedName("data")
    private List<WorkPlanResponse> planList;

    public List<WorkPlanResponse> getPlanList() {
        return planList;
    }

    public void setPlanList(List<WorkPlanResponse> planList) {
        this.planList = planList;
    }
}

/*
 * Gson model for a server reply whose JSON "data" array is read into a list of
 * CommissionProjectModel items, next to whatever fields the AServerResponse base class carries.
 */
package com.zenbetia.xinao2.network.response.model.WorkPlanResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommissionProjectListResponse extends AServerResponse{
    @SerializedName("data")
    private List<CommissionProjectModel> commList;

    public List<CommissionProjectModel> getCommList() {
        return commList;
    }

    public void setCommList(List<CommissionProjectModel> commList) {
        this.commList = commList;
    }
}

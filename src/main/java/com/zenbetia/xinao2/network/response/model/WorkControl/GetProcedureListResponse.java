/*
 * Reads the JSON array under data into a list of PrecedureCommonListModel, each of which may hold
 * its own children.
 */
package com.zenbetia.xinao2.network.response.model.WorkControl;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProcedureListResponse extends AServerResponse {

    /**
     * Gson creates instances through this no-argument constructor, so any code placed in it runs
     * on every parse.
     */
    public GetProcedureListResponse() {

    }

    /**
     * total has package access and, despite its name, holds the data list rather than a count.
     */
    @SerializedName("data")
    List<PrecedureCommonListModel> total;

    public List<PrecedureCommonListModel> getTotal() {
        return total;
    }

    public void setTotal(List<PrecedureCommonListModel> total) {
        this.total = total;
    }
}

/*
 * Outer progress-list reply whose result object is parsed into a GetProjectProgressInfo.
 */
package com.zenbetia.xinao2.network.response.model.GetProjecProgress;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;

public class GetProjectProgressListResponse extends AServerModel {
    /**
     * Package-private, so same-package code can reach it directly; the annotation maps key result
     * onto this name.
     */
    @SerializedName("result")
    GetProjectProgressInfo info;

    public GetProjectProgressInfo getInfo() {
        return info;
    }

    public void setInfo(GetProjectProgressInfo info) {
        this.info = info;
    }
}

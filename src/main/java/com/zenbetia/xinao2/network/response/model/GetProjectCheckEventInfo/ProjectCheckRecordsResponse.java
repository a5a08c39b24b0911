/*
 * Holds the same CheckListInfos list as GetProjetCheckListResponse, but read from key data and
 * based on AServerModel.
 */
package com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjectCheckRecordsResponse extends AServerModel {

    /**
     * Changing this key stops the records list from loading, and no compile error will show it.
     */
    @SerializedName("data")
    private List<CheckListInfos> proList;

    public List<CheckListInfos> getProList() {
        return proList;
    }

    public void setProList(List<CheckListInfos> proList) {
        this.proList = proList;
    }
}

/*
 * Reply whose items array is read into proList as a list of CheckListInfos.
 */
package com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProjetCheckListResponse extends AServerResponse {

    /**
     * Package-private; the annotation ties it to key items, unlike ProjectCheckRecordsResponse,
     * which reads the same type from data.
     */
    @SerializedName("items")
    List<CheckListInfos> proList;

    public List<CheckListInfos> getProList() {
        return proList;
    }

    public void setProList(List<CheckListInfos> proList) {
        this.proList = proList;
    }
}

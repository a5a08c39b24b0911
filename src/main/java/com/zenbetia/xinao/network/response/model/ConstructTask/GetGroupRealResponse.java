/*
 * Reply that carries a list of GroupRealModel entries under data; getData does no null
 * substitution, so it may return null.
 */
package com.zenbetia.xinao.network.response.model.ConstructTask;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetGroupRealResponse extends AServerResponse {
    private List<GroupRealModel> data;

    public List<GroupRealModel> getData() {
        return data;
    }

    public void setData(List<GroupRealModel> data) {
        this.data = data;
    }
}

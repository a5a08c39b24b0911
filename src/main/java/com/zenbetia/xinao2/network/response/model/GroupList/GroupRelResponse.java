/*
 * Binds the array under the key data to GroupRelModel entries; a missing key leaves the list null.
 */
package com.zenbetia.xinao2.network.response.model.GroupList;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GroupRelResponse extends AServerResponse {
    private List<GroupRelModel> data;

    public List<GroupRelModel> getData() {
        return data;
    }

    public void setData(List<GroupRelModel> data) {
        this.data = data;
    }
}

/*
 * Maps the JSON array under the key items onto the field data, so getData returns those
 * GroupBaseModel entries, and a reply that uses data as its key leaves the list null.
 */
package com.zenbetia.xinao2.network.response.model.GroupList;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGroupListResponse extends AServerResponse {
    @SerializedName("items")
    private  List<GroupBaseModel> data;

    public List<GroupBaseModel> getData() {
        return data;
    }
    public void setData(List<GroupBaseModel> data) {
        this.data = data;
    }
}

/*
 * Gson model whose "data" JSON array is mapped onto a list of NotifycationModel entries. The field
 * is package-private, so code in the same package can reach it without the accessors.
 */
package com.zenbetia.xinao2.network.response.model.WorkPlanResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifycationResponse extends AServerResponse{
    @SerializedName("data")
    List<NotifycationModel> notifyList;

    public List<NotifycationModel> getNotifyList() {
        return notifyList;
    }

    public void setNotifyList(List<NotifycationModel> notifyList) {
        this.notifyList = notifyList;
    }
}

/*
 * Reads the JSON array under the key items into the field data, so getData returns those
 * WxzyProModel entries; a reply that uses the key data instead leaves it null.
 */
package com.zenbetia.xinao2.network.response.model.GetWxzyResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WxzyProLstResponse extends AServerResponse {
    @SerializedName("items")
    private List<WxzyProModel> data;

    public List<WxzyProModel> getData() {
        return data;
    }

    public void setData(List<WxzyProModel> data) {
        this.data = data;
    }
}

/*
 * Reads the JSON array under data into a list of HJItemResponse; unlike the other list wrappers
 * here it extends AServerModel rather than AServerResponse.
 */
package com.zenbetia.xinao2.network.response.model.WeldingRecords;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HJListResponse extends AServerModel {

    @SerializedName("data")
    private List<HJItemResponse> records;



    public List<HJItemResponse> getRecords() {
        return records;
    }

    public void setRecords(List<HJItemResponse> records) {
        this.records = records;
    }

}

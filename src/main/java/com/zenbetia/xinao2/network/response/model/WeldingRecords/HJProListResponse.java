/*
 * Reads the JSON array under data into a list of HJProItemReponse; it extends no base class, so
 * that list is all it carries.
 */
package com.zenbetia.xinao2.network.response.model.WeldingRecords;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HJProListResponse {

    @SerializedName("data")
    private List<HJProItemReponse> records;


    public List<HJProItemReponse> getRecords() {
        return records;
    }

    public void setRecords(List<HJProItemReponse> records) {
        this.records = records;
    }

}

/*
 * Wraps a list of PressureRecordsInfos taken from the JSON key data, on top of the fields of
 * AServerResponse.
 */
package com.zenbetia.xinao2.network.response.model.ProssureTestResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 施工记录
 */
public class PressureTestRecordsResponse extends AServerResponse {
    /**
     * records stays null when the key is missing or null, so callers need a null check before
     * iterating.
     */
    @SerializedName("data")
    private List<PressureRecordsInfos> records;


    public List<PressureRecordsInfos> getRecords() {
        return records;
    }

    public void setRecords(List<PressureRecordsInfos> records) {
        this.records = records;
    }

}

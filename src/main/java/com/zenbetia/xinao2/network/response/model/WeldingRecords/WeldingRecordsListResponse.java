/*
 * Reads the JSON array under data into a list of WeldingRecordsResponse, on top of the fields of
 * AServerResponse.
 */
package com.zenbetia.xinao2.network.response.model.WeldingRecords;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeldingRecordsListResponse extends AServerResponse {

    /**
     * A missing or null data key leaves records null rather than empty.
     */
    @SerializedName("data")
    private List<WeldingRecordsResponse> records;

    public List<WeldingRecordsResponse> getRecords() {
        return records;
    }

    public void setRecords(List<WeldingRecordsResponse> records) {
        this.records = records;
    }


}

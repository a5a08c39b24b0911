/*
 * Reads the JSON array under data into a list of MenInfosResponse items, on top of the fields of
 * AServerResponse.
 */
package com.zenbetia.xinao2.network.response.model.WeldingRecords;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMenListResponse extends AServerResponse {

    /**
     * The Java name menList can change freely because the annotation fixes the JSON key; a missing
     * key leaves it null.
     */
    @SerializedName("data")
    private List<MenInfosResponse> menList;


    public List<MenInfosResponse> getMenList() {
        return menList;
    }

    public void setMenList(List<MenInfosResponse> menList) {
        this.menList = menList;
    }

}

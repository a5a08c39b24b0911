/*
 * Reply whose data array is read into typeInfo as a list of ChangeTypeDetailInfo.
 */
package com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetChangeTypeResponse extends AServerResponse {

    /**
     * Keeps the JSON key data while the Java name stays typeInfo.
     */
    @SerializedName("data")
    private List<ChangeTypeDetailInfo> typeInfo;

    public List<ChangeTypeDetailInfo> getTypeInfo() {
        return typeInfo;
    }

    public void setTypeInfo(List<ChangeTypeDetailInfo> typeInfo) {
        this.typeInfo = typeInfo;
    }
}

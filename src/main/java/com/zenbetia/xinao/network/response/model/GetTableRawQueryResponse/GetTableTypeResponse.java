/*
 * Carries a server reply whose JSON array under the key values is read into SelectionType entries;
 * getTypes returns that list, or null if the key is absent.
 */
package com.zenbetia.xinao.network.response.model.GetTableRawQueryResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTableTypeResponse extends AServerResponse {

    @SerializedName("values")
    private List<SelectionType> types;

    public List<SelectionType> getTypes() {
        return types;
    }
}

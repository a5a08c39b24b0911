/*
 * Holds one entry of that list, taking index from the dbval key and name from dispval; there are
 * no setters, so values come only from parsing.
 */
package com.zenbetia.xinao.network.response.model.GetTableRawQueryResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;

public class SelectionType extends AServerModel {
    /**
     * The Java names differ from the JSON keys, so renaming these fields is harmless but changing
     * the annotation strings stops them being filled.
     */
    @SerializedName("dbval")
    private String index;
    @SerializedName("dispval")
    private String name;

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}

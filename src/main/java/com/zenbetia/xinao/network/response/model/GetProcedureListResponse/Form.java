/*
 * Carries one form of a procedure node: its index, its title and two lists of FormField
 * definitions decoded from separate JSON keys.
 */
package com.zenbetia.xinao.network.response.model.GetProcedureListResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Form extends AServerModel {
    private int index;
    private String title;
    /**
     * Filled from the key "form"; like singleFields, it stays null when its key is absent, so
     * check before iterating.
     */
    @SerializedName("form")
    private List<FormField> multiFields;
    @SerializedName("text")
    private List<FormField> singleFields;

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public List<FormField> getMultiFields() {
        return multiFields;
    }

    public List<FormField> getSingleFields() {
        return singleFields;
    }
}

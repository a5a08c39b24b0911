/*
 * Links a form id to the comma-joined indexes of its complex field rows, which
 * getComplexFieldsIndexes parses afresh on each call.
 */
package com.zenbetia.xinao.network.response.model.GetGXReportResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.annotations.SerializedName;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 复核表单信息
 * 
 */
public class FormCheckInfo extends AServerModel
{

    @SerializedName("formid")
    private int formId;

    @SerializedName("indexs")
    private String complexFieldsIndexes;

    public int getFormId()
    {
        return formId;
    }

    public List<String> getComplexFieldsIndexes()
    {
        // A blank value gives a new empty list rather than being split.
        if (StringUtil.isBlank(complexFieldsIndexes))
        {
            return new ArrayList<>();
        }

        // For example "0,2" becomes "0" and "2"; the entries stay strings.
        String[] array = complexFieldsIndexes.split(",");
        return ListUtil.toList(array);
    }
}

/*
 * Holds a form with repeated rows: field descriptions plus a list of key-to-value maps, one map
 * per row, and getFieldName returns the name of the field whose key matches.
 */
package com.zenbetia.xinao.network.response.model.GetGXReportResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * 复杂字段模型
 * 
 * 
 */
public class HistoryFormComplexFields extends AServerModel
{
    @SerializedName("formid")
    private int formId;

    // 不同key的描述
    private List<HistoryFormField> fields;

    // 按key,value排序，所以用list
    @SerializedName("reports")
    private List<Map<String, String>> data;

    public int getFormId()
    {
        return formId;
    }

    public List<HistoryFormField> getFields()
    {
        return fields;
    }

    public List<Map<String, String>> getData()
    {
        return data;
    }

    public String getFieldName(String fieldKey)
    {
        fields = ListUtil.getSafeList(fields);

        for (HistoryFormField field : fields)
        {
            // fieldKey must be non-null; keys match ignoring case and the first match wins, so
            // "Addr" finds a field keyed "ADDR".
            if (fieldKey.equalsIgnoreCase(field.getKey()))
            {
                return field.getName();
            }
        }

        // No match gives an empty string, never null.
        return "";
    }
}

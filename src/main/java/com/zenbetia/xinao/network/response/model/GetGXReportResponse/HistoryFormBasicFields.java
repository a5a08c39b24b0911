/*
 * Pairs one form id with its field descriptions and a single map of field key to submitted value,
 * read from JSON keys formid, fields and reports.
 */
package com.zenbetia.xinao.network.response.model.GetGXReportResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * 基本字段模型
 * 
 * 
 */
public class HistoryFormBasicFields extends AServerModel
{
    @SerializedName("formid")
    private int formId;

    // 包含所有字段的基础信息
    private List<HistoryFormField> fields;

    // 字段与值的关联数据
    @SerializedName("reports")
    private Map<String, String> data;

    public int getFormId()
    {
        return formId;
    }

    public List<HistoryFormField> getFields()
    {
        return fields;
    }

    public Map<String, String> getData()
    {
        // Returned as parsed; null when the reply has no reports key.
        return data;
    }
}

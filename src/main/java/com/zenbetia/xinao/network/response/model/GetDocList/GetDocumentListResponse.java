/*
 * Holds the archive document list from JSON key doclist and a shared base value from key path.
 */
package com.zenbetia.xinao.network.response.model.GetDocList;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取档案文件列表
 * 
 * @see Document
 */
public class GetDocumentListResponse extends AServerResponse
{
    @SerializedName("doclist")
    private List<Document> documents;

    @SerializedName("path")
    private String baseUrl;

    public String getBaseUrl()
    {
        return baseUrl;
    }
    
    public List<Document> getDocuments()
    {
        // Returned as parsed, with no ListUtil wrapping, so it is null when the reply has no
        // doclist key.
        return documents;
    }
}

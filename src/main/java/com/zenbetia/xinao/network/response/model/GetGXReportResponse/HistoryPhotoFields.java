/*
 * Groups the on-site photo records of a report with three base addresses for their images, read
 * from keys url, newUrl and wNewUrl.
 */
package com.zenbetia.xinao.network.response.model.GetGXReportResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 现场数据
 * 
 * 
 */
public class HistoryPhotoFields extends AServerModel
{
    // 图片baseUrl
    @SerializedName("url")
    private String baseUrl;

    // 新版图片baseUrl
    @SerializedName("newUrl")
    private String newUrl;

    // 外部报装单新版图片baseUrl
    @SerializedName("wNewUrl")
    private String externalNewUrl;

    // 现场数据列表
    private List<HistoryPhotoField> photos;

    public String getBaseUrl()
    {
        return baseUrl;
    }

    public String getNewUrl()
    {
        return newUrl;
    }

    public String getExternalNewUrl()
    {
        return externalNewUrl;
    }

    public List<HistoryPhotoField> getPhotos()
    {
        // The wrapped list is returned but not stored, so the field itself keeps its parsed value.
        return ListUtil.getSafeList(photos);
    }
}

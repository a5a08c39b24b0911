/*
 * Same report payload as GetGXReportResponse except that key check holds CheckInfo review rounds
 * instead of single reviewers, plus the maxcheck and gxbynumber numbers. Its list getters return
 * the ListUtil.getSafeList result without storing it, and the two int fields have setters so
 * callers can change them after parsing.
 */
package com.zenbetia.xinao.network.response.model.GetGXReportResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGXReportResponse2 extends AServerResponse
{

    @SerializedName("params")
    private List<HistoryFormBasicFields> basicFields;

    @SerializedName("forms")
    private List<HistoryFormComplexFields> complexFields;

    private HistoryPhotoFields photos;

    @SerializedName("check")
    private List<CheckInfo> checkInfos;

    // 该项报装单的最后一个复核进度号数，用于比较是否是该项报装单最后一个复核的标识
    private int maxcheck;

    // 该项报装单编号
    private int gxbynumber;

    public int getMaxcheck()
    {
        return maxcheck;
    }

    /**
     * Overwrites the value parsed from JSON; later getMaxcheck calls see the new number.
     */
    public void setMaxcheck(int maxcheck)
    {
        this.maxcheck = maxcheck;
    }

    public int getGxbynumber()
    {
        return gxbynumber;
    }

    public void setGxbynumber(int gxbynumber)
    {
        this.gxbynumber = gxbynumber;
    }

    public List<HistoryFormBasicFields> getBasicFields()
    {
        return ListUtil.getSafeList(basicFields);
    }

    public List<HistoryFormComplexFields> getComplexFields()
    {
        return ListUtil.getSafeList(complexFields);
    }

    public HistoryPhotoFields getPhotos()
    {
        return photos;
    }

    public List<CheckInfo> getCheckInfos()
    {
        return ListUtil.getSafeList(checkInfos);
    }

}

/*
 * Carries a report's previously submitted form data: basic field forms from params, complex field
 * forms from forms, the on-site photo block and the reviewer list from check. Only the reviewer
 * list is wrapped by ListUtil.getSafeList, and only inside isUserCanCheck; the other getters
 * return fields as parsed.
 */
package com.zenbetia.xinao.network.response.model.GetGXReportResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取报装历史提交表单数据
 * 
 * @see HistoryFormBasicFields
 * 
 * @see HistoryFormComplexFields
 */
public class GetGXReportResponse extends AServerResponse
{
    @SerializedName("params")
    private List<HistoryFormBasicFields> basicFields;

    @SerializedName("forms")
    private List<HistoryFormComplexFields> complexFields;

    private HistoryPhotoFields photos;
    
    @SerializedName("check")
    private List<Checker> checkers;

    public List<HistoryFormBasicFields> getBasicFields()
    {
        return basicFields;
    }

    public List<HistoryFormComplexFields> getComplexFields()
    {
        return complexFields;
    }

    public HistoryPhotoFields getPhotos()
    {
        return photos;
    }

    public List<Checker> getCheckers()
    {
        return checkers;
    }

    public boolean isUserCanCheck(String userId)
    {
        // The wrapped list is written back, so getCheckers returns it once this method has run.
        checkers = ListUtil.getSafeList(checkers);

        for (Checker checker : checkers)
        {
            // 如果存在用户未复核，返回true
            if (userId.equals(checker.getUserid()) && !checker.hasChecked())
            {
                return true;
            }
        }

        // 不存在未复核，返回false
        return false;
    }
}

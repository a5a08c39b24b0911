/*
 * Models one review round of a report: the forms and photo records it covers, its state and order
 * value, and the reviewers assigned to it. isUserCanCheck walks the reviewer list to decide
 * whether a given user still owes a review; it and getFormCheckInfos store the
 * ListUtil.getSafeList result back into their fields before use.
 */
package com.zenbetia.xinao.network.response.model.GetGXReportResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInfo extends AServerModel
{

    private int gid;

    @SerializedName("formids")
    private List<FormCheckInfo> formCheckInfos;

    /**
     * Read from JSON key photoids and returned without wrapping, so it can be null when the key is
     * missing.
     */
    @SerializedName("photoids")
    private List<String> spotInfoIds;

    private String checkstate;

    private String checkindex;

    private String createrid;

    private String creater;

    private String createtime;

    private String updatetime;

    @SerializedName("checks")
    private List<Checker> checkers;

    public int getGid()
    {
        return gid;
    }

    public List<String> getSpotInfoIds()
    {
        return spotInfoIds;
    }

    public List<FormCheckInfo> getFormCheckInfos()
    {
        formCheckInfos = ListUtil.getSafeList(formCheckInfos);
        return formCheckInfos;
    }

    public String getCheckindex()
    {
        return checkindex;
    }

    public String getCheckstate()
    {
        return checkstate;
    }

    public String getCreaterid()
    {
        return createrid;
    }

    public String getCreater()
    {
        return creater;
    }

    public String getCreatetime()
    {
        return createtime;
    }

    public String getUpdatetime()
    {
        return updatetime;
    }

    public List<Checker> getCheckers()
    {
        return checkers;
    }

    public boolean isUserCanCheck(String userId)
    {
        // userId must not be null, since equals is called on it.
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

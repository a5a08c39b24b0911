/*
 * Carries the parsed reply that lists issue feedback awaiting review, the base address for its
 * photos and two permission flags sent as strings, which the boolean getters decode.
 */
package com.zenbetia.xinao.network.response.model.GetCheckAuditIssuesResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取需要审核的问题反馈
 *
 */
public class GetCheckAuditIssuesResponse extends AServerResponse
{
    @SerializedName("items")
    private List<SpotCheckIssue> issues;

    @SerializedName("photourl")
    private String baseUrl;

    private String canCheckProblem; // 审核权限

    private String canEditProblem; // 重定责任权限

    public List<SpotCheckIssue> getIssues()
    {
        issues = ListUtil.getSafeList(issues);
        return issues;
    }

    public String getBaseUrl()
    {
        return baseUrl;
    }

    public boolean isCanCheckIssue()
    {
        // The constant is on the left, so a missing flag (null) gives false instead of failing;
        // only the exact string "1" grants the permission.
        return "1".equals(canCheckProblem);
    }

    public boolean isCanEditIssue()
    {
        return "1".equals(canEditProblem);
    }
}

package com.zenbetia.xinao.ui.spotVisa.newsite.request;

import java.io.Serializable;

/** 签证审核（通过/驳回/退回）的请求体。 */
public class VisaVerifyRequest implements Serializable {

    private String gid;
    private String userId;
    private String remark;
    private String budget;
    private String budgetDescription;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getBudgetDescription() {
        return budgetDescription;
    }

    public void setBudgetDescription(String budgetDescription) {
        this.budgetDescription = budgetDescription;
    }
}

package com.zenbetia.xinao.ui.projectfine.bean;

import java.io.Serializable;

/** 罚单审核、确认、申诉的请求体。 */
public class FinePassResPonse implements Serializable {

    private String fineId;
    private String userId;
    private String remark;

    public String getFineId() {
        return fineId;
    }

    public void setFineId(String fineId) {
        this.fineId = fineId;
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
}

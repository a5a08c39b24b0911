/*
 * Result bean with a success flag and the id returned for a change report entry; success stays
 * false until it is set.
 */
package com.zenbetia.xinao.ui.procedureManagement.response;

import java.io.Serializable;

public class ChangeInitBean implements Serializable {
    private boolean success;
    private String wtzggid;//变更上报信息主键id

    public String getWtzggid() {
        return wtzggid;
    }

    public void setWtzggid(String wtzggid) {
        this.wtzggid = wtzggid;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

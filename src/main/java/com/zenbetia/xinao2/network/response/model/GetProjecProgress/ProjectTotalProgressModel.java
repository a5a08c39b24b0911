/*
 * Totals nested in GetProgressEvenInfoResponse.total: its own success flag, sbnum, userCount and a
 * tgcarry list of OutdoorProjectResponse entries.
 */
package com.zenbetia.xinao2.network.response.model.GetProjecProgress;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.util.List;

public class ProjectTotalProgressModel extends AServerModel {

    /**
     * Read through isSuccess; defaults to false when unset and is independent of the outer reply.
     */
    private boolean success;
    private int sbnum;
    private int userCount;
    /**
     * Same element type as the outer gcarry list; null when unset.
     */
    private List<OutdoorProjectResponse> tgcarry;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getSbnum() {
        return sbnum;
    }

    public void setSbnum(int sbnum) {
        this.sbnum = sbnum;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public List<OutdoorProjectResponse> getTgcarry() {
        return tgcarry;
    }

    public void setTgcarry(List<OutdoorProjectResponse> tgcarry) {
        this.tgcarry = tgcarry;
    }

}

/*
 * Carries one equity row for a design task: an id, a niche number and a profit rate, each a String
 * with a getter and a setter.
 */
package com.zenbetia.xinao.network.response.model.GetSJRWResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;

public class DesignTaskEquityedgeModel extends AServerModel implements Serializable {


    private String gid;
    private String nicheno;
    /**
     * Kept as text, so parse it before doing arithmetic, and expect null when it is unset.
     */
    private String profitrate;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getNicheno() {
        return nicheno;
    }

    public void setNicheno(String nicheno) {
        this.nicheno = nicheno;
    }

    public String getProfitrate() {
        return profitrate;
    }

    public void setProfitrate(String profitrate) {
        this.profitrate = profitrate;
    }
}

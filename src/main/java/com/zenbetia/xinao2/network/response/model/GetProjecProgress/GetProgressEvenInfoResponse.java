/*
 * Holds one progress reply: three int counts, a gcarry list of OutdoorProjectResponse entries and
 * a nested ProjectTotalProgressModel in total. It has only plain getters and setters, and nothing
 * is computed or checked. Unset fields keep Java defaults, 0 for the counts and null for gcarry
 * and total, so callers must null-check both before use.
 */
package com.zenbetia.xinao2.network.response.model.GetProjecProgress;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetProgressEvenInfoResponse extends AServerResponse {
    private int lgnum;
    private int gbnum;
    /**
     * Separate from total.sbnum; nothing here keeps the two counts in step.
     */
    private int sbnum; //设备数量
    private List<OutdoorProjectResponse> gcarry;
    private ProjectTotalProgressModel total;

    public int getLgnum() {
        return lgnum;
    }

    public void setLgnum(int lgnum) {
        this.lgnum = lgnum;
    }

    public int getGbnum() {
        return gbnum;
    }

    public void setGbnum(int gbnum) {
        this.gbnum = gbnum;
    }

    public int getSbnum() {
        return sbnum;
    }

    public void setSbnum(int sbnum) {
        this.sbnum = sbnum;
    }

    public List<OutdoorProjectResponse> getGcarry() {
        return gcarry;
    }

    public void setGcarry(List<OutdoorProjectResponse> gcarry) {
        this.gcarry = gcarry;
    }

    public ProjectTotalProgressModel getTotal() {
        return total;
    }

    public void setTotal(ProjectTotalProgressModel total) {
        this.total = total;
    }
}

/*
 * One group in the hxinfo list of GetWLHXByIdResponse: check status strings, team strings, icount
 * and a nested list of StuffCancelationDetailInfo rows, all filled from keys matching the field
 * names and exposed only through getters.
 */
package com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.util.List;

public class StuffCancelationDetailList extends AServerModel {
    private String                         checkstate;
    private String                         sgteamname;
    private String                         sgteam;
    private String                         icount;
    private List<StuffCancelationDetailInfo> detail;
    private String                         checktime;
    private String                         checkerid;
    private String                         checker;
    private String                         checkinfo;

    public String getIcount() {
        return icount;
    }

    public String getSgteam() {
        return sgteam;
    }

    public String getSgteamname() {
        return sgteamname;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public String getChecktime() {
        return checktime;
    }

    public String getCheckerid() {
        return checkerid;
    }

    public String getChecker() {
        return checker;
    }

    public String getCheckinfo() {
        return checkinfo;
    }

    /**
     * Returns the parsed list itself, not a copy, so edits made through the row setters change
     * this object; null when the key was absent.
     */
    public List<StuffCancelationDetailInfo> getDetail() {
        return detail;
    }
}

/*
 * One row of the history list in GetWLHXListByProResponse, holding team, creator and check strings
 * plus tmoney and phxmoney; only unitid and gid can be set after parsing.
 */
package com.zenbetia.xinao.network.response.model.GetWLHXHisList;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class StuffCancelationHistoryList extends AServerModel {
    private String icount;
    private String sgteam;
    private String unitid;

    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public String getIcount() {
        return icount;
    }

    public String getSgteam() {
        return sgteam;
    }

    /**
     * hxinfo here is a plain String, unlike the hxinfo lists elsewhere, so a JSON array under that
     * key would make Gson fail to parse the row.
     */
    public String getHxinfo() {
        return hxinfo;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * These fields sit below the getters that read them; Gson matches by name, so their position
     * has no effect.
     */
    private String hxinfo;
    private String checkstate;
    private String creater;
    private String createrid;
    private String createtime;
    private String checktime;
    private String unitname;
    private String tmoney;
    private String phxmoney;
    private String gid;

    public String getCreater() {
        return creater;
    }

    public String getCreaterid() {
        return createrid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getChecktime() {
        return checktime;
    }

    public String getUnitname() {
        return unitname;
    }

    public String getTmoney() {
        return tmoney;
    }

    public String getPhxmoney() {
        return phxmoney;
    }

}

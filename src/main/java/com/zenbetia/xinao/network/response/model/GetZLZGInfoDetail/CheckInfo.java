/*
 * Gson model of one check row, used as the list element in the spot visa detail and in each
 * refinement record. Fields keep their lowercase JSON names while the querystate and querytime
 * accessors are camel-cased. Renaming those accessors is therefore harmless, but renaming the
 * fields changes the keys Gson reads. Only gid, querystate and querytime have setters; the rest
 * are read-only after parsing.
 */
package com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class CheckInfo extends AServerModel {
    private String gid;
    private String querystate;
    private String querytime;
    private String userid;
    private String username;
    private String usertype;
    private String checkstate;
    private String checkinfo;
    private String checktime;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getQueryState() {
        return querystate;
    }

    public void setQueryState(String queryState) {
        this.querystate = queryState;
    }

    public String getQueryTime() {
        return querytime;
    }

    public void setQueryTime(String queryTime) {
        this.querytime = queryTime;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public String getCheckinfo() {
        return checkinfo;
    }

    public String getChecktime() {
        return checktime;
    }
}

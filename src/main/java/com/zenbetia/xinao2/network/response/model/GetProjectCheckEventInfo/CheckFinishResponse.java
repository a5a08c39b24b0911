/*
 * Describes one entry of CheckDetailResponse.finishs: who finished it, when, with what content and
 * photos, its gid, and a nested CheckShResponse approve object. It has only plain getters and
 * setters.
 */
package com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class CheckFinishResponse extends AServerModel {

    private String finisher;
    /**
     * Kept apart from the finisher name; nothing here ties the id to the name.
     */
    private int finisherid;
    private String finishcontent;
    /**
     * A single photo string; splitting or resolving it is up to the caller.
     */
    private String hphotos;
    private String finishtime;
    private int gid;
    /**
     * Null when the source has no approve object, so check it before reading its fields.
     */
    private CheckShResponse approve;

    public CheckShResponse getApprove() {
        return approve;
    }

    public void setApprove(CheckShResponse approve) {
        this.approve = approve;
    }

    public String getFinisher() {
        return finisher;
    }

    public void setFinisher(String finisher) {
        this.finisher = finisher;
    }

    public int getFinisherid() {
        return finisherid;
    }

    public void setFinisherid(int finisherid) {
        this.finisherid = finisherid;
    }

    public String getFinishcontent() {
        return finishcontent;
    }

    public void setFinishcontent(String finishcontent) {
        this.finishcontent = finishcontent;
    }

    public String getHphotos() {
        return hphotos;
    }

    public void setHphotos(String hphotos) {
        this.hphotos = hphotos;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }
}

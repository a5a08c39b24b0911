/*
 * Describes one entry of the data list in WxzyReordsListResponse, as Gson reads it from a JSON
 * object. Identifiers come in mixed types: gid and proid are strings, while sqrid and typeid are
 * ints, as are frstate and shstate. Accessors only get and set fields, so any int whose key is
 * missing reads as 0 and any missing string reads as null.
 */
package com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class WxzyRecordsModel extends AServerModel {
    private String desc;
    private int frstate;
    /**
     * Held as a String, so Gson also accepts a numeric JSON value here and stores its text.
     */
    private String gid;
    private String operator;
    private String proid;
    /**
     * Same key name and type as shstate in GetDetailRecordsResponse; 0 when the key is absent.
     */
    private int shstate;
    private int typeid;
    private String workaddr;
    private String workcontent;
    private String worktime;
    private String workunit;
    /**
     * An int, so a quoted numeric value such as "12" still parses, but a non-numeric value makes
     * Gson throw and fail the whole list.
     */
    private int sqrid;
    private String sqr;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getFrstate() {
        return frstate;
    }

    public void setFrstate(int frstate) {
        this.frstate = frstate;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public int getShstate() {
        return shstate;
    }

    public void setShstate(int shstate) {
        this.shstate = shstate;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getWorkaddr() {
        return workaddr;
    }

    public void setWorkaddr(String workaddr) {
        this.workaddr = workaddr;
    }

    public String getWorkcontent() {
        return workcontent;
    }

    public void setWorkcontent(String workcontent) {
        this.workcontent = workcontent;
    }

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public String getWorkunit() {
        return workunit;
    }

    public void setWorkunit(String workunit) {
        this.workunit = workunit;
    }

    public int getSqrid() {
        return sqrid;
    }

    public void setSqrid(int sqrid) {
        this.sqrid = sqrid;
    }

    public String getSqr() {
        return sqr;
    }

    public void setSqr(String sqr) {
        this.sqr = sqr;
    }
}

/*
 * Holds one order-taking record for a design task: who took it and when, its review note and time,
 * its state, and who created it and on which round. Each field has a getter and a setter, so
 * callers can both read and fill it. Every field is a String and starts as null, and nothing
 * checks or converts a value when it is set.
 */
package com.zenbetia.xinao.network.response.model.GetSJRWResponse;

import java.io.Serializable;

/**
 * Implements Serializable but, unlike the sibling models, extends nothing besides Object.
 */
public class DesignJQinfoModel implements Serializable {
    /**
     * Times here and below are stored exactly as set, with no parsing, so their format is whatever
     * the caller supplied.
     */
    private String bluetime;//接单时间
    private String geter;//接单人名字
    private String geterid;//接单人编码
    private String checkinfo;//审核信息
    private String checktime;//审核时间
    /**
     * The states are held as text, so test them with equals against "1", "2" or "3", because == on
     * strings compares references. A null state means the field was never set.
     */
    private String jqstate;//接单状态 1.未接单，2.已接单，3.已审核
    private String gid;
    private String proid;//项目ID
    private String taskid;//任务ID
    private String info;//备注
    private String createrid;//创建人ID
    private String creater;//创建人名字
    private String createtime;//创建时间
    /**
     * A count held as text, so parse it before comparing rounds: "10".compareTo("9") is negative.
     */
    private String createnum;//创建次数（第几次创建）

    public String getBluetime() {
        return bluetime;
    }

    public void setBluetime(String bluetime) {
        this.bluetime = bluetime;
    }

    public String getGeter() {
        return geter;
    }

    public void setGeter(String geter) {
        this.geter = geter;
    }

    public String getGeterid() {
        return geterid;
    }

    public void setGeterid(String geterid) {
        this.geterid = geterid;
    }

    public String getCheckinfo() {
        return checkinfo;
    }

    public void setCheckinfo(String checkinfo) {
        this.checkinfo = checkinfo;
    }

    public String getChecktime() {
        return checktime;
    }

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public String getJqstate() {
        return jqstate;
    }

    public void setJqstate(String jqstate) {
        this.jqstate = jqstate;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCreaterid() {
        return createrid;
    }

    public void setCreaterid(String createrid) {
        this.createrid = createrid;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatenum() {
        return createnum;
    }

    public void setCreatenum(String createnum) {
        this.createnum = createnum;
    }
}

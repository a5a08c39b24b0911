/*
 * Describes one design-task project row: the design and flow ids, design category, project name,
 * code and address, status codes, times, the units and people involved, a profit share, and the
 * task's name and round. It also carries a local isTop flag that has no counterpart among the
 * commented server fields. Every field has a getter and a setter with no logic, and all status and
 * number fields are Strings.
 */
package com.zenbetia.xinao.network.response.model.GetSJRWResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;

public class DesignTaskProjectModel extends AServerModel implements Serializable {
    /**
     * Starts false. Its accessors isTop and setTop follow the bean pattern for a boolean property
     * named top, so bean tools see top rather than isTop.
     */
    private boolean isTop;

    private String did;//设计ID
    private String gid;//设计流程ID
    /**
     * The ids are ordered integers but are stored as Strings, so sorting must parse them. As text,
     * "10" comes before "2".
     */
    private String typeid;//设计类别ID 有序整数
    private String typename;//设计类别 1.项目可研，2.方案设计，3.初步设计，4.概要设计，5.施工图设计，6.竣工设计
    private String name;//项目名称
    private String code;//工程编码
    private String address;//项目地址
    /**
     * Codes 1 to 4 arrive as text, so compare them with equals. For example,
     * "3".equals(getWtstatus()) also stays null-safe when the field is unset.
     */
    private String wtstatus;//托送类别 1.正常流程，2. 顺延设计时间，3.拒单，4.避单
    /**
     * The same rule as wtstatus applies: six text codes, checked with equals.
     */
    private String sjstatus;//设计流转状态 1.待分配，2.待认领，3.待评审，4.已完成，5.已露定，6.已废弃
    private String wttime;//托送时间
    private String fttime;//发起时间
    private String jsdw;//建设单位
    private String ecode;//承接分公司编号
    /**
     * These codes overlap in number with typename's categories, but they are separate fields and
     * this class does not keep them in step.
     */
    private String flag;//审核类别 1.可研审核，2.方案审核，3.初设审核，4.概设审核，5.施工图设计
    private String committime;//提交时间
    private String creater;//提交人
    private String sjry;//设计人员名称
    private String sjbm;//设计部门
    /**
     * A ratio held as text, so parse it before computing with it.
     */
    private String bfb;//盈利占比
    private String taskname;//任务名称
    private String tbtime;//上次任务提交时间
    /**
     * A round counter held as text, so "10" sorts before "9" unless it is parsed.
     */
    private String times;//第几次提交

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWtstatus() {
        return wtstatus;
    }

    public void setWtstatus(String wtstatus) {
        this.wtstatus = wtstatus;
    }

    public String getSjstatus() {
        return sjstatus;
    }

    public void setSjstatus(String sjstatus) {
        this.sjstatus = sjstatus;
    }

    public String getWttime() {
        return wttime;
    }

    public void setWttime(String wttime) {
        this.wttime = wttime;
    }

    public String getFttime() {
        return fttime;
    }

    public void setFttime(String fttime) {
        this.fttime = fttime;
    }

    public String getJsdw() {
        return jsdw;
    }

    public void setJsdw(String jsdw) {
        this.jsdw = jsdw;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCommittime() {
        return committime;
    }

    public void setCommittime(String committime) {
        this.committime = committime;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getSjry() {
        return sjry;
    }

    public void setSjry(String sjry) {
        this.sjry = sjry;
    }

    public String getSjbm() {
        return sjbm;
    }

    public void setSjbm(String sjbm) {
        this.sjbm = sjbm;
    }

    public String getBfb() {
        return bfb;
    }

    public void setBfb(String bfb) {
        this.bfb = bfb;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getTbtime() {
        return tbtime;
    }

    public void setTbtime(String tbtime) {
        this.tbtime = tbtime;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}

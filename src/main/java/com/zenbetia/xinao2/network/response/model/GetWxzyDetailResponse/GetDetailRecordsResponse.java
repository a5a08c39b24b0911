/*
 * Carries a set of text fields, a review state, two lists of WxczInfos, a photo list and a list of
 * FzrInfos, as Gson fills them from a server reply; GetDetailTotalResponse holds one of these in
 * its data field. Every field binds to the JSON key of its own name, except allgkcs and alldanger,
 * which read allGkcs and allDanger. Accessors only store and return references, with no checks or
 * copies, so a returned list is the instance Gson built and stays null when its key is absent.
 * getSptime and setSptime use the same shtime field as getShtime and setShtime.
 */
package com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.FzrInfos;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxczInfos;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDetailRecordsResponse extends AServerResponse {
    private String gkcs; //工控措施
    private String danger; //作业过程安全风险

    private String operator; //风险分析人员
    private String workunit; //申请单位
    private String worktime; //	作业时间
    private String workaddr; //作业地点
    private String workcontent;//作业内容
    private String qrdanger; //为作业过程危险有害因素选择带入的数据
    private String qrgkcs; //为工控措施选择带入的数据
    private String pname; //项目名
    /**
     * Gson reads this from the key allGkcs, because the annotation and not the field name decides
     * the key, so a reply that spells it allgkcs in lower case leaves this list null.
     */
    @SerializedName("allGkcs")
    private List<WxczInfos> allgkcs;
    /**
     * Bound to the key allDanger in the same way, so the lower-case alldanger key is ignored.
     */
    @SerializedName("allDanger")
    private List<WxczInfos> alldanger;

    private String aqzrr; //安全责任人信息
    private String spjy;
    private String dangerlev;
    private String spms; //审批描述
    private String dgtype; //动火类型
    private String dgss; //动火地点和时间

    private String shms;
    private String shr;
    private String shtime;
    /**
     * An int, so a reply that omits shstate leaves it at 0, which cannot be told apart from a 0
     * the server sent.
     */
    private int shstate;

    private String sqr; //申请人
    private String sqtime; //申请时间

    /**
     * Null when the reply has no pics key, so callers that iterate it need a null check first.
     */
    private List<DangerPhotoModel> pics;
    private List<FzrInfos> menArray;

    public List<WxczInfos> getAllgkcs() {
        return allgkcs;
    }

    public void setAllgkcs(List<WxczInfos> allgkcs) {
        this.allgkcs = allgkcs;
    }

    public List<WxczInfos> getAlldanger() {
        return alldanger;
    }

    public void setAlldanger(List<WxczInfos> alldanger) {
        this.alldanger = alldanger;
    }

    public String getShtime() {
        return shtime;
    }

    public void setShtime(String shtime) {
        this.shtime = shtime;
    }

    public int getShstate() {
        return shstate;
    }

    public void setShstate(int shstate) {
        this.shstate = shstate;
    }

    public String getShms() {
        return shms;
    }

    public void setShms(String shms) {
        this.shms = shms;
    }

    public String getShr() {
        return shr;
    }

    public void setShr(String shr) {
        this.shr = shr;
    }

    public String getQrdanger() {
        return qrdanger;
    }

    public void setQrdanger(String qrdanger) {
        this.qrdanger = qrdanger;
    }

    public String getQrgkcs() {
        return qrgkcs;
    }

    public void setQrgkcs(String qrgkcs) {
        this.qrgkcs = qrgkcs;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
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

    public String getWorkunit() {
        return workunit;
    }

    public void setWorkunit(String workunit) {
        this.workunit = workunit;
    }

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getAqzrr() {
        return aqzrr;
    }

    public void setAqzrr(String aqzrr) {
        this.aqzrr = aqzrr;
    }

    public String getDanger() {
        return danger;
    }

    /**
     * Writes the danger field, not qrdanger, whatever the parameter is called; the two fields are
     * filled independently of each other.
     */
    public void setDanger(String qrdanger) {
        this.danger = qrdanger;
    }

    public String getGkcs() {
        return gkcs;
    }

    /**
     * Writes gkcs and leaves qrgkcs untouched.
     */
    public void setGkcs(String qrgkcs) {
        this.gkcs = qrgkcs;
    }

    /**
     * Returns shtime, so it always gives the same value as getShtime.
     */
    public String getSptime() {
        return shtime;
    }

    /**
     * Overwrites shtime, so a later setShtime replaces this value, and this call replaces any
     * value stored earlier by setShtime or by Gson.
     */
    public void setSptime(String sptime) {
        this.shtime = sptime;
    }

    public String getSpms() {
        return spms;
    }

    public void setSpms(String spms) {
        this.spms = spms;
    }

    public List<FzrInfos> getMenArray() {
        return menArray;
    }

    public void setMenArray(List<FzrInfos> menArray) {
        this.menArray = menArray;
    }

    public String getSqr() {
        return sqr;
    }

    public void setSqr(String sqr) {
        this.sqr = sqr;
    }

    public String getSqtime() {
        return sqtime;
    }

    public void setSqtime(String sqtime) {
        this.sqtime = sqtime;
    }

    public String getDgtype() {
        return dgtype;
    }

    public void setDgtype(String dgtype) {
        this.dgtype = dgtype;
    }

    public String getDgss() {
        return dgss;
    }

    public void setDgss(String dgss) {
        this.dgss = dgss;
    }

    public String getSpjy() {
        return spjy;
    }

    public void setSpjy(String spjy) {
        this.spjy = spjy;
    }

    public String getDangerlev() {
        return dangerlev;
    }

    public void setDangerlev(String dangerlev) {
        this.dangerlev = dangerlev;
    }

    public List<DangerPhotoModel> getPics() {
        return pics;
    }

    public void setPics(List<DangerPhotoModel> pics) {
        this.pics = pics;
    }


}

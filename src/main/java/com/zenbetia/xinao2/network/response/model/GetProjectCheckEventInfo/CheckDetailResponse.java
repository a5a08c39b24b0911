/*
 * Models one check record with creator, accepter and finisher data, times and photos as raw
 * strings, and int state codes. It also holds two nested lists, wtArray of ProjectCheckDetail and
 * finishs of CheckFinishResponse. GetProjectCheckDetailResponse carries these records in its data
 * list. Nothing is parsed or validated, so callers must turn time and photo strings into values
 * themselves. The wtArray field has two accessor pairs whose names differ only in case, and both
 * pairs read and write the same field.
 */
package com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class CheckDetailResponse extends AServerResponse {
    private String creater;
    private String creatertime;
    private String content;
    private String type;
    private String accepter;
    private String accepttime;
    /**
     * Int code passed through as is; it is a different field from checkstate further down.
     */
    private int state;
    /**
     * A single string, not a list, so any splitting into several photos is left to callers.
     */
    private String qphotos;
    private String plantime;
    private String finishcontent;
    private String finisher;
    /**
     * Stored separately from finishId; the two ints are set and returned independently.
     */
    private int finisherid;
    private String finishtime;
    /**
     * Defaults to 0 when unset, which callers cannot tell apart from a real 0.
     */
    private int proid;
    private String hphotos;
    private String reason;
    private String checktime;
    /**
     * Not linked to finisherid or to the gid of any entry in finishs.
     */
    private int finishId;

    /**
     * Null when unset; both accessor pairs below hand out this same list reference.
     */
    private List<ProjectCheckDetail> wtArray;
    /**
     * Each entry has its own finisher fields and approve object, held apart from the flat finisher
     * fields of this record.
     */
    private List<CheckFinishResponse> finishs;  //整改

    public List<ProjectCheckDetail> getWtArray() {
        return wtArray;
    }

    public void setWtArray(List<ProjectCheckDetail> wtArray) {
        this.wtArray = wtArray;
    }



    public List<CheckFinishResponse> getFinishs() {
        return finishs;
    }

    public void setFinishs(List<CheckFinishResponse> finishs) {
        this.finishs = finishs;
    }

    /**
     * Its place among the methods has no effect on how it is stored or filled.
     */
    private int checkstate;



    public int getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(int checkstate) {
        this.checkstate = checkstate;
    }

    /**
     * Alias of getWtArray with different case; either name returns the same list.
     */
    public List<ProjectCheckDetail> getWtarray() {
        return wtArray;
    }

    /**
     * Alias of setWtArray; a write through either replaces the list both getters return.
     */
    public void setWtarray(List<ProjectCheckDetail> wtarray) {
        this.wtArray = wtarray;
    }

    public int getFinishId() {
        return finishId;
    }

    public void setFinishId(int finishId) {
        this.finishId = finishId;
    }

    /**
     * Raw string, like the other time fields; no format is enforced here.
     */
    public String getChecktime() {
        return checktime;
    }

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getHphotos() {
        return hphotos;
    }

    public void setHphotos(String hphotos) {
        this.hphotos = hphotos;
    }

    public String getFinishcontent() {
        return finishcontent;
    }

    public void setFinishcontent(String finishcontent) {
        this.finishcontent = finishcontent;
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

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public int getProid() {
        return proid;
    }

    public void setProid(int proid) {
        this.proid = proid;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatertime() {
        return creatertime;
    }

    public void setCreatertime(String creatertime) {
        this.creatertime = creatertime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccepter() {
        return accepter;
    }

    public void setAccepter(String accepter) {
        this.accepter = accepter;
    }

    public String getAccepttime() {
        return accepttime;
    }

    public void setAccepttime(String accepttime) {
        this.accepttime = accepttime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getQphotos() {
        return qphotos;
    }

    public void setQphotos(String qphotos) {
        this.qphotos = qphotos;
    }

    public String getPlantime() {
        return plantime;
    }

    public void setPlantime(String plantime) {
        this.plantime = plantime;
    }
}

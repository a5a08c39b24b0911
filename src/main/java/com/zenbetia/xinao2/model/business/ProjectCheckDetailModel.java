/*
 * Describes one project rectification order in detail: its type, acceptor, acceptance and plan
 * times, numeric state and internal-review state, the problem rows in wtarray, the completion
 * records in finishs, the issue's creator and content, and before and after photos as
 * SingleSpotInfo. It also keeps one completion's content, time and finisher on its own fields,
 * apart from the finishs list, and nothing here keeps the two in step. getCheckState turns the
 * numeric state into a display label, and the rest is plain storage. Being Serializable, the
 * object can be written whole through Java object streams.
 */
package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.ProjectCheckDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 项目整改详情实体类
 *
 */
public class ProjectCheckDetailModel extends ABusinessModel implements Serializable{


    private String type;//整改类型

    private String accepter;//接受整改人

    private String accepttime;//接受整改时间

    /**
     * Numeric state read by getCheckState to build its label; it is 0 until set, which maps to
     * 已发起.
     */
    private int state;//整改单状态

    private int checkstate;// 内审状态  0 内审不通过  1 内审通过   2未内审

    private List<ProjectCheckDetail> wtarray; // 问题描述数组 返回时使用

    public List<CheckFinishModel> getFinishs() {
        return finishs;
    }

    public void setFinishs(List<CheckFinishModel> finishs) {
        this.finishs = finishs;
    }

    /**
     * Each CheckFinishModel entry carries its own photos and nested review, so every item in this
     * list has its own approval data.
     */
    private List<CheckFinishModel> finishs;//整改信息集合

    public int getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(int checkstate) {
        this.checkstate = checkstate;
    }

    public List<ProjectCheckDetail> getWtarray() {
        return wtarray;
    }

    public void setWtarray(List<ProjectCheckDetail> wtarray) {
        this.wtarray = wtarray;
    }

    private int compelteid; //站内足场抽查
    private String checktime;//检查时间
    private String reason;//整改原因

    public int getCompelteid() {
        return compelteid;
    }

    public void setCompelteid(int compelteid) {
        this.compelteid = compelteid;
    }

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

    public String getFinishcontent() {
        return finishcontent;
    }

    public void setFinishcontent(String finishcontent) {
        this.finishcontent = finishcontent;
    }

    private String finishcontent;//整改内容

    private String finishtime; //整改完成时间
    private int finishid; //整改人ID
    private String finisher; //整改人

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public int getFinishid() {
        return finishid;
    }

    public void setFinishid(int finishid) {
        this.finishid = finishid;
    }

    public String getFinisher() {
        return finisher;
    }

    public void setFinisher(String finisher) {
        this.finisher = finisher;
    }



    private int proid;//所属项目的ID

    private String creater; //创建者

    private String content; //问题描述

    private String creatertime; //创建时间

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

    private String plantime;//计划整改完成时间

    public String getPlantime() {
        return plantime;
    }

    public void setPlantime(String plantime) {
        this.plantime = plantime;
    }

    /**
     * Photo info held as SingleSpotInfo objects; because the class is Serializable, writing it
     * through ObjectOutputStream throws NotSerializableException unless these objects, the list
     * elements and the lists themselves can be serialized.
     */
    private SingleSpotInfo qphotos;

    public SingleSpotInfo getQphotos() {
        return qphotos;
    }

    public void setQphotos(SingleSpotInfo qphotos) {
        this.qphotos = qphotos;
    }

    public SingleSpotInfo getHphotos() {
        return hphotos;
    }

    public void setHphotos(SingleSpotInfo hphotos) {
        this.hphotos = hphotos;
    }

    private SingleSpotInfo hphotos;

    /**
     * Reads state, not checkstate, whose getter differs only in letter case. Values 0 to 4 each
     * give a fixed label, for example state 2 returns 整改完成. Any other value, such as 5 or -1,
     * matches no case and returns null, so callers that display the result must handle null.
     */
    public String getCheckState() {
        String satus = null;

        switch (state) {
            case 0:
                satus = "已发起";
                break;
            case 1:
                satus = "接受整改";
                break;
            case 2:
                satus = "整改完成";
                break;
            case 3:
                satus = "审核通过";
                break;
            case 4:
                satus = "再次整改";
                break;
        }
        return satus;
    }
}

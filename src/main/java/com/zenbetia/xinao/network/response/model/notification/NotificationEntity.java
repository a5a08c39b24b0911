/*
 * Holds one notification: sender and receiver ids and names, message text, the related project and
 * function, jump URLs and a URL parameter string, state, type, and send and receive times, all
 * stored as Strings. It implements Serializable, so an entity can be turned into bytes and back,
 * and any field added later must also be serializable. Only five fields have setters: removeId,
 * sgdtid, itemRiskCode, riskCode and szjlReportState. All others are read-only here, set from
 * outside this class.
 */
package com.zenbetia.xinao.network.response.model.notification;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;

public class NotificationEntity extends AServerModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class. Changing it makes existing serialized data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6972990649635978702L;

    private String funid;
    private String removeId; //移除Id
    private String gid;   // 事件Id
    private String proid; // 工程Id
    private String itemRiskCode; // 参数风险编码
    /**
     * Stored separately from itemRiskCode, with its own getter and setter, so setting one leaves
     * the other unchanged.
     */
    private String riskCode; // 参数风险编码

    private String senderid;  // 发出者id
    private String sender;    // 发出者
    private String msg;
    private String proname;   // 工程名称
    private String opername;   // 业主
    private String procode;    // 标段代码
    private String funname;    //功能名称
    private String geterid;   // 接受者id
    private String geter;     // 接收者
    /**
     * moveUrl and jumpurl are distinct fields with distinct getters, and neither falls back to the
     * other.
     */
    private String moveUrl;   // 跳转的详情网页地址
    private String state;     // 状态
    private String openmsg;     //施工通知单
    private String sgdtid;
    private String jumpurl;
    private String type;
    /**
     * Kept as one raw String, so it is not split into parameters here.
     */
    private String urlparam;
    /**
     * Has a getter only, unlike szjlReportState below, which can also be set.
     */
    private String szjlCreateTime;
    /**
     * A String, so no time parsing or time-zone handling happens here.
     */
    private String sendtime; // 消息发送时间
    private String gettime;
    // 施工章程提交状态
    private String szjlReportState;

    public String getItemRiskCode() {
        return itemRiskCode;
    }

    public void setItemRiskCode(String itemRiskCode) {
        this.itemRiskCode = itemRiskCode;
    }

    public String getRiskCode() {
        return riskCode;
    }

    public void setRiskCode(String riskCode) {
        this.riskCode = riskCode;
    }

    public String getSzjlReportState() {
        return szjlReportState;
    }

    public void setSzjlReportState(String szjlReportState) {
        this.szjlReportState = szjlReportState;
    }

    public String getRemoveId() {
        return removeId;
    }

    public void setRemoveId(String removeId) {
        this.removeId = removeId;
    }

    public String getSgdtid() {
        return sgdtid;
    }

    public void setSgdtid(String sgdtid) {
        this.sgdtid = sgdtid;
    }

    public String getSzjlCreateTime() {
        return szjlCreateTime;
    }

    public String getMoveUrl() {
        return moveUrl;
    }

    public String getGettime() {
        return gettime;
    }

    public String getSenderid() {
        return senderid;
    }

    public String getProname() {
        return proname;
    }

    public String getGeterid() {
        return geterid;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getOpenmsg() {
        return openmsg;
    }

    public String getMsg() {
        return msg;
    }

    public String getFunid() {
        return funid;
    }

    public String getUrlparam() {
        return urlparam;
    }

    public String getSender() {
        return sender;
    }

    public String getFunname() {
        return funname;
    }

    public String getGid() {
        return gid;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public String getProid() {
        return proid;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getOpername() {
        return opername;
    }

    public String getProcode() {
        return procode;
    }

    public String getGeter() {
        return geter;
    }
}

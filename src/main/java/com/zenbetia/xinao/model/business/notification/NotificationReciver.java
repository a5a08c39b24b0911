package com.zenbetia.xinao.model.business.notification;

import com.zenbetia.xinao.network.response.model.AServerModel;

/**
 * A flat record of string fields, built on AServerModel, for one received message. It holds a
 * message id, system and opened flags, receiver fields, project name and id, a type, a send time,
 * message text and a function module id. The class adds only getters and setters, with no parsing
 * or checks. Even the yes/no flags and the send time are plain strings, returned exactly as set or
 * null if never set.
 */
public class NotificationReciver extends AServerModel {

    // 消息id
    private String msgid;
    // 是否系统消息
    private String sysMsg;
    // 是否打开消息
    private String openMsg;
    /**
     * geterid and geter are set independently, and no code here keeps them paired.
     */
    private String geterid;
    private String geter;
    // 项目名称
    private String projectname;
    // 项目id
    private String proid;
    // 消息类型
    private String type;
    // 发送时间
    private String sendtime;
    // 消息内容
    private String msg;
    // 功能模块Id
    private String funid;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    /**
     * The flag is text rather than a boolean, so callers must compare string values, and it is
     * null if never set.
     */
    public String getSysMsg() {
        return sysMsg;
    }

    public void setSysMsg(String sysMsg) {
        this.sysMsg = sysMsg;
    }

    public String getOpenMsg() {
        return openMsg;
    }

    public void setOpenMsg(String openMsg) {
        this.openMsg = openMsg;
    }

    public String getGeterid() {
        return geterid;
    }

    public void setGeterid(String geterid) {
        this.geterid = geterid;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The send time stays as unparsed text. Any ordering or date arithmetic needs parsing
     * elsewhere.
     */
    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFunid() {
        return funid;
    }

    public void setFunid(String funid) {
        this.funid = funid;
    }

    public String getGeter() {
        return geter;
    }

    public void setGeter(String geter) {
        this.geter = geter;
    }
}

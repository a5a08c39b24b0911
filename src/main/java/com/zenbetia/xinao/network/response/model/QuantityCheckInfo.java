/*
 * Holds one quality-check record as plain fields with getters and setters and no validation; state
 * and user id are ints and everything else is a string.
 */
package com.zenbetia.xinao.network.response.model;

public class QuantityCheckInfo {

    private String createtime; // 创建时间
    /**
     * A primitive int, so a record whose user id was never set reads as 0.
     */
    private int userid; // 登录人
    private String username; // 登录人姓名
    /**
     * Starts at -1 so an unset state can be told apart from any real state code, which an int
     * field cannot show with null.
     */
    private int checkstate=-1; // 检测类型
    private String checkstatus; // 检测类型名称
    private String checkinfo; // 检测信息
    /**
     * Kept as text, so any parsing of the time is left to the caller.
     */
    private String checktime; // 检测时间
    private String msg;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(int checkstate) {
        this.checkstate = checkstate;
    }

    public String getCheckstatus() {
        return checkstatus;
    }

    public void setCheckstatus(String checkstatus) {
        this.checkstatus = checkstatus;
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

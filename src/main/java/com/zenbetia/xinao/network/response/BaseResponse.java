/*
 * Holds the common fields of a server reply: a code, two message strings (hintMessage and msg), a
 * success flag and powerGid, each reachable only through its getter and setter.
 */
package com.zenbetia.xinao.network.response;

public class BaseResponse {
    private String code;
    private String hintMessage;
    private String msg;
    /**
     * A boxed Boolean, so getSuccess returns null until it is set, and unboxing that null in a
     * condition throws NullPointerException.
     */
    private Boolean success;
    private String powerGid;
    public String getPowerGid() {
        return powerGid;
    }
    public void setPowerGid(String powerGid) {
        this.powerGid = powerGid;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getHintMessage() {
        return hintMessage;
    }
    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public Boolean getSuccess() {
        return success;
    }
    public void setSuccess(Boolean success) {
        this.success = success;
    }
    
}

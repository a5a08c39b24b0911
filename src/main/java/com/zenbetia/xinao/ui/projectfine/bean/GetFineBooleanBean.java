package com.zenbetia.xinao.ui.projectfine.bean;

import java.io.Serializable;

/** 是否有发起权限一类的布尔返回。 */
public class GetFineBooleanBean implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private Boolean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHintMessage() {
        return hintMessage;
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }

    public Boolean getData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
    }
}

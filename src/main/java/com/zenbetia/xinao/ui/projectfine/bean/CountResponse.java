package com.zenbetia.xinao.ui.projectfine.bean;

import java.io.Serializable;

/** 计数类接口（申诉数等）的返回。 */
public class CountResponse implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}

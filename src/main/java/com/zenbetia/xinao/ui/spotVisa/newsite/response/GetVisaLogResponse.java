package com.zenbetia.xinao.ui.spotVisa.newsite.response;

import java.io.Serializable;
import java.util.List;

/** 签证操作日志（getVisaLog）的返回。 */
public class GetVisaLogResponse implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private List<VisaOperateBean> data;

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

    public List<VisaOperateBean> getData() {
        return data;
    }

    public void setData(List<VisaOperateBean> data) {
        this.data = data;
    }
}

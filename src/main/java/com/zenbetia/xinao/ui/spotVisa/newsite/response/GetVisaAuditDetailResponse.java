package com.zenbetia.xinao.ui.spotVisa.newsite.response;

import java.io.Serializable;
import java.util.List;

/** 签证审核记录（getVisaAuditDetail）的返回。 */
public class GetVisaAuditDetailResponse implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private List<VisaAuditItem> data;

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

    public List<VisaAuditItem> getData() {
        return data;
    }

    public void setData(List<VisaAuditItem> data) {
        this.data = data;
    }
}

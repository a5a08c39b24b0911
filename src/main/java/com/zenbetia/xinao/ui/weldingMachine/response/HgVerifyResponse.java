package com.zenbetia.xinao.ui.weldingMachine.response;

import java.io.Serializable;

/** 焊工核验（menVerify）的返回。 */
public class HgVerifyResponse implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private HgUser data;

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

    public HgUser getData() {
        return data;
    }

    public void setData(HgUser data) {
        this.data = data;
    }
}

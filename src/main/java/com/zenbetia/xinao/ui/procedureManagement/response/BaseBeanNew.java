package com.zenbetia.xinao.ui.procedureManagement.response;

import java.io.Serializable;

/** 新接口的通用返回：code 和 msg。 */
public class BaseBeanNew implements Serializable {

    private String code;
    private String msg;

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
}

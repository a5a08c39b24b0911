package com.zenbetia.xinao.ui.main.response;

import com.zenbetia.xinao.model.view.AppMenu;
import java.io.Serializable;
import java.util.List;

/** 常用应用（getMyMenu）的返回。 */
public class MyMenuBean implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private List<AppMenu> data;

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

    public List<AppMenu> getData() {
        return data;
    }

    public void setData(List<AppMenu> data) {
        this.data = data;
    }
}

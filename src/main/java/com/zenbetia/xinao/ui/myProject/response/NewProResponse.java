package com.zenbetia.xinao.ui.myProject.response;

import java.io.Serializable;
import java.util.List;

/** 项目列表（getNewProjectList）的返回。 */
public class NewProResponse implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<NewProject> list;

        public List<NewProject> getList() {
            return list;
        }

        public void setList(List<NewProject> list) {
            this.list = list;
        }
    }
}

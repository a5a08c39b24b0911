package com.zenbetia.xinao.ui.projectcheck.response;

import java.io.Serializable;

/** 工程检查权限（getExamineAuth）的返回；data 放进 Intent。 */
public class PostExamineAuthResponse implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        private Boolean canCreate;
        private Boolean canFeedback;

        public Boolean getCanCreate() {
            return canCreate;
        }

        public void setCanCreate(Boolean canCreate) {
            this.canCreate = canCreate;
        }

        public Boolean getCanFeedback() {
            return canFeedback;
        }

        public void setCanFeedback(Boolean canFeedback) {
            this.canFeedback = canFeedback;
        }
    }
}

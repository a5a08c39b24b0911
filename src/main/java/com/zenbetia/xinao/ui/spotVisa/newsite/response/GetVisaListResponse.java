package com.zenbetia.xinao.ui.spotVisa.newsite.response;

import java.io.Serializable;
import java.util.List;

/** 签证列表（getVisaList）的返回。 */
public class GetVisaListResponse implements Serializable {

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

        /** 当前用户能否发起签证 */
        private boolean hasVisaOrderStartPermission;
        private List<SiteVisaBean> list;

        public boolean isHasVisaOrderStartPermission() {
            return hasVisaOrderStartPermission;
        }

        public void setHasVisaOrderStartPermission(boolean hasVisaOrderStartPermission) {
            this.hasVisaOrderStartPermission = hasVisaOrderStartPermission;
        }

        public List<SiteVisaBean> getList() {
            return list;
        }

        public void setList(List<SiteVisaBean> list) {
            this.list = list;
        }
    }
}

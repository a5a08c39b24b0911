package com.zenbetia.xinao.ui.landcompensate.response;

import com.zenbetia.xinao.ui.landcompensate.modle.CLFAProBean;
import java.io.Serializable;
import java.util.List;

/** 赔偿单列表（getCLFARecordList）的返回。 */
public class GetCLFARecordListResponse implements Serializable {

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

        /** 当前用户能否发起赔偿单 */
        private Boolean hasPaymentOrderWritePermission;
        private List<CLFAProBean> list;

        public Boolean getHasPaymentOrderWritePermission() {
            return hasPaymentOrderWritePermission;
        }

        public void setHasPaymentOrderWritePermission(Boolean hasPaymentOrderWritePermission) {
            this.hasPaymentOrderWritePermission = hasPaymentOrderWritePermission;
        }

        public List<CLFAProBean> getList() {
            return list;
        }

        public void setList(List<CLFAProBean> list) {
            this.list = list;
        }
    }
}

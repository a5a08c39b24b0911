package com.zenbetia.xinao.ui.projectfine.bean;

import java.io.Serializable;
import java.util.List;

/** 罚单操作记录（getfineLog）的返回。 */
public class FineLogBean implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private List<DataDTO> data;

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

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        private String nodeName;
        private String operateResultName;
        private String operatorRealName;
        private String createTime;
        private String remark;
        /** 工作流查看地址 */
        private String workflowUrl;

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getOperateResultName() {
            return operateResultName;
        }

        public void setOperateResultName(String operateResultName) {
            this.operateResultName = operateResultName;
        }

        public String getOperatorRealName() {
            return operatorRealName;
        }

        public void setOperatorRealName(String operatorRealName) {
            this.operatorRealName = operatorRealName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getWorkflowUrl() {
            return workflowUrl;
        }

        public void setWorkflowUrl(String workflowUrl) {
            this.workflowUrl = workflowUrl;
        }
    }
}

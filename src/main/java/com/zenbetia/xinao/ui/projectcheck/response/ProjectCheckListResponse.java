package com.zenbetia.xinao.ui.projectcheck.response;

import java.io.Serializable;
import java.util.List;

/** 工程检查列表的返回。 */
public class ProjectCheckListResponse implements Serializable {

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

        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /** 一次检查；放进 Intent。securityStatus："0" 已保存，"1" 反馈中 ... */
        public static class ListDTO implements Serializable {

            private String gid;
            private String proCode;
            private String proName;
            private String proTypeName;
            private String proProgress;
            private String securityStatus;
            private String createId;
            private String createName;
            private String createTime;
            private String examineTotal;
            private String unqualifiedCnt;
            private String noFeedbackCnt;

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getProCode() {
                return proCode;
            }

            public void setProCode(String proCode) {
                this.proCode = proCode;
            }

            public String getProName() {
                return proName;
            }

            public void setProName(String proName) {
                this.proName = proName;
            }

            public String getProTypeName() {
                return proTypeName;
            }

            public void setProTypeName(String proTypeName) {
                this.proTypeName = proTypeName;
            }

            public String getProProgress() {
                return proProgress;
            }

            public void setProProgress(String proProgress) {
                this.proProgress = proProgress;
            }

            public String getSecurityStatus() {
                return securityStatus;
            }

            public void setSecurityStatus(String securityStatus) {
                this.securityStatus = securityStatus;
            }

            public String getCreateId() {
                return createId;
            }

            public void setCreateId(String createId) {
                this.createId = createId;
            }

            public String getCreateName() {
                return createName;
            }

            public void setCreateName(String createName) {
                this.createName = createName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getExamineTotal() {
                return examineTotal;
            }

            public void setExamineTotal(String examineTotal) {
                this.examineTotal = examineTotal;
            }

            public String getUnqualifiedCnt() {
                return unqualifiedCnt;
            }

            public void setUnqualifiedCnt(String unqualifiedCnt) {
                this.unqualifiedCnt = unqualifiedCnt;
            }

            public String getNoFeedbackCnt() {
                return noFeedbackCnt;
            }

            public void setNoFeedbackCnt(String noFeedbackCnt) {
                this.noFeedbackCnt = noFeedbackCnt;
            }
        }
    }
}

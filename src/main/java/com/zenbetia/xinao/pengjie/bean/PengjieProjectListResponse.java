package com.zenbetia.xinao.pengjie.bean;

import java.io.Serializable;
import java.util.List;

/** 可选碰接项目列表（getPengjieProjectList）的返回。 */
public class PengjieProjectListResponse implements Serializable {

    private String code;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /** 一个项目；check 是界面上的勾选状态（不从服务端来，默认未选）。 */
        public static class ListDTO implements Serializable {

            private String proId;
            private String proCode;
            private String proName;
            private String proTypeName;
            private String processName;
            private String acceptance;
            private String airtightFinishTime;
            private Boolean check = false;

            public Boolean getCheck() {
                return check;
            }

            public void setCheck(Boolean check) {
                this.check = check;
            }

            public String getProId() {
                return proId;
            }

            public void setProId(String proId) {
                this.proId = proId;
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

            public String getProcessName() {
                return processName;
            }

            public void setProcessName(String processName) {
                this.processName = processName;
            }

            public String getAcceptance() {
                return acceptance;
            }

            public void setAcceptance(String acceptance) {
                this.acceptance = acceptance;
            }

            public String getAirtightFinishTime() {
                return airtightFinishTime;
            }

            public void setAirtightFinishTime(String airtightFinishTime) {
                this.airtightFinishTime = airtightFinishTime;
            }
        }
    }
}

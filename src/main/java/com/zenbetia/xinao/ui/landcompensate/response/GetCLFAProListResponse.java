package com.zenbetia.xinao.ui.landcompensate.response;

import java.io.Serializable;
import java.util.List;

/** 可选项目分页列表的返回（赔偿、罚款、工程检查选项目共用）。 */
public class GetCLFAProListResponse implements Serializable {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /** 一个项目；选中后整个放进 Intent。 */
        public static class ListBean implements Serializable {

            private String gid;
            private String code;
            private String name;
            private String ecode;
            private String ccode;
            private String typeid;
            private String typeName;
            private String proTypeName;
            private String processName;
            /** 与当前位置的距离（米） */
            private String distance;

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEcode() {
                return ecode;
            }

            public void setEcode(String ecode) {
                this.ecode = ecode;
            }

            public String getCcode() {
                return ccode;
            }

            public void setCcode(String ccode) {
                this.ccode = ccode;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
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

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }
        }
    }
}

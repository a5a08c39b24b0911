package com.zenbetia.xinao.tuoluoyi.bean;

import java.io.Serializable;
import java.util.List;

/** 一个项目的陀螺仪采集记录（getProPageDetails）的返回。 */
public class TlyDetailsInfo implements Serializable {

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

        public static class ListBean implements Serializable {

            private int id;
            private String deviceCode;
            private String proCode;
            private String gathererName;
            private String gatherTime;
            private String constructOrgName;
            /** 三维轨迹图地址 */
            private String graphUrl3d;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getDeviceCode() {
                return deviceCode;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public String getProCode() {
                return proCode;
            }

            public void setProCode(String proCode) {
                this.proCode = proCode;
            }

            public String getGathererName() {
                return gathererName;
            }

            public void setGathererName(String gathererName) {
                this.gathererName = gathererName;
            }

            public String getGatherTime() {
                return gatherTime;
            }

            public void setGatherTime(String gatherTime) {
                this.gatherTime = gatherTime;
            }

            public String getConstructOrgName() {
                return constructOrgName;
            }

            public void setConstructOrgName(String constructOrgName) {
                this.constructOrgName = constructOrgName;
            }

            public String getGraphUrl3d() {
                return graphUrl3d;
            }

            public void setGraphUrl3d(String graphUrl3d) {
                this.graphUrl3d = graphUrl3d;
            }
        }
    }
}

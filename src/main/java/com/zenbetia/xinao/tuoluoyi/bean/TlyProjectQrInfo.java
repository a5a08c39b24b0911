package com.zenbetia.xinao.tuoluoyi.bean;

import java.io.Serializable;
import java.util.List;

/** 附近可生成陀螺仪二维码的项目（getDistanceGyro）的返回。 */
public class TlyProjectQrInfo implements Serializable {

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

            private int gid;
            private String code;
            private String name;
            private String processName;
            private String throughPeople;
            /** 与当前位置的距离（米） */
            private String distance;

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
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

            public String getProcessName() {
                return processName;
            }

            public void setProcessName(String processName) {
                this.processName = processName;
            }

            public String getThroughPeople() {
                return throughPeople;
            }

            public void setThroughPeople(String throughPeople) {
                this.throughPeople = throughPeople;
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

package com.zenbetia.xinao.tuoluoyi.bean;

import java.io.Serializable;
import java.util.List;

/** 一条采集记录里的测点（getProPageDetailsPage）的返回。 */
public class TlyProjectChlid implements Serializable {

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

            private String deviceCode;
            /** 里程（米） */
            private String mileage;
            private String north;
            private String east;
            private String height;
            private String remark;

            public String getDeviceCode() {
                return deviceCode;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public String getMileage() {
                return mileage;
            }

            public void setMileage(String mileage) {
                this.mileage = mileage;
            }

            public String getNorth() {
                return north;
            }

            public void setNorth(String north) {
                this.north = north;
            }

            public String getEast() {
                return east;
            }

            public void setEast(String east) {
                this.east = east;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}

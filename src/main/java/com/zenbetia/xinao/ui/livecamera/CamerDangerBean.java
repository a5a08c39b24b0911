package com.zenbetia.xinao.ui.livecamera;

import java.io.Serializable;
import java.util.List;

/** 危险作业可选球机（getDangerCamerList）的返回。 */
public class CamerDangerBean implements Serializable {

    private String code;
    private String msg;
    private String hintMessage;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** 一台球机；bindState "1" 已被别的作业占用（info 是原因），dangerState 1 表示已绑到本作业；check 是界面上的勾选。 */
    public static class DataBean implements Serializable {

        private String ccode;
        private String cname;
        private String cameraType;
        private String state;
        private String bindState;
        private String info;
        private int dangerState;
        private boolean check;

        public String getCcode() {
            return ccode;
        }

        public void setCcode(String ccode) {
            this.ccode = ccode;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getCameraType() {
            return cameraType;
        }

        public void setCameraType(String cameraType) {
            this.cameraType = cameraType;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getBindState() {
            return bindState;
        }

        public void setBindState(String bindState) {
            this.bindState = bindState;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getDangerState() {
            return dangerState;
        }

        public void setDangerState(int dangerState) {
            this.dangerState = dangerState;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}

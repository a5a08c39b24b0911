package com.zenbetia.xinao.ui.main.response;

import java.io.Serializable;
import java.util.List;

/** 首页各组织的项目统计（getListGroup）的返回。 */
public class ListGroupBean implements Serializable {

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

    /** 一个组织（地图上的一个点）及其下的在建项目；markerPos 是信息窗里当前显示的项目序号。 */
    public static class DataDTO implements Serializable {

        private String lonlat;
        private int markerPos;
        private List<ListDTO> list;

        public String getLonlat() {
            return lonlat;
        }

        public void setLonlat(String lonlat) {
            this.lonlat = lonlat;
        }

        public int getMarkerPos() {
            return markerPos;
        }

        public void setMarkerPos(int markerPos) {
            this.markerPos = markerPos;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public static class ListDTO implements Serializable {

            private String gid;
            private String proId;
            private String proName;
            private String proCode;
            private String lonlat;
            private String operatorLeader;
            private String operatorCount;
            private String dangerCount;
            private String cameraBindState;
            private String cameraState;

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getProId() {
                return proId;
            }

            public void setProId(String proId) {
                this.proId = proId;
            }

            public String getProName() {
                return proName;
            }

            public void setProName(String proName) {
                this.proName = proName;
            }

            public String getProCode() {
                return proCode;
            }

            public void setProCode(String proCode) {
                this.proCode = proCode;
            }

            public String getLonlat() {
                return lonlat;
            }

            public void setLonlat(String lonlat) {
                this.lonlat = lonlat;
            }

            public String getOperatorLeader() {
                return operatorLeader;
            }

            public void setOperatorLeader(String operatorLeader) {
                this.operatorLeader = operatorLeader;
            }

            public String getOperatorCount() {
                return operatorCount;
            }

            public void setOperatorCount(String operatorCount) {
                this.operatorCount = operatorCount;
            }

            public String getDangerCount() {
                return dangerCount;
            }

            public void setDangerCount(String dangerCount) {
                this.dangerCount = dangerCount;
            }

            public String getCameraBindState() {
                return cameraBindState;
            }

            public void setCameraBindState(String cameraBindState) {
                this.cameraBindState = cameraBindState;
            }

            public String getCameraState() {
                return cameraState;
            }

            public void setCameraState(String cameraState) {
                this.cameraState = cameraState;
            }
        }
    }
}

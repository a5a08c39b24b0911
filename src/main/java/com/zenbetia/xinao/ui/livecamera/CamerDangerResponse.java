package com.zenbetia.xinao.ui.livecamera;

import java.io.Serializable;
import java.util.List;

/** 危险作业绑定球机的请求体。 */
public class CamerDangerResponse implements Serializable {

    private String dangerId;
    private String proId;
    private String userId;
    private String username;
    private List<CameraListBean> cameraList;

    public String getDangerId() {
        return dangerId;
    }

    public void setDangerId(String dangerId) {
        this.dangerId = dangerId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<CameraListBean> getCameraList() {
        return cameraList;
    }

    public void setCameraList(List<CameraListBean> cameraList) {
        this.cameraList = cameraList;
    }

    public static class CameraListBean implements Serializable {

        private String ccode;
        private String cname;
        private String cameraType;
        private String sceneName;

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

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }
    }
}

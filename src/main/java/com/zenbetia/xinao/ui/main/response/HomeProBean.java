/*
 * Holds one home project-list response: a status code, a message, a hint message and a list of
 * project entries, each a DataDTO. Both classes are Serializable holders of plain getters and
 * setters, so they can travel in Intent extras and be turned to and from JSON. DongTaiMapActivity
 * receives DataDTO entries through its intent, stores each one as JSON in a map marker's snippet
 * and parses it back when that marker's info window is clicked. Setters store whatever value they
 * are given, with no checks or conversion.
 */
package com.zenbetia.xinao.ui.main.response;

import java.io.Serializable;
import java.util.List;

public class HomeProBean implements Serializable {
    /**
     * Status code of the response, kept as a string rather than a number.
     */
    private String code;
    private String msg;
    private String hintMessage;
    /**
     * Project entries; null until set, since the field has no initial value.
     */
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

    /**
     * One project entry; every field is a String, counts, flags and coordinates included, so each
     * reader compares or parses the text itself.
     */
    public static class DataDTO implements Serializable {
        /**
         * Coordinates as one comma-separated string; the map screen splits on the comma and reads
         * index 0 as latitude and index 1 as longitude, so "30.5,114.3" becomes LatLng(30.5,
         * 114.3).
         */
        private String lonlat;
        private String code;
        private String name;
        /**
         * The map screen uses proId as the project id for type "1" and gid for the other types.
         */
        private String proId;
        private String proCode;
        private String projectManager;
        private String supervisionEngineer;
        private String constructionManager;
        private String boundCamera;
        /**
         * For types "0" and "2" the map screen offers live camera viewing only when this equals
         * "1".
         */
        private String hasCameraOnLine;
        /**
         * Starts as the empty string rather than null, so getAddress returns "" until a value is
         * set.
         */
        private String address = "";
        /**
         * Project id for map types "0" and "2", and the "removeId" extra sent with the
         * construction detail page.
         */
        private String gid;
        private String distance;
        private String proName;
        private String operatorLeader;
        private String operatorCount;
        private String dynamicId;
        private String dangerCount;
        /**
         * Starts as "0"; for type "1" the map screen offers live camera viewing only when this is
         * "1", so an entry that never sets it gets no camera option.
         */
        private String cameraState = "0";
        /**
         * Also starts as "0", like cameraState.
         */
        private String cameraBindState = "0";

        public String getProId() {
            return proId;
        }

        public void setProId(String proId) {
            this.proId = proId;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public void setOperatorLeader(String operatorLeader) {
            this.operatorLeader = operatorLeader;
        }

        public void setOperatorCount(String operatorCount) {
            this.operatorCount = operatorCount;
        }

        public void setDangerCount(String dangerCount) {
            this.dangerCount = dangerCount;
        }

        public void setCameraState(String cameraState) {
            this.cameraState = cameraState;
        }

        public void setCameraBindState(String cameraBindState) {
            this.cameraBindState = cameraBindState;
        }

        public String getProCode() {
            return proCode;
        }

        public void setProCode(String proCode) {
            this.proCode = proCode;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getLonlat() {
            return lonlat;
        }

        public void setLonlat(String lonlat) {
            this.lonlat = lonlat;
        }

        public String getProName() {
            return proName;
        }

        public String getOperatorLeader() {
            return operatorLeader;
        }

        public String getOperatorCount() {
            return operatorCount;
        }

        public String getDangerCount() {
            return dangerCount;
        }

        public String getCameraState() {
            return cameraState;
        }

        public String getCameraBindState() {
            return cameraBindState;
        }

        public String getDistance() {
            return distance;
        }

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

        public String getProjectManager() {
            return projectManager;
        }

        public void setProjectManager(String projectManager) {
            this.projectManager = projectManager;
        }

        public String getSupervisionEngineer() {
            return supervisionEngineer;
        }

        public void setSupervisionEngineer(String supervisionEngineer) {
            this.supervisionEngineer = supervisionEngineer;
        }

        public String getConstructionManager() {
            return constructionManager;
        }

        public void setConstructionManager(String constructionManager) {
            this.constructionManager = constructionManager;
        }

        public String getBoundCamera() {
            return boundCamera;
        }

        public void setBoundCamera(String boundCamera) {
            this.boundCamera = boundCamera;
        }

        public String getHasCameraOnLine() {
            return hasCameraOnLine;
        }

        public void setHasCameraOnLine(String hasCameraOnLine) {
            this.hasCameraOnLine = hasCameraOnLine;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}

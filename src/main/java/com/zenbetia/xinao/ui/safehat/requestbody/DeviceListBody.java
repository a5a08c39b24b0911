package com.zenbetia.xinao.ui.safehat.requestbody;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

/** 安全帽设备列表（getonlinedevices）的请求体；toString() 给出请求的 JSON。 */
public class DeviceListBody implements Serializable {

    private List<String> conpanyIdList;
    private String deviceId;
    private String deviceName;
    private String limit;
    private String page;
    private String proId;
    private String projectName;
    private String simNum;
    private String status;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public List<String> getConpanyIdList() {
        return conpanyIdList;
    }

    public void setConpanyIdList(List<String> conpanyIdList) {
        this.conpanyIdList = conpanyIdList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getSimNum() {
        return simNum;
    }

    public void setSimNum(String simNum) {
        this.simNum = simNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

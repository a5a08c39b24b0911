package com.zenbetia.xinao.ui.safehat.requestbody;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

/** 安全帽照片/视频查询（selectrecords）的请求体；toString() 给出请求的 JSON。 */
public class MediaBody implements Serializable {

    private String act;
    private String deviceId;
    private String startTime;
    private String endTime;
    private String proId;
    private List<Object> projectIds;
    private String provess;
    private String userName;
    private String limit;
    private String page;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public List<Object> getProjectIds() {
        return projectIds;
    }

    public void setProjectIds(List<Object> projectIds) {
        this.projectIds = projectIds;
    }

    public String getProvess() {
        return provess;
    }

    public void setProvess(String provess) {
        this.provess = provess;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
}

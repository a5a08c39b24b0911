/*
 * Holds a project info string and a user id string with plain getters and setters; neither value
 * is checked, so either may be null.
 */
package com.zenbetia.xinao.network.response.model;

public class ProjectInfoResponse {

    private String proInfo;
    private String userid;

    public String getProInfo() {
        return proInfo;
    }

    public void setProInfo(String proInfo) {
        this.proInfo = proInfo;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}

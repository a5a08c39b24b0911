package com.zenbetia.xinao.ui.completionAccept;

import java.io.Serializable;

/** 按公司和权限查人员的请求体。 */
public class PeopleRequest implements Serializable {

    private String ecode;
    private String permissionCode;
    private String proId;
    private String hsjdId;
    private String scorerId;
    private String scorerName;
    private String userId;
    private String userName;

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public String getPermissionCode() {
        return permissionCode;
    }

    public void setPermissionCode(String permissionCode) {
        this.permissionCode = permissionCode;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getHsjdId() {
        return hsjdId;
    }

    public void setHsjdId(String hsjdId) {
        this.hsjdId = hsjdId;
    }

    public String getScorerId() {
        return scorerId;
    }

    public void setScorerId(String scorerId) {
        this.scorerId = scorerId;
    }

    public String getScorerName() {
        return scorerName;
    }

    public void setScorerName(String scorerName) {
        this.scorerName = scorerName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

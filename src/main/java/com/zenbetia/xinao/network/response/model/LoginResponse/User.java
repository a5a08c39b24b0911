/*
 * Holds a logged-in user's profile: ids, names, contact details, group and enterprise codes, the
 * codes from the previous login, and identity and corporation strings. Every field is a String
 * except systemid, which is an int. Only five fields have setters: faceVerifyStatus, identity,
 * corporation, visible and systemid. The rest have getters only, so client code cannot change them
 * through this class. It extends AServerModel, whose members are not touched here.
 */
package com.zenbetia.xinao.network.response.model.LoginResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class User extends AServerModel {

    /**
     * A plain String, so this class checks no values for the verification status.
     */
    private String faceVerifyStatus;

    /**
     * id and userid are separate fields with separate getters, and neither is derived from the
     * other.
     */
    private String id;
    private String userid;
    private String username;
    private String phone;      // 电话
    /**
     * Being an int, systemid reads 0 when never assigned, while the String fields read null.
     */
    private int systemid;
    private String role;
    private String type;
    /**
     * Stored as a String rather than a boolean, so any text the reply contains is kept as is.
     */
    private String visible;
    private String groupId;          // 集团
    // 分组编号
    private String groupCode;
    private String groupName;        // 分组名称
    /**
     * Holds the current code, while lastEcode below keeps the previous login's, so the two can
     * differ.
     */
    private String ecode;
    private String groupLev;
    private String gid;
    private String company;
    private String trueName;         // 真实姓名
    private String email;            // 邮箱
    private String lastEcode;        // 上次登录的ECode
    private String lastgroup;        // 上次登录的groupID
    // 政府或施工企业
    private String identity;
    // 3种单位简称： 政府--政                   施工企业--施                 流程审批--审
    private String corporation;


    public String getFaceVerifyStatus() {
        return faceVerifyStatus;
    }

    public void setFaceVerifyStatus(String faceVerifyStatus) {
        this.faceVerifyStatus = faceVerifyStatus;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public int getSystemid() {
        return systemid;
    }

    public void setSystemid(int systemid) {
        this.systemid = systemid;
    }

    public String getCompany() {
        return company;
    }

    public String getRole() {
        return role;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public String getEcode() {
        return ecode;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getEmail() {
        return email;
    }

    public String getGroupLev() {
        return groupLev;
    }

    public String getGid() {
        return gid;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getLastEcode() {
        return lastEcode;
    }

    public String getLastgroup() {
        return lastgroup;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }
}

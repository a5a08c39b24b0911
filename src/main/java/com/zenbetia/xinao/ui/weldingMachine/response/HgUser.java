package com.zenbetia.xinao.ui.weldingMachine.response;

import java.io.Serializable;

/** 焊工（手机号登录的用户）；登录后放进 Intent 和 HostApplication。 */
public class HgUser implements Serializable {

    private String gid;
    private String name;
    private String identity;
    private String gysCode;
    private String ecode;
    /** 是否需要人脸核验："1" 需要 */
    private String faceVerifyStatus;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getGysCode() {
        return gysCode;
    }

    public void setGysCode(String gysCode) {
        this.gysCode = gysCode;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public String getFaceVerifyStatus() {
        return faceVerifyStatus;
    }

    public void setFaceVerifyStatus(String faceVerifyStatus) {
        this.faceVerifyStatus = faceVerifyStatus;
    }
}

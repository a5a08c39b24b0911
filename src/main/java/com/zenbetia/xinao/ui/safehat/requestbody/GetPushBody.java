package com.zenbetia.xinao.ui.safehat.requestbody;

import com.google.gson.Gson;
import java.io.Serializable;

/** 安全帽推流（getPush / stopPush）的请求体：推流类型、设备号和操作人；toString() 给出请求的 JSON。 */
public class GetPushBody implements Serializable {

    private String type;
    private String deviceId;
    private String userName;
    private String realName;
    private String companyName;

    public GetPushBody(String type, String deviceId) {
        this.type = type;
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}

package com.zenbetia.xinao.ui.weldingMachine.request;

import java.io.Serializable;

/** 焊工手机号登录（hgLogin）的请求体。 */
public class HgLoginRequestBody implements Serializable {

    private String phonenum;
    private String pwd;
    private String sys;
    private String userName;

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

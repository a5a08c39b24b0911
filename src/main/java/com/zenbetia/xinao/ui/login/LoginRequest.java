package com.zenbetia.xinao.ui.login;

import java.io.Serializable;

/** 登录、切换登录的请求体（用户名和密码是加密后的）。 */
public class LoginRequest implements Serializable {

    private String username;
    private String password;
    private String udid;
    private String client;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}

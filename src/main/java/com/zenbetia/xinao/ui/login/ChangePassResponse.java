package com.zenbetia.xinao.ui.login;

import java.io.Serializable;

/** 修改密码（auth/changePassword）的请求体：账号、原密码和新密码（都用登录时同样的方式加密）。 */
public class ChangePassResponse implements Serializable {

    private String username;
    private String oldPassword;
    private String newPassword;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}

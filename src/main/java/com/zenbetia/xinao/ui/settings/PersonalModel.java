package com.zenbetia.xinao.ui.settings;

import com.google.gson.Gson;
import java.io.Serializable;

/** 人员二维码的内容（安全帽扫码识别人员）；toString() 是二维码文字（JSON）。 */
public class PersonalModel implements Serializable {

    private String userid;
    private String username;
    private String companyCode;
    private String companyName;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}

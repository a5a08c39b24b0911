/*
 * Serializable holder of four string values set through setters and read through getters, with a
 * Gson annotation controlling one JSON name.
 */
package com.zenbetia.xinao.model.sellManage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    private static final long serialVersionUID = 1507861683817090325L;
    /**
     * Under Gson this field maps to the JSON key "moblie"; the other three fields use their own
     * names.
     */
    @SerializedName("moblie")
    private String packageName;
    private String itcode;
    /**
     * Held as a plain field, so it is included whenever the object goes through Gson or Java
     * serialization.
     */
    private String password;
    private String projectCode;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setItcode(String itcode) {
        this.itcode = itcode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getItcode() {
        return itcode;
    }

    public String getPassword() {
        return password;
    }

    public String getProjectCode() {
        return projectCode;
    }
}

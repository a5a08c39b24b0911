/*
 * Read-only user profile filled by Gson from JSON; there are only getters, so every value comes
 * from deserialization.
 */
package com.zenbetia.xinao.model.icome;

import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * Gson takes this value from the JSON key "moblie", not from "userName".
     */
    @SerializedName("moblie")
    private String userName;
    private String realName;
    private String xtId;
    private String department;
    private String jobTitle;
    private String userId;
    private String name;

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getXtId() {
        return xtId;
    }

    public String getDepartment() {
        return department;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }
}

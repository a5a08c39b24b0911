/*
 * Holds a power id, a user id and a list of power-set ids, with getters and setters only. It has
 * no logic, so each field stays null until it is set.
 */
package com.zenbetia.xinao.ui.empower.request;

import java.util.List;

public class CreatCheckBody {
    private String powerid;
    private String userid;
    private List<String> powerSetIds;

    public String getPowerid() {
        return powerid;
    }

    public void setPowerid(String powerid) {
        this.powerid = powerid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public List<String> getPowerSetIds() {
        return powerSetIds;
    }

    public void setPowerSetIds(List<String> powerSetIds) {
        this.powerSetIds = powerSetIds;
    }
}

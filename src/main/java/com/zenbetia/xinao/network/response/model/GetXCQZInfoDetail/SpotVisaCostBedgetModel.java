/*
 * A plain mutable bean for a spot visa cost budget. Unlike the response models it has no base
 * class and a setter for every field, so app code can build and fill it directly.
 */
package com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail;

import com.zenbetia.xinao.model.business.User;

import java.util.List;

public class SpotVisaCostBedgetModel {
    private String gid;
    private String qzcost;
    private String state;
    /**
     * setChecker keeps the caller's list reference, so later changes to that list show up here.
     */
    private List<User> checker;
    private String explain;
    /**
     * Here checkinfo is a single string, while in the response models the same key holds a list of
     * CheckInfo.
     */
    private String checkinfo;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getQzcost() {
        return qzcost;
    }

    public void setQzcost(String qzcost) {
        this.qzcost = qzcost;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<User> getChecker() {
        return checker;
    }

    public void setChecker(List<User> checker) {
        this.checker = checker;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getCheckinfo() {
        return checkinfo;
    }

    public void setCheckinfo(String checkinfo) {
        this.checkinfo = checkinfo;
    }
}

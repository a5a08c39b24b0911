/*
 * Gathers the input for one rectification filter or upload: the Project and User, a time, a
 * problem description, the ids of the checked problems, a check style, an accepter, and further
 * ids and flags. It extends no business-model base, and every accessor stores and returns values
 * unchanged.
 */
package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;

import java.util.List;

/**
 * 基础 整改信息筛选 实体类
 *
 */
public class ProjectCheckUploadModel {

    private Project project; // 项目

    private User user;

    private String time;

    private String description; // 问题描述

    private List<Integer> checkedList; // Integer问题id

    private String tyep;

    private int gxid;

    /**
     * Kept as a plain int, and nothing here limits it to the three listed styles.
     */
    private int checkStyle; //  1:自上而下 2 自下而上 3站内绩效

    /**
     * The bottom-up requirement is not checked in this class: setCheckStyle(2) with no accepter
     * set leaves accepter null, so callers must enforce it.
     */
    private String accepter; // 自下而上时 此项必必填 表示接受整改人员

    private int accepterid;//接受整改人ID

    public String getIsgood() {
        return isgood;
    }

    public void setIsgood(String isgood) {
        this.isgood = isgood;
    }

    /**
     * Held as text, not a boolean, so any yes or no reading depends on the string the caller
     * stores.
     */
    private String isgood;//是否现场审批

    public String getAccepter() {
        return accepter;
    }

    public void setAccepter(String accepter) {
        this.accepter = accepter;
    }

    public int getAccepterid() {
        return accepterid;
    }

    public void setAccepterid(int accepterid) {
        this.accepterid = accepterid;
    }

    public int getCheckStyle() {
        return checkStyle;
    }

    public void setCheckStyle(int checkStyle) {
        this.checkStyle = checkStyle;
    }

    public int getGxid() {
        return gxid;
    }

    public void setGxid(int gxid) {
        this.gxid = gxid;
    }

    public String getTyep() {
        return tyep;
    }

    public void setTyep(String tyep) {
        this.tyep = tyep;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Integer> getCheckedList() {
        return checkedList;
    }

    public void setCheckedList(List<Integer> checkedList) {
        this.checkedList = checkedList;
    }
}

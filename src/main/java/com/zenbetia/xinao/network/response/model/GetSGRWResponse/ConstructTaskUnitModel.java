/*
 * Holds one task-unit record with a getter and setter per field, so it can be filled from a
 * response or built and changed in code. Being Serializable, it can be passed whole through Java
 * serialization.
 */
package com.zenbetia.xinao.network.response.model.GetSGRWResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;

/**
 * 施工任务分单
 *
 */
public class ConstructTaskUnitModel extends AServerModel implements Serializable{
    /**
     * Kept fixed so serialized instances stay loadable after compatible edits to the class.
     * Changing it makes earlier serialized forms fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -6740799592078246947L;
    private String gid;
    private String taskid;
    private String wpstatus;
    private String createtime;
    private String creater;
    private String gettime;
    private String sgdzname;
    private String unitname;// 施工单位名称
    public String getGid() {
        return gid;
    }
    /**
     * Each setter stores the value as given, with no null or format check, and the matching getter
     * returns it unchanged.
     */
    public void setGid(String gid) {
        this.gid = gid;
    }
    public String getTaskid() {
        return taskid;
    }
    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }
    public String getWpstatus() {
        return wpstatus;
    }
    public void setWpstatus(String wpstatus) {
        this.wpstatus = wpstatus;
    }
    public String getCreatetime() {
        return createtime;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public String getCreater() {
        return creater;
    }
    public void setCreater(String creater) {
        this.creater = creater;
    }
    public String getGettime() {
        return gettime;
    }
    public void setGettime(String gettime) {
        this.gettime = gettime;
    }
    public String getSgdzname() {
        return sgdzname;
    }
    public void setSgdzname(String sgdzname) {
        this.sgdzname = sgdzname;
    }
    public String getUnitname() {
        return unitname;
    }
    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

}

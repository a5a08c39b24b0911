/*
 * Gathers the detail view for one task: project info, people, pipe entries, the task itself and
 * three NameModel lists. Every field except canAdd has a plain getter and setter that pass the
 * reference through. canAdd is a raw string read only through the boolean isCanAdd.
 */
package com.zenbetia.xinao.network.response.model.GetSGRWResponse;

import com.zenbetia.xinao.model.business.constructtask.NameModel;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;

import java.io.Serializable;
import java.util.List;

public class GetSGRWDetailResponse extends AServerResponse implements Serializable {

    private ProjectMoreInfo proinfo;
    private List<Man> meninfo;
    /**
     * Kept as text with no setter; it is read only through isCanAdd.
     */
    private String canAdd;
    private List<GuanDaoModel> pipeinfo;
    private TaskModel taskinfo;
    private List<NameModel> ysry;
    private List<NameModel> zjry;
    private List<NameModel> aqy;
    
    public ProjectMoreInfo getProinfo() {
        return proinfo;
    }
    public void setProinfo(ProjectMoreInfo proinfo) {
        this.proinfo = proinfo;
    }
    public List<Man> getMeninfo() {
        return meninfo;
    }
    public void setMeninfo(List<Man> meninfo) {
        this.meninfo = meninfo;
    }
    /**
     * True only for the exact string "1"; null, "0", " 1" or "true" all give false. Calling equals
     * on the literal keeps a null field from throwing.
     */
    public boolean isCanAdd() {
        return "1".equals(canAdd);
    }
    public List<GuanDaoModel> getPipeinfo() {
        return pipeinfo;
    }
    public void setPipeinfo(List<GuanDaoModel> pipeinfo) {
        this.pipeinfo = pipeinfo;
    }
    public TaskModel getTaskinfo() {
        return taskinfo;
    }
    public void setTaskinfo(TaskModel taskinfo) {
        this.taskinfo = taskinfo;
    }
    public List<NameModel> getYsry() {
        return ysry;
    }
    public void setYsry(List<NameModel> ysry) {
        this.ysry = ysry;
    }
    public List<NameModel> getZjry() {
        return zjry;
    }
    public void setZjry(List<NameModel> zjry) {
        this.zjry = zjry;
    }
    public List<NameModel> getAqy() {
        return aqy;
    }
    public void setAqy(List<NameModel> aqy) {
        this.aqy = aqy;
    }

}

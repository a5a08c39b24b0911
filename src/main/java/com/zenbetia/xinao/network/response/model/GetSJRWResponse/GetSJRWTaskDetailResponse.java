/*
 * Gathers the details of one design task: project info, task info, staff list, assignment details,
 * permission flags, order-taking records, a path and files. Only designJQinfo and designinfo have
 * setters, so callers can swap those two after loading while the rest stay as filled.
 */
package com.zenbetia.xinao.network.response.model.GetSJRWResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;

import java.io.Serializable;
import java.util.List;

public class GetSJRWTaskDetailResponse extends AServerResponse implements Serializable {

    private ProjectMoreInfo proinfo;
    private DesignTaskInfoModel taskinfo;
    private List<Man> meninfo;//设计人员信息
    private DesignInfoModel designinfo;//托送信息
    //权限控制
    private String canAdd;
    /**
     * canAdd, canAccept and canFinish are Strings, not booleans, so test them with equals. A flag
     * the response lacks reads as null.
     */
    private String canAccept;
    private String canFinish;

    private List<DesignJQinfoModel> designJQinfo;//接单信息

    private String path;
    private List<DesignFileModel> files;


    public List<DesignJQinfoModel> getDesignJQinfo() {
        return designJQinfo;
    }

    public void setDesignJQinfo(List<DesignJQinfoModel> designJQinfo) {
        this.designJQinfo = designJQinfo;
    }

    public ProjectMoreInfo getProInfo() {
        return proinfo;
    }

    public DesignTaskInfoModel getTaskinfo() {
        return taskinfo;
    }

    public List<Man> getMeninfo() {
        return meninfo;
    }

    public DesignInfoModel getDesigninfo() {
        return designinfo;
    }

    public String getCanAdd() {
        return canAdd;
    }

    public String getCanAccept() {
        return canAccept;
    }

    public String getCanFinish() {
        return canFinish;
    }

    public String getPath() {
        return path;
    }

    public List<DesignFileModel> getFiles() {
        return files;
    }

    public void setDesigninfo(DesignInfoModel designinfo) {
        this.designinfo = designinfo;
    }
}

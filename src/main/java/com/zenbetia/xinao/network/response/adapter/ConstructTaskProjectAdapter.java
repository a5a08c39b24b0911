/*
 * Converts ConstructTaskProject records from a project-list response into business Project
 * objects. Each Project carries a ConstructTaskProjectInfo that holds the task-specific fields.
 * adaptProject walks the records in order and calls adapt for each one. adapt picks the project
 * id, copies the common project fields, and then passes the rest to adaptAdditionInfo. The
 * singleton keeps no state, so calls can come in any order.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.constructtask.ConstructTaskProjectInfo;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.ConstructTaskProject;

import java.util.ArrayList;
import java.util.List;

public class ConstructTaskProjectAdapter extends AModelAdapter<ConstructTaskProject, Project>{

    private static ConstructTaskProjectAdapter instance = new ConstructTaskProjectAdapter();

    public static ConstructTaskProjectAdapter getInstance() {
        return instance;
    }

    /**
     * Returns an empty list when the response holds no records.
     */
    public List<Project> adaptProject(BaseGetProjectListResponse<ConstructTaskProject> response) {
        List<Project> businessModels = new ArrayList<>();
        List<ConstructTaskProject> serverModels = response.getProjects();
        for(ConstructTaskProject project : serverModels){
            businessModels.add(adapt(project));
        }
        return businessModels;
    }

    @Override
    public Project adapt(ConstructTaskProject serverModel) {

        Project businessModel = new Project();
        String proid;
        // The id falls back to gid only when proid is null. With proid null and gid "g1" the id is
        // "g1"; with proid "p1" the id is "p1" whatever gid holds. An empty-string proid is not
        // null, so it is kept.
        if(serverModel.getProid() == null){
            proid = serverModel.getGid();
        }else{
            proid = serverModel.getProid();
        }
        businessModel.setId(proid);
        businessModel.setName(serverModel.getName());
        businessModel.setDefinition(serverModel.getCode());
        businessModel.setType(serverModel.getTypename());
        businessModel.setStartTime(serverModel.getStarttime());
        businessModel.setEndTime(serverModel.getEndtime());
        businessModel.setHktime(serverModel.getHktime());
        businessModel.setUdate(serverModel.getUdate());

        adaptAdditionInfo(businessModel,serverModel);
        return businessModel;
    }

    /**
     * Fields that the common Project does not have go here. gid is among them, so the raw record
     * id stays available even when the business id came from proid.
     */
    private void adaptAdditionInfo(Project businessModel, ConstructTaskProject serverModel) {
        ConstructTaskProjectInfo projectInfo = new ConstructTaskProjectInfo();
        projectInfo.setHkState(serverModel.getHkstatus());
        projectInfo.setWrTimes(serverModel.getWttimes());
        projectInfo.setWpstatus(serverModel.getWpstatus());
        projectInfo.setCreater(serverModel.getCreater());
        projectInfo.setCreatetime(serverModel.getCreatetime());
        projectInfo.setEcode(serverModel.getEcode());
        projectInfo.setGid(serverModel.getGid());
        projectInfo.setTaskid(serverModel.getTaskid());
        projectInfo.setUnitname(serverModel.getUnitname());
        projectInfo.setUnitid(serverModel.getUnitid());

        projectInfo.setWpstatus(serverModel.getWpstatus());
        projectInfo.setSgdzname(serverModel.getSgdzname());

        businessModel.setConstructTaskProjectInfo(projectInfo);
    }
}

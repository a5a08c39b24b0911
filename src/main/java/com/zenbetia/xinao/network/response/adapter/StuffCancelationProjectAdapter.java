/*
 * Converts material write-off project-list responses into business Project objects. adaptProject
 * walks the response's project list and passes each entry through adapt. adapt copies the identity
 * and workflow fields, then calls adaptAdditionInfo to attach a StuffCancelationProjectInfo
 * holding the write-off state and permission flags. One shared instance is exposed through
 * getInstance, and the adapter keeps no per-call state.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationProjectInfo;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationSummary;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetWLHXProlist.StuffCancelationHxInfo;
import com.zenbetia.xinao.network.response.model.GetWLHXProlist.StuffCancelationProject;

import java.util.ArrayList;
import java.util.List;

public class StuffCancelationProjectAdapter extends AModelAdapter<StuffCancelationProject, Project> {

    /**
     * Created eagerly when the class loads; this is the only field, so callers sharing the
     * instance share no conversion state.
     */
    private static StuffCancelationProjectAdapter instance = new StuffCancelationProjectAdapter();

    public static StuffCancelationProjectAdapter getInstance() {
        return instance;
    }

    /**
     * The result keeps the order of response.getProjects(), and an empty project list gives an
     * empty result.
     */
    public List<Project> adaptProject(BaseGetProjectListResponse<StuffCancelationProject> response) {
        List<Project> businessModels = new ArrayList<>();
        List<StuffCancelationProject> serverModels = response.getProjects();
        for (StuffCancelationProject project : serverModels) {
            businessModels.add(adapt(project));
        }
        return businessModels;
    }

    @Override
    public Project adapt(StuffCancelationProject serverModel) {
        // The server code becomes the definition, and the process name and process id become the
        // current phase name and id.
        Project businessModel = new Project();
        businessModel.setId(serverModel.getGid());
        businessModel.setName(serverModel.getName());
        businessModel.setDefinition(serverModel.getCode());
        businessModel.setType(serverModel.getTypename());
        businessModel.setCurrentPhase(serverModel.getProcessname());
        businessModel.setCurrentPhaseId(serverModel.getProcess());
        businessModel.setFszyinfo(serverModel.getFszyinfo());
        adaptAdditionInfo(businessModel, serverModel);
        return businessModel;
    }

    /**
     * Builds the project's write-off detail from the raw hxstate and hxinfo values and the add,
     * check and finish flags, then sets it on the Project as its cancelation info.
     */
    private void adaptAdditionInfo(Project businessModel, StuffCancelationProject serverModel) {
        StuffCancelationProjectInfo projectInfo = new StuffCancelationProjectInfo();
        projectInfo.setHxstate(serverModel.getHxstate());
        projectInfo.setHxinfo(serverModel.getHxinfo());
        projectInfo.setCanAdd(serverModel.isCanAdd());
        projectInfo.setCanCheck(serverModel.isCanCheck());
        projectInfo.setCanFinish(serverModel.isCanFinish());
        List<StuffCancelationSummary> businessStuffModels = new ArrayList<>();
        List<StuffCancelationHxInfo> hxinfos = serverModel.getHxinfo();
        for (StuffCancelationHxInfo stuffCancelationHxInfo: hxinfos){
            StuffCancelationSummary businessSumModel = new StuffCancelationSummary();
            businessSumModel.setCompanyId(stuffCancelationHxInfo.getUnitid());
            businessSumModel.setCompanyName(stuffCancelationHxInfo.getUnitname());
            businessStuffModels.add(businessSumModel);
        }
        businessModel.setCancelationProjectInfo(projectInfo);
    }
}

/*
 * Turns each history item of a GetWLHXListByProResponse into a Project, keeping the response
 * order. The Project's only content is a StuffCancelationProjectInfo filled with that item's
 * creator, unit, times, check state, counts, team and money fields.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationProjectInfo;
import com.zenbetia.xinao.network.response.model.GetWLHXHisList.GetWLHXListByProResponse;
import com.zenbetia.xinao.network.response.model.GetWLHXHisList.StuffCancelationHistoryList;

import java.util.ArrayList;
import java.util.List;

public class StuffCancelationHisListAdapter extends AModelAdapter<StuffCancelationHistoryList, Project> {
    private static StuffCancelationHisListAdapter instance = new StuffCancelationHisListAdapter();

    public static StuffCancelationHisListAdapter getInstance() {
        return instance;
    }

    /**
     * Produces one Project per item by delegating to adapt. A null item list would throw in the
     * loop.
     */
    public List<Project> adaptProject(GetWLHXListByProResponse response) {
        List<Project> businessModels = new ArrayList<Project>();
        List<StuffCancelationHistoryList> serverModels = response.getItems();
        for (StuffCancelationHistoryList project : serverModels) {
            businessModels.add(adapt(project));
        }
        return businessModels;
    }

    @Override
    public Project adapt(StuffCancelationHistoryList serverModel) {
        Project businessModel = new Project();
        adaptAdditionInfo(businessModel, serverModel);
        return businessModel;
    }

    /**
     * Fields are copied one to one from the server model without conversion or checks. Missing
     * server values stay null in the project info. Only setHxinfoString receives the raw hxinfo
     * string, kept as a string rather than parsed into detail items.
     */
    private void adaptAdditionInfo(Project businessModel, StuffCancelationHistoryList serverModel) {
        StuffCancelationProjectInfo projectInfo = new StuffCancelationProjectInfo();
        String creater = serverModel.getCreater();
        String unitname = serverModel.getUnitname();
        String createtime = serverModel.getCreatetime();
        String checkstate = serverModel.getCheckstate();

        projectInfo.setHxinfoString(serverModel.getHxinfo());
        projectInfo.setCreater(creater);
        projectInfo.setUnitname(unitname);
        projectInfo.setCreatetime(createtime);
        projectInfo.setCheckstate(checkstate);

        projectInfo.setGid(serverModel.getGid());
        projectInfo.setChecktime(serverModel.getChecktime());
        projectInfo.setIcount(serverModel.getIcount());
        projectInfo.setSgteam(serverModel.getSgteam());
        projectInfo.setPhxmoney(serverModel.getPhxmoney());
        projectInfo.setTmoney(serverModel.getTmoney());
        projectInfo.setUnitid(serverModel.getUnitid());

        businessModel.setCancelationProjectInfo(projectInfo);
    }
}

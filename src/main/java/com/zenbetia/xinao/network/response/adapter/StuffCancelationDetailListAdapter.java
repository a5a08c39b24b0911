/*
 * Turns each hxinfo entry of a GetWLHXByIdResponse into a Project, keeping the response order.
 * Each Project carries only a StuffCancelationProjectInfo, which holds that entry's detail list
 * and check info. No other Project fields are set here.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationProjectInfo;
import com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse.GetWLHXByIdResponse;
import com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse.StuffCancelationDetailInfo;
import com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse.StuffCancelationDetailList;

import java.util.ArrayList;
import java.util.List;

public class StuffCancelationDetailListAdapter extends AModelAdapter<StuffCancelationDetailList, Project> {
    private static StuffCancelationDetailListAdapter instance = new StuffCancelationDetailListAdapter();

    public static StuffCancelationDetailListAdapter getInstance() {
        return instance;
    }

    /**
     * Delegates each entry to adapt, so the result has one Project per entry. A null hxinfo list
     * would throw in the loop.
     */
    public List<Project> adaptProject(GetWLHXByIdResponse response) {
        List<Project> businessModels = new ArrayList<Project>();
        List<StuffCancelationDetailList> serverModels = response.getHxinfo();
        for (StuffCancelationDetailList project : serverModels) {
            businessModels.add(adapt(project));
        }
        return businessModels;
    }

    @Override
    public Project adapt(StuffCancelationDetailList serverModel) {
        Project businessModel = new Project();
        adaptAdditionInfo(businessModel, serverModel);
        return businessModel;
    }

    /**
     * The detail list and the check info are handed over exactly as received from the server
     * model, without any per-item conversion.
     */
    private void adaptAdditionInfo(Project businessModel, StuffCancelationDetailList serverModel) {
        StuffCancelationProjectInfo projectInfo = new StuffCancelationProjectInfo();
        List<StuffCancelationDetailInfo> detail = serverModel.getDetail();
        projectInfo.setDetailInfo(detail);

        projectInfo.setCheckinfo(serverModel.getCheckinfo());

        businessModel.setCancelationProjectInfo(projectInfo);
    }
}

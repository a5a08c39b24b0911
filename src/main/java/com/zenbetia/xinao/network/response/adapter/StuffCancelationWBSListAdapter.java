/*
 * Converts the material write-off WBS list response into Project objects that carry nothing but a
 * WBS code. adaptProject maps each response item through adapt. adapt leaves the Project's own
 * fields unset and stores the item's code in a new StuffCancelationProjectInfo attached to it.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationProjectInfo;
import com.zenbetia.xinao.network.response.model.GetWLHXWBSResponse.GetWLHXWBSResponse;
import com.zenbetia.xinao.network.response.model.GetWLHXWBSResponse.StuffCancelationWBSList;

import java.util.ArrayList;
import java.util.List;

public class StuffCancelationWBSListAdapter extends AModelAdapter<StuffCancelationWBSList, Project> {

    private static StuffCancelationWBSListAdapter instance = new StuffCancelationWBSListAdapter();

    public static StuffCancelationWBSListAdapter getInstance() {
        return instance;
    }

    /**
     * Produces one Project per item, in response order; a response with no items gives an empty
     * list.
     */
    public List<Project> adaptProject(GetWLHXWBSResponse response) {
        List<Project> businessModels = new ArrayList<>();
        List<StuffCancelationWBSList> serverModels = response.getItems();
        for (StuffCancelationWBSList project : serverModels) {
            businessModels.add(adapt(project));
        }
        return businessModels;
    }

    @Override
    public Project adapt(StuffCancelationWBSList serverModel) {
        Project businessModel = new Project();
        adaptAdditionInfo(businessModel, serverModel);
        return businessModel;
    }

    /**
     * The code is the only value copied, so these Projects expose the WBS code only through the
     * attached cancelation info.
     */
    private void adaptAdditionInfo(Project businessModel, StuffCancelationWBSList serverModel) {
        StuffCancelationProjectInfo projectInfo = new StuffCancelationProjectInfo();
        String code = serverModel.getCode();
        projectInfo.setWBSCode(code);
        businessModel.setCancelationProjectInfo(projectInfo);
    }
}

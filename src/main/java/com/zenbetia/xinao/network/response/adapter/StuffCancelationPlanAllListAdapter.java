/*
 * Turns each item of a GetPlanAllInfoResponse into a StuffCancelationAddModel, keeping the
 * response order. adaptProject loops over the items, and adapt creates one model per item, which
 * adaptAdditionInfo fills by copying fields.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationAddModel;
import com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse.GetPlanAllInfoResponse;
import com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse.StuffCancelationPlanAllList;

import java.util.ArrayList;
import java.util.List;

public class StuffCancelationPlanAllListAdapter extends AModelAdapter<StuffCancelationPlanAllList, StuffCancelationAddModel> {
    private static StuffCancelationPlanAllListAdapter instance = new StuffCancelationPlanAllListAdapter();

    public static StuffCancelationPlanAllListAdapter getInstance() {
        return instance;
    }

    /**
     * Returns one model per response item. A null item list would throw in the loop.
     */
    public List<StuffCancelationAddModel> adaptProject(GetPlanAllInfoResponse response) {
        List<StuffCancelationAddModel> businessModels = new ArrayList<StuffCancelationAddModel>();
        List<StuffCancelationPlanAllList> serverModels = response.getItems();
        for (StuffCancelationPlanAllList project : serverModels) {
            businessModels.add(adapt(project));
        }
        return businessModels;
    }

    @Override
    public StuffCancelationAddModel adapt(StuffCancelationPlanAllList serverModel) {
        StuffCancelationAddModel businessModel = new StuffCancelationAddModel();
        adaptAdditionInfo(businessModel, serverModel);
        return businessModel;
    }

    /**
     * Fields are copied one to one without conversion. Two names change on the way: the server gid
     * is written to both gid and lydid, so lydid always equals gid here. The server hxtotal lands
     * in lyAddHxTotal.
     */
    private void adaptAdditionInfo(StuffCancelationAddModel businessModel, StuffCancelationPlanAllList serverModel) {

        businessModel.setGid(serverModel.getGid());
        businessModel.setCode(serverModel.getCode());
        businessModel.setCount(serverModel.getCount());
        businessModel.setTcount(serverModel.getTcount());
        businessModel.setDes(serverModel.getDes());
        businessModel.setLytime(serverModel.getLytime());
        businessModel.setWbscode(serverModel.getWbscode());
        businessModel.setLydid(serverModel.getGid());
        businessModel.setStorageloc(serverModel.getStorageloc());
        businessModel.setItemid(serverModel.getItemid());
        businessModel.setName(serverModel.getName());
        businessModel.setSgteam(serverModel.getSgteam());
        businessModel.setSgteamname(serverModel.getSgteamname());
        businessModel.setUnit(serverModel.getUnit());
        businessModel.setUnitname(serverModel.getUnitname());
        businessModel.setLyAddHxTotal(serverModel.getHxtotal());
        businessModel.setCost(serverModel.getCost());

    }
}

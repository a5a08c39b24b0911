/*
 * Converts the three-change history response into ThreeChangeEvent objects. adapt(response) maps
 * every server item through the per-item adapt, then sorts the converted events with
 * ListUtil.sort, so the final order comes from the events rather than the server. The per-item
 * adapt copies fields one to one. The exceptions are that the project is reduced to its id and
 * some server values become flags.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.network.response.model.ThreeChangeFunctionInfo.ThreeChangeGetHistoryInfoResponse;
import com.zenbetia.xinao.network.response.model.ThreeChangeFunctionInfo.ThreeChangeServerItem;
import com.zenbetia.xinao.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class ThreeChangeFunctionExistingDataAdapter extends AModelAdapter<ThreeChangeServerItem, ThreeChangeEvent> {

    private static ThreeChangeFunctionExistingDataAdapter instance = new ThreeChangeFunctionExistingDataAdapter();

    public static ThreeChangeFunctionExistingDataAdapter getInstance() {
        return instance;
    }

    public List<ThreeChangeEvent> adapt(ThreeChangeGetHistoryInfoResponse response) {
        List<ThreeChangeEvent> events = new ArrayList<>();
        List<ThreeChangeServerItem> serverModels = response.getChangeItems();
        for (ThreeChangeServerItem serverModel : serverModels) {
            events.add(adapt(serverModel));
        }

        // Sorting runs on the converted events, after every item has been added.
        ListUtil.sort(events, false);
        return events;
    }

    @Override
    public ThreeChangeEvent adapt(ThreeChangeServerItem serverModel) {
        ThreeChangeEvent event = new ThreeChangeEvent();
        event.setId(serverModel.getGid());
        // Only the id is set on the Project; its other fields stay unset.
        Project project = new Project();
        project.setId(serverModel.getProjectId());
        event.setProject(project);
        event.setType(serverModel.getType());
        event.setReason(serverModel.getReason());
        event.setRequiredTime(serverModel.getPlantime());
        event.setStatus(serverModel.getState());
        event.setCreatedOn(serverModel.getCreatetime());
        // The creator becomes a User holding only an id and a real name.
        User user = new User();
        user.setId(serverModel.getCreaterid());
        user.setRealName(serverModel.getCreater());
        event.setRaisedBy(user);
        // canDel is numeric: exactly 1 allows deletion, and any other value, such as 0 or 2, does
        // not.
        event.setCandel(serverModel.getCanDel() == 1);
        event.setCanCheck(serverModel.isCanCheck());
        event.setBudgetCheck(serverModel.isBudgetCheck());
        event.setVisaSign(serverModel.getVisaSign());
        event.setStateName(serverModel.getStateName());
        event.setCanEdit(serverModel.isCanEdit());
        event.setOrderId(serverModel.getOrderId());
        event.setOverstate(serverModel.isOverstate());
        return event;
    }
}

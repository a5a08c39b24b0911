/*
 * Converts check-audit records from a server response into CheckAudit business objects, one per
 * record, in the response's order. adaptCheckRecords walks the record list and passes each record
 * to adapt. adapt copies the scalar fields, builds the creator User from id and name, and passes
 * the checker list to adaptExecutors. The singleton keeps no per-call state, so calls need no
 * particular order.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.checkAudit.CheckAudit;
import com.zenbetia.xinao.network.response.model.GetCheckAuditRecordsResponse.GetCheckAuditRecordsResponse;
import com.zenbetia.xinao.network.response.model.GetCheckAuditRecordsResponse.SpotCheckRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckAuditAdapter extends AModelAdapter<SpotCheckRecord, CheckAudit> {
    private static CheckAuditAdapter instance = new CheckAuditAdapter();

    public static CheckAuditAdapter getInstance() {
        return instance;
    }

    /**
     * Returns an empty list when the response has no records; a null record list would throw
     * NullPointerException in the for loop.
     */
    public List<CheckAudit> adaptCheckRecords(GetCheckAuditRecordsResponse response) {
        List<CheckAudit> businessModels = new ArrayList<CheckAudit>();
        List<SpotCheckRecord> serverModels = response.getRecords();
        for (SpotCheckRecord checkAudit : serverModels) {
            businessModels.add(adapt(checkAudit));
        }
        return businessModels;
    }

    @Override
    public CheckAudit adapt(SpotCheckRecord serverModel) {
        CheckAudit businessModel = new CheckAudit();
        User createdBy = new User(serverModel.getCreaterid(), serverModel.getCreater());
        businessModel.setId(serverModel.getGid());
        businessModel.setName(serverModel.getName());
        businessModel.setInvolvedMoney(serverModel.getCheckmoney());
        businessModel.setCreatedBy(createdBy);
        businessModel.setCreatedOn(serverModel.getCreatetime());
        businessModel.setState(serverModel.getState());
        businessModel.setStateDesc(serverModel.getStatename());
        businessModel.setDesignatedTime(serverModel.getChecktime());
        adaptExecutors(businessModel, serverModel.getCheckmen());
        return businessModel;
    }

    private void adaptExecutors(CheckAudit businessModel, List<Map<String, String>> checkers) {
        // Each map yields one executor User, in list order. A map without the "userid" or
        // "username" key gives null for that part, because Map.get returns null for absent keys.
        for (Map<String, String> checker : checkers) {
            String userId = checker.get("userid");
            String realName = checker.get("username");
            businessModel.addExecutedBy(new User(userId, realName));
        }
    }
}

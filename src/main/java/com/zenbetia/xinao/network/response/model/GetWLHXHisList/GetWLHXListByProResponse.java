/*
 * Reads a reply listing StuffCancelationHistoryList items plus StuffCancelWBSControl entries under
 * wbsState, with the canCheck and canAdd strings exposed as booleans.
 */
package com.zenbetia.xinao.network.response.model.GetWLHXHisList;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse.StuffCancelWBSControl;

import java.util.List;

public class GetWLHXListByProResponse extends AServerResponse {
    private String canCheck;
    
    private String canAdd;
    
    private List<StuffCancelationHistoryList> items;
    
    private List<StuffCancelWBSControl> wbsState;

    public List<StuffCancelationHistoryList> getItems() {
        return items;
    }

    public List<StuffCancelWBSControl> getWbsState() {
        return wbsState;
    }
    
    /**
     * Both flags are true only for the string 1; a missing key leaves null and gives false.
     */
    public boolean isCanCheck() {
        return "1".equalsIgnoreCase(canCheck);
    }
    
    public boolean isCanAdd() {
        return "1".equalsIgnoreCase(canAdd);
    }
    
}

/*
 * Response carrying a plan's full info: items holds the StuffCancelationPlanAllList rows and
 * wbsState the StuffCancelWBSControl entries, both returned as deserialized and null when absent.
 */
package com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetPlanAllInfoResponse extends AServerResponse{
    private List<StuffCancelationPlanAllList> items;
    private List<StuffCancelWBSControl> wbsState;
    /**
     * @return items
     */
    public List<StuffCancelationPlanAllList> getItems() {
        return items;
    }

    /**
     * @return wbsState
     */
    public List<StuffCancelWBSControl> getWbsState() {
        return wbsState;
    }

}

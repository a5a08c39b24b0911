/*
 * Reads a reply whose items list holds StuffCancelationSelectUnitModel entries; getItems returns
 * null when items is absent.
 */
package com.zenbetia.xinao.network.response.model.GetWLHXHisList;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetWLHXSelcetUnitResponse extends AServerResponse{
    private List<StuffCancelationSelectUnitModel> items;

    public List<StuffCancelationSelectUnitModel> getItems() {
        return items;
    }
    
}

/*
 * Reads a reply whose items list holds StuffCancelationWBSList rows, returned as parsed or null if
 * absent.
 */
package com.zenbetia.xinao.network.response.model.GetWLHXWBSResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetWLHXWBSResponse extends AServerResponse {
    private List<StuffCancelationWBSList> items;

    public List<StuffCancelationWBSList> getItems() {
        return items;
    }
    
}

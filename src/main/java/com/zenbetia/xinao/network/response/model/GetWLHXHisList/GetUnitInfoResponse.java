/*
 * Reads a reply carrying one unitid and one unitname string, each null if the server omits it.
 */
package com.zenbetia.xinao.network.response.model.GetWLHXHisList;

import com.zenbetia.xinao.network.response.model.AServerResponse;

public class GetUnitInfoResponse extends AServerResponse {
    private String unitid;
    private String unitname;
    
    public String getUnitid() {
        return unitid;
    }
    public String getUnitname() {
        return unitname;
    }
}

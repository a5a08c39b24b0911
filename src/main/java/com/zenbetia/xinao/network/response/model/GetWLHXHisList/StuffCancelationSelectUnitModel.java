/*
 * One selectable unit from GetWLHXSelcetUnitResponse, with unitid, sgunit, code and name filled
 * from same-named keys and no setters.
 */
package com.zenbetia.xinao.network.response.model.GetWLHXHisList;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class StuffCancelationSelectUnitModel extends AServerModel {
    private String unitid;
    private String sgunit;
    private String code;
    private String name;

    public String getUnitid() {
        return unitid;
    }

    public String getSgunit() {
        return sgunit;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}

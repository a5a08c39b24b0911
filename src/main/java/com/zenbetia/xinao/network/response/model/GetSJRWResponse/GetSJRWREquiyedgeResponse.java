/*
 * Wraps equity rows. getItems returns the list kept in the field named data, which is null if
 * never set.
 */
package com.zenbetia.xinao.network.response.model.GetSJRWResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetSJRWREquiyedgeResponse extends AServerResponse {

    private List<DesignTaskEquityedgeModel> data;

    public List<DesignTaskEquityedgeModel> getItems() {
        return data;
    }
}

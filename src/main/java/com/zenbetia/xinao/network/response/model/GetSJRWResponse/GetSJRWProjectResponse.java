/*
 * Wraps a list of design-task project rows. getItems hands back the stored list, which is null
 * when unset.
 */
package com.zenbetia.xinao.network.response.model.GetSJRWResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetSJRWProjectResponse extends AServerResponse {

    private List<DesignTaskProjectModel> items;

    public List<DesignTaskProjectModel> getItems() {
        return items;
    }
}

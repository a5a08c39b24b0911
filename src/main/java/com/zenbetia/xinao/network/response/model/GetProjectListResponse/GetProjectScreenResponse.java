/*
 * Decodes the screening reply: the "items" array becomes a list of ProListAreaModel groups, each
 * holding its own children.
 */
package com.zenbetia.xinao.network.response.model.GetProjectListResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetProjectScreenResponse extends AServerResponse {

    List<ProListAreaModel> items;

    public List<ProListAreaModel> getItems() {
        return items;
    }
}

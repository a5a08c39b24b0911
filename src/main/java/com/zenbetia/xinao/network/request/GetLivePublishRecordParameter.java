/*
 * Builds the query for the publish records of one project and one gxtype value, turning a live
 * flag into a state code.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetLivePublishRecordParameter implements RequestParameter.IRequestParameter {
    private String projectId;
    private String procedureParentId;
    private boolean isLive;

    public GetLivePublishRecordParameter(String projectId, String procedureParentId, boolean isLive) {
        this.isLive = isLive;
        this.projectId = projectId;
        this.procedureParentId = procedureParentId;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("proid", projectId);
        map.put("gxtype", procedureParentId);
        // The mapping is inverted relative to the flag: isLive true sends state "0", and false
        // sends "1".
        map.put("state", isLive ? "0" : "1");

        return map;
    }
}

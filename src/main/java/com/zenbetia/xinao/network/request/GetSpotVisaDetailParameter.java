/*
 * Builds the request fields for one spot visa detail: the event id plus the ids of the
 * application's current user and current project. Both ids are captured from HostApplication in
 * the constructor, so a user and a project must be current at that point. Later changes to the
 * current user or project don't affect a parameter that is already built.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetSpotVisaDetailParameter implements RequestParameter.IRequestParameter {

    private ThreeChangeEvent event;
    private User user;
    private Project project;

    public GetSpotVisaDetailParameter(ThreeChangeEvent event) {
        this.event = event;
        user = HostApplication.getApplication().getCurrentUser();
        project = HostApplication.getApplication().getCurrentProject();
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();

        map.put("xcqzid", event.getId());
        // The user id is sent as is here, not passed through AesUtil.
        map.put("userid", user.getId());
        map.put("proid", project.getId());
        return map;
    }
}

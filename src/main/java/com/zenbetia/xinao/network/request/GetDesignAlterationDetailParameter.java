/*
 * Sends the id of a ThreeChangeEvent together with the current user id and project id as request
 * parameters. The user and project are fetched from HostApplication once, in the constructor.
 * toMap therefore uses the ones that were current at construction, not at send time.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改设计详情
 *
 */

public class GetDesignAlterationDetailParameter implements RequestParameter.IRequestParameter {
    private ThreeChangeEvent event;
    private User user;
    private Project project;

    /**
     * Both lookups happen here; if either returns null, toMap later fails with
     * NullPointerException on getId.
     */
    public GetDesignAlterationDetailParameter(ThreeChangeEvent event) {
        this.event = event;
        user = HostApplication.getApplication().getCurrentUser();
        project = HostApplication.getApplication().getCurrentProject();
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("sjbgid", event.getId());
        map.put("userid", user.getId());
        map.put("proid", project.getId());

        return map;
    }
}

/*
 * Builds the parameter map for looking up users by role keys within an ecode. The lookup is scoped
 * to the application's current project when one is set.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetUsersByRoleParameter implements RequestParameter.IRequestParameter {

    private String roles;
    private String ecode;

    public GetUsersByRoleParameter(String roles, String ecode) {
        this.roles = roles;
        this.ecode = ecode;
    }

    @Override
    public Map<String, String> toMap() {

        Map<String, String> map = new HashMap<>();
        map.put("keys", roles);
        map.put("ecode", ecode);
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        // With no current project, proid is left out rather than sent empty.
        if (currentProject != null) {
            map.put("proid", currentProject.getId());
        }
        return map;
    }
}

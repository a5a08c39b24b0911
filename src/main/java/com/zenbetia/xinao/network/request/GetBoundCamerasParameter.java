/*
 * Builds the query for cameras bound to a project. User fields are added only when a user was
 * given. A status filters by state, and a missing status turns filtering off.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetBoundCamerasParameter implements RequestParameter.IRequestParameter {

    private Project project;
    private String status;
    private User user;

    public GetBoundCamerasParameter(Project project) {
        this.project = project;
    }

    public GetBoundCamerasParameter(User user, Project project, String status){
        this.project = project;
        this.status = status;
        this.user = user;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // The one-argument constructor leaves user null, so that form sends no groupCode, groupid
        // or userid.
        if (user != null) {
            params.put("groupCode", user.getGroupCode());
            params.put("groupid", user.getGroupId());
            params.put("userid", user.getId());
        }
        params.put("proid", project.getId());
        // With no status the request carries isFilter=0 and no state; with "1" it carries state=1
        // and no isFilter.
        if (status == null){
            params.put("isFilter","0");
        }else{
            params.put("state", status);
        }
        return params;
    }
}

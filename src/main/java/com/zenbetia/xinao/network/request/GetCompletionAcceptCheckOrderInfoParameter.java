/*
 * Builds the lookup for a project's completion acceptance check order from the project id and the
 * signed-in user's ecode and id.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetCompletionAcceptCheckOrderInfoParameter implements RequestParameter.IRequestParameter {

   private Project project;
   private User user;

    public GetCompletionAcceptCheckOrderInfoParameter(Project project, User user){
        this.project = project;
        this.user = user;
    }

    @Override
    public Map<String, String> toMap() {
        // This local hides the constructor's user field, so the values sent come from the
        // application's current user, which must not be null.
        User user = HostApplication.getApplication().getCurrentUser();
        Map<String, String> params = new HashMap<>();
        params.put("proid", project.getId());
        params.put("ecode", user.getEcode());
        params.put("userid", user.getId());
        return params;
    }
}

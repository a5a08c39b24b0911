/*
 * Builds the parameter map for a history-info request about one project and one function type. The
 * project and the type come from the constructor, but the user id is read from the application's
 * current user when toMap runs, so a user must be logged in by then.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetThreeFunctionHistoryInfoParameter implements RequestParameter.IRequestParameter {

    private Project project;

    private int functionType;

    public GetThreeFunctionHistoryInfoParameter(Project project, int functionType) {
        this.project = project;
        this.functionType = functionType;
    }

    @Override
    public Map<String, String> toMap() {
        User loginUser = HostApplication.getApplication().getCurrentUser();
        Map<String, String> map = new HashMap<>();
        map.put("proid", project.getId());
        // Unlike the project-list requests, the user id is sent as is, without AesUtil.encrypt.
        map.put("userid", loginUser.getId());
        map.put("type", String.valueOf(functionType));
        return map;
    }
}

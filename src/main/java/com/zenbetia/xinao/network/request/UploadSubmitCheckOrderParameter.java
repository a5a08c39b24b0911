/*
 * Builds the form fields for submitting a check order: the project id as "proid" and the creating
 * user's real name and id as "creater" and "createrid". Nothing is read from the project or user
 * until toMap runs.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadSubmitCheckOrderParameter implements RequestParameter.IRequestParameter {

    private User user;
    private Project project;
    public UploadSubmitCheckOrderParameter(Project project, User user) {
        this.user = user;
        this.project = project;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("proid", project.getId());
        map.put("creater", user.getRealName());
        map.put("createrid", user.getId());
        return map;
    }
}

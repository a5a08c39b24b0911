/*
 * Builds the fixed metadata map for a construction photo upload from the project id, the procedure
 * model's dkey and the uploading user.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;

import java.util.HashMap;
import java.util.Map;

public class UploadConstructPhotoParam implements RequestParameter.IRequestParameter {
    private PrecedureCommonListModel model;
    private Project project;
    private User user;

    public UploadConstructPhotoParam(PrecedureCommonListModel model, Project project, User user) {
        this.model = model;
        this.project = project;
        this.user = user;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("proid", project.getId());
        // gxkey is the model's dkey; model, project and user must all be non-null.
        map.put("gxkey", model.getDkey());
        map.put("creater", user.getRealName());
        map.put("createrid", user.getId());
        // Every map sends "0" here, because no constructor argument sets it.
        map.put("isprivate", "0");
        return map;
    }
}

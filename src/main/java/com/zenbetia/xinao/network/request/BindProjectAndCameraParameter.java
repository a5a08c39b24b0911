/*
 * Builds the fields that bind a camera to a project. These are the project id and name, the camera
 * code, name and type, and the id and real name of the user currently signed in.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.ui.livecamera.Camera;

import java.util.HashMap;
import java.util.Map;

public class BindProjectAndCameraParameter implements RequestParameter.IRequestParameter {

    private Project project;
    private Camera camera;

    public BindProjectAndCameraParameter(Project project, Camera camera) {
        this.project = project;
        this.camera = camera;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // The user comes from the application, not from a constructor argument, so toMap throws
        // NullPointerException when no current user is set.
        User user = HostApplication.getApplication().getCurrentUser();
        params.put("proid", project.getId());
        params.put("ccode",camera.getCode());
        params.put("cname",camera.getName());
        params.put("cameraType",camera.getCameraType());
        params.put("proname", project.getName());
        params.put("userid",user.getId());
        params.put("username",user.getRealName());
        return params;
    }
}

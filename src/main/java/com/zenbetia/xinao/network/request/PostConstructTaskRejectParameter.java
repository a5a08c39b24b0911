/*
 * Builds the parameter map for rejecting a construction task. It holds the project id, the task id
 * gid, the rejecting user's name and id, and the reason text taken from a ReasonModel.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.constructtask.ReasonModel;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class PostConstructTaskRejectParameter implements RequestParameter.IRequestParameter {

    private User user;
    private Project project;
    private String gid;
    private ReasonModel reason;

    public PostConstructTaskRejectParameter(Project project,
                                            User user,
                                            String gid,
                                            ReasonModel reason) {
        this.user = user;
        this.project =project;
        this.gid = gid;
        this.reason = reason;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // project, user and reason must all be non-null when toMap runs, because each is
        // dereferenced without a check.
        map.put("proid",project.getId());
        map.put("gid", gid);
        map.put("geter", user.getRealName());
        map.put("geterid", user.getId());
        map.put("reason", reason.getReason());
        return map;
    }
}

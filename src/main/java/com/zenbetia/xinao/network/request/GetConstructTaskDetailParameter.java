/*
 * Maps a project, a user and a task gid into the three keys proid, userid and gid for a task
 * detail request, reading the getters at the moment toMap runs.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetConstructTaskDetailParameter implements RequestParameter.IRequestParameter {
    private Project project;
    private User user;
    private String gid;

    /**
     * Project and user must be non-null before toMap is called, since it calls getId on both
     * without checks.
     */
    public GetConstructTaskDetailParameter(Project project, User user,String gid) {
        this.project = project;
        this.user = user;
        this.gid = gid;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("proid", project.getId());
        map.put("userid", user.getId());
        map.put("gid", gid);
        return map;
    }

}

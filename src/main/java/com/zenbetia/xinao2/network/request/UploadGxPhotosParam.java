/*
 * Builds the metadata map for a gx photo upload. The three constructors differ only in how many of
 * doneId, ispic and videoPosition they set. Any left unset stay 0 and are still sent as "0".
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;

import java.util.HashMap;
import java.util.Map;

public class UploadGxPhotosParam implements RequestParameter.IRequestParameter {
    private User user;
    private Project project;
    private PrecedureCommonListModel model;
    /**
     * Sent as gid; the three-argument constructor leaves it 0, so the map then carries gid "0".
     */
    private int doneId;
    private int ispic;
    private int videoPosition;

    public UploadGxPhotosParam(User user, Project project, PrecedureCommonListModel model) {
        this.user = user;
        this.project = project;
        this.model = model;
    }

    public UploadGxPhotosParam(User user, Project project, PrecedureCommonListModel model,int doneId,int ispic) {
        this.user = user;
        this.project = project;
        this.model = model;
        this.doneId = doneId;
        this.ispic = ispic;
    }

    public UploadGxPhotosParam(User user, Project project, PrecedureCommonListModel model,int doneId,int ispic,int videoPosition) {
        this.user = user;
        this.project = project;
        this.model = model;
        this.doneId = doneId;
        this.ispic = ispic;
        this.videoPosition = videoPosition;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("proid", project.getId());
        map.put("gxkey", model.getDkey());
        map.put("creater", user.getRealName());
        map.put("createrid", user.getId());
        // sgdwid always comes from the user's group id here, with no override.
        map.put("sgdwid", user.getGroupId());
        map.put("typeid", project.getTypeid());
        map.put("gid", doneId + "");
        map.put("ispic", ispic + "");
        // Sent even when unset, so the five-argument constructor yields videoPosition "0".
        map.put("videoPosition",videoPosition+"");
        return map;
    }
}

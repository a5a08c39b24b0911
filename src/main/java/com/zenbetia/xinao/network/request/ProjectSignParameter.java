/*
 * Builds the parameter map for signing in at a project. It holds the user, the project, the
 * coordinates from an optional Location, and an address text from PositionService.
 */
package com.zenbetia.xinao.network.request;

import android.location.Location;
import android.text.TextUtils;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.ralrovel.sop.position.service.PositionService;

import java.util.HashMap;
import java.util.Map;

public class ProjectSignParameter implements RequestParameter.IRequestParameter {

    private User user;
    private Project project;
    private Location location;

    public ProjectSignParameter(User user, Project project, Location location) {
        this.user = user;
        this.project = project;
        this.location = location;
    }

    @Override
    public Map<String, String> toMap() {
        // A missing location falls back to "0,0". Otherwise the text is longitude then latitude,
        // separated by a comma.
        String lonlat = "0,0";
        if (location != null) {
            lonlat = location.getLongitude() + "," + location.getLatitude();
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getId());
        map.put("userName", user.getRealName());
        map.put("projectId", project.getId());
        map.put("projectName", project.getName());

        map.put("location", lonlat);
        // PositionService.getCurrentAddress is read twice here. When TextUtils.isEmpty finds it
        // null or empty, a fixed Chinese message saying the project position was not obtained is
        // sent instead.
        map.put("signPostion",
                TextUtils.isEmpty(PositionService.getCurrentAddress()) ? "未获取到工程位置" : PositionService
                        .getCurrentAddress());
        return map;
    }
}

/*
 * Generic list reply whose "items" array becomes a List<T>; subclasses fix T so Gson knows which
 * element type to build.
 */
package com.zenbetia.xinao.network.response.model.GetProjectListResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseGetProjectListResponse<T> extends AServerResponse {
    @SerializedName("items")
    private List<T> projects;

    public List<T> getProjects() {
        return projects;
    }
}

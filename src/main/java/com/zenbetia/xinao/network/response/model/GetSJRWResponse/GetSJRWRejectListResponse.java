/*
 * Wraps the review records for design tasks plus a path string. Both getters return the stored
 * values as they are, or null when unset.
 */
package com.zenbetia.xinao.network.response.model.GetSJRWResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetSJRWRejectListResponse extends AServerResponse {
    private List<DesignTaskRejectModel> data;
    private String path;


    public List<DesignTaskRejectModel> getData() {
        return data;
    }

    public String getPath() {
        return path;
    }

}

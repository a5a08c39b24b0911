/*
 * Holds three ready-made ids and copies them unchanged into the proid, gid and userid keys of a
 * new map; a null id is stored as a null value.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 设计任务详情
 *
 */
public class GetDesignTaskDetailInfoParameter implements RequestParameter.IRequestParameter  {
    private String proid;//项目ID
    private String gid;//任务ID
    private String userid;//用户ID

    public GetDesignTaskDetailInfoParameter(String proid, String gid, String userid) {
        this.proid = proid;
        this.gid = gid;
        this.userid = userid;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("proid", proid);
        map.put("gid", gid);
        map.put("userid", userid);

        return map;
    }
}

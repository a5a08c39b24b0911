/*
 * Holds four ids given to the constructor and copies each one into the request map under the same
 * name when toMap runs. Nothing is checked or transformed, so a null argument becomes a null
 * value.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetStuffCancelationDetailParameter implements RequestParameter.IRequestParameter {

    public GetStuffCancelationDetailParameter(String proid, String userid, String gid, String unitid) {
        this.proid = proid;
        this.userid = userid;
        this.gid = gid;
        this.unitid = unitid;
    }

    private String userid;
    private String proid;

    private String gid;

    private String unitid;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", userid);
        map.put("proid", proid);
        map.put("gid", gid);
        map.put("unitid", unitid);
        return map;
    }
}

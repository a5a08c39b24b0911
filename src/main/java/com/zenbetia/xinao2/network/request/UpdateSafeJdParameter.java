/*
 * Packs the five constructor values unchanged into an update request map.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UpdateSafeJdParameter implements RequestParameter.IRequestParameter {
    private String gid;
    private String description;
    private String jdtime;
    private String wtype;
    private int iswxzy;
    public UpdateSafeJdParameter(String gid,String description,String jdtime,String wtype,int iswxzy){
        this.gid=gid;
        this.description=description;
        this.jdtime=jdtime;
        this.wtype=wtype;
        this.iswxzy=iswxzy;
    }
    @Override
    public Map<String, String> toMap() {
        Map<String,String> map=new HashMap<>();
        map.put("gid",gid);
        map.put("description",description);
        map.put("jdtime",jdtime);
        map.put("wtype",wtype);
        // The int is sent as its decimal text, so 1 becomes "1"; the String fields go in as given,
        // including null.
        map.put("iswxzy",""+iswxzy);
        return map;
    }
}

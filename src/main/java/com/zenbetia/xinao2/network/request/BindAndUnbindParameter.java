/*
 * Sends hjid and, unless the project id is the sentinel "-1", a proid; passing "-1" leaves proid
 * out of the map entirely.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class BindAndUnbindParameter implements RequestParameter.IRequestParameter{

    private String hjid;
    private String proid;

    public BindAndUnbindParameter(String hjid, String proid){
        this.hjid = hjid;
        this.proid = proid;
    }
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("hjid", hjid);
        // proid must be non-null, since equals is called on it.
        if(!proid.equals("-1")){
            map.put("proid", proid);
        }
        return map;
    }

}

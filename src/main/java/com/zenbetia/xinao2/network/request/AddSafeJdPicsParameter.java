/*
 * Copies three caller-supplied Strings unchanged into the gids, proid and filename form fields,
 * and null arguments become null map values.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class AddSafeJdPicsParameter implements RequestParameter.IRequestParameter{

    private String gids;
    private String proid;
    private String filename;
    public AddSafeJdPicsParameter(String gids, String proid, String filename){
        this.gids = gids;
        this.proid = proid;
        this.filename = filename;
    }
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("gids",gids);
        map.put("proid",proid);
        map.put("filename",filename);
        return map;
    }

}

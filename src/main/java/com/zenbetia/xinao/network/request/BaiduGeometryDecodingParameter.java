/*
 * Builds a location query for the Baidu map service from the caller's coordinate string and access
 * key, with JSON output and coordinate type "bd09ll".
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class BaiduGeometryDecodingParameter implements RequestParameter.IRequestParameter {
    private String latitudLlongitude;
    private String baiduAK;

    public BaiduGeometryDecodingParameter(String latitudLlongitude, String baiduAK){
        this.latitudLlongitude = latitudLlongitude;
        this.baiduAK = baiduAK;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("ak", baiduAK);
        params.put("output", "json");
        params.put("coordtype", "bd09ll");
        // The coordinate string is passed through unchanged, so the caller must order and join it
        // in the form the service expects.
        params.put("location", latitudLlongitude);
        return params;
    }
}

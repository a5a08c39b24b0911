/*
 * Prepares a coordinate-conversion query for the Baidu map service, using the position of an
 * Android Location and asking for JSON output.
 */
package com.zenbetia.xinao.network.request;

import android.location.Location;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class BaiduGeometryConvertionParameter implements RequestParameter.IRequestParameter {
    private String longitude;
    private String latitude;
    private String baiduAK;

    public BaiduGeometryConvertionParameter(Location location, String baiduAK){
        // Coordinates are copied once here, so later changes to the Location do not reach the
        // request.
        longitude = String.valueOf(location.getLongitude());
        latitude = String.valueOf(location.getLatitude());
        this.baiduAK = baiduAK;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // Longitude comes first, so a fix at 116.4, 39.9 is sent as coords=116.4,39.9.
        params.put("coords", longitude+","+latitude);
        params.put("ak", baiduAK);
        params.put("from", "1");
        params.put("to", "5");
        params.put("output", "json");
        return params;
    }
}

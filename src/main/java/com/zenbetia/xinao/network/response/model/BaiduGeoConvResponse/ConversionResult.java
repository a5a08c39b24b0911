/*
 * Holds one x/y pair as strings, with getters only, so callers must parse any numbers themselves.
 */
package com.zenbetia.xinao.network.response.model.BaiduGeoConvResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class ConversionResult extends AServerModel {


    private String x;

    private String y;


    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

}

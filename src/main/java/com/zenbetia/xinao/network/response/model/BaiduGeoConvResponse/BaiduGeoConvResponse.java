/*
 * Holds a reply with a status string and a list of ConversionResult entries, on top of the shared
 * AServerResponse base.
 */
package com.zenbetia.xinao.network.response.model.BaiduGeoConvResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

public class BaiduGeoConvResponse extends AServerResponse {


    private String status;

    private List<ConversionResult> result;

    public String getStatus() {
        return status;
    }

    /**
     * Stores the value from ListUtil.getSafeList back into the field before returning it, so later
     * calls return that same stored list.
     */
    public List<ConversionResult> getResult() {
        result = ListUtil.getSafeList(result);
        return result;
    }
}

/*
 * Reply carrying a list of WxzyType items in its data field; with no setter, only deserialisation
 * assigns it, so it is null when absent.
 */
package com.zenbetia.xinao2.network.response.model.DangerWork;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetWxzyTypeResponse extends AServerResponse {

    private List<WxzyType> data;

    public List<WxzyType> getData() {
        return data;
    }

}

/*
 * Maps a reply holding a hxinfo list of StuffCancelationDetailList groups and a canCheck string
 * that isCanCheck turns into a boolean.
 */
package com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetWLHXByIdResponse extends AServerResponse {

    private List<StuffCancelationDetailList> hxinfo;


    private String canCheck;


    public List<StuffCancelationDetailList> getHxinfo() {
        return hxinfo;
    }


    /**
     * True only for the string 1; null, 0 or any other text gives false.
     */
    public boolean isCanCheck() {
        return "1".equalsIgnoreCase(canCheck);
    }
}

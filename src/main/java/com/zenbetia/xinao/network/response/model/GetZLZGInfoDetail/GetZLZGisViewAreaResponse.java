/*
 * Response with one boolean read from the isViewArea key; a missing key leaves it false.
 */
package com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerResponse;

public class GetZLZGisViewAreaResponse extends AServerResponse {
    private boolean isViewArea; //是否是看护范围

    public boolean isViewArea() {
        return isViewArea;
    }
}

/*
 * Reply holding a list of GetChangePasswordModel entries under rnt, returned as stored and
 * possibly null.
 */
package com.zenbetia.xinao.network.response.model.GetChangePasswordResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetChangePasswordResponse extends AServerResponse {
    private List<GetChangePasswordModel> rnt;

    public List<GetChangePasswordModel> getRnt() {
        return rnt;
    }
}

/*
 * Wraps one GetDetailRecordsResponse under the JSON key data together with a separate picsUrl
 * string; Gson binds both by field name and leaves either null when its key is missing.
 */
package com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

public class GetDetailTotalResponse extends AServerResponse {
    private GetDetailRecordsResponse data;
    private String picsUrl;
    public String getPicsUrl() {
        return picsUrl;
    }

    public void setPicsUrl(String picsUrl) {
        this.picsUrl = picsUrl;
    }

    public GetDetailRecordsResponse getData() {
        return data;
    }

    public void setData(GetDetailRecordsResponse data) {
        this.data = data;
    }
}

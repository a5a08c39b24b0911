/*
 * Binds the JSON array under the key data to a list of WxzyRecordsModel entries; the list is null
 * when the key is absent and is returned exactly as stored.
 */
package com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class WxzyReordsListResponse extends AServerResponse {
    private List<WxzyRecordsModel> data;

    public List<WxzyRecordsModel> getData() {
        return data;
    }

    public void setData(List<WxzyRecordsModel> data) {
        this.data = data;
    }
}

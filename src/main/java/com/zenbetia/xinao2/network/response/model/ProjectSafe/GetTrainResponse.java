/*
 * Reads the data array into a list of DicItem; there is no setter, so only Gson or code in this
 * package fills data.
 */
package com.zenbetia.xinao2.network.response.model.ProjectSafe;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao2.network.response.model.Common.DicItem;

import java.util.List;

public class GetTrainResponse extends AServerResponse {
    List<DicItem> data;

    public List<DicItem> getData() {
        return data;
    }
}

/*
 * Serializable reply that carries a list of AqyInfoModel items under data; the getter returns the
 * stored reference as is, which may be null.
 */
package com.zenbetia.xinao.network.response.model.ConstructTask;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.io.Serializable;
import java.util.List;

public class GetAllAqyResponse extends AServerResponse implements Serializable {

    private List<AqyInfoModel> data;

    public List<AqyInfoModel> getData() {
        return data;
    }

    public void setData(List<AqyInfoModel> data) {
        this.data = data;
    }

}

/*
 * Pairs two identifier strings, rqgsId and gcgsId, in one entry of the group list, with plain
 * getters and setters and no validation or defaults.
 */
package com.zenbetia.xinao.network.response.model.ConstructTask;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class GroupRealModel extends AServerModel {

    private String rqgsId;
    private String gcgsId;

    public String getRqgsId() {
        return rqgsId;
    }

    public void setRqgsId(String rqgsId) {
        this.rqgsId = rqgsId;
    }

    public String getGcgsId() {
        return gcgsId;
    }

    public void setGcgsId(String gcgsId) {
        this.gcgsId = gcgsId;
    }

}

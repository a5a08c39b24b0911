/*
 * Holds two string ids, gcgsId and rqgsId, read by Gson from keys of the same names;
 * GroupRelResponse carries a list of these.
 */
package com.zenbetia.xinao2.network.response.model.GroupList;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class GroupRelModel extends AServerModel {
    private String gcgsId;
    private String rqgsId;

    public String getGcgsId() {
        return gcgsId;
    }

    public void setGcgsId(String gcgsId) {
        this.gcgsId = gcgsId;
    }

    public String getRqgsId() {
        return rqgsId;
    }

    public void setRqgsId(String rqgsId) {
        this.rqgsId = rqgsId;
    }
}

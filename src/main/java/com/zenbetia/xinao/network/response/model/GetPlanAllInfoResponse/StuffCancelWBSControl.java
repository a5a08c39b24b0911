/*
 * Serializable holder of three string values (type, state and code) for a WBS control entry,
 * exposed through getters only.
 */
package com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;

public class StuffCancelWBSControl extends AServerModel implements Serializable {
    /**
     * The fixed UID keeps previously serialized instances readable after compatible edits to this
     * class, instead of failing on a recomputed UID.
     */
    private static final long serialVersionUID = -9138561197145799928L;
    private String type;
    private String state;
    private String code;

    /**
     * @return type
     */
    public String getType() {
        return type;
    }

    /**
     * @return state
     */
    public String getState() {
        return state;
    }

    /**
     * @return code
     */
    public String getCode() {
        return code;
    }
}

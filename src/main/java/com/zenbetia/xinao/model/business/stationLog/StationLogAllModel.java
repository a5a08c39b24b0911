/*
 * Carries a list of station log models with a canAdd flag; both are set and read through plain
 * accessors.
 */
package com.zenbetia.xinao.model.business.stationLog;

import com.zenbetia.xinao.model.business.ABusinessModel;

import java.util.List;

public class StationLogAllModel extends ABusinessModel {

    private boolean canAdd;

    public boolean isCanAdd() {
        return canAdd;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public List<StationLogModel> getLogModels() {
        return logModels;
    }

    public void setLogModels(List<StationLogModel> logModels) {
        this.logModels = logModels;
    }

    /**
     * Declared after its accessors; stays null until setLogModels is called.
     */
    private List<StationLogModel> logModels;


}

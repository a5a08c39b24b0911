/*
 * Menu command that records today's sign-in for the current user at the last known position. The
 * duty flag passed along comes from setOnDuty.
 */
package com.zenbetia.xinao.menu;

import android.location.Location;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.util.ResourceUtil;
import com.ralrovel.sop.position.service.PositionService;

public class AWorkSignComandXtd extends AMenuComand {
    /**
     * Stays false until setOnDuty is called, and execute reads it at call time.
     */
    protected boolean isOnDuty;

    @Override
    public int getMenuIconResourceId(String resName) {
        return ResourceUtil.getDrawableResourceId(resName);
    }

    @Override
    public boolean execute() {
        User user = HostApplication.getApplication().getCurrentUser();
        Location location = PositionService.getLastLocation();
        // The user, the location and the duty flag are handed together to WorkingSpotService.
        WorkingSpotService.getInstance().sign4Today(user, location, isOnDuty());
        return false;
    }

    public boolean isOnDuty() {
        return isOnDuty;
    }

    public void setOnDuty(boolean isOnDuty) {
        this.isOnDuty = isOnDuty;
    }
}

/*
 * Turns an Android Location into a GPSPositionData record: buildGPSPositionData returns null for a
 * null fix or one whose accuracy is worse than 1000 metres, and otherwise hands the fix to the
 * subclass hook buildCustomGPSPositionData.
 */
package com.ralrovel.sop.position.model;

import android.location.Location;

import com.ralrovel.sop.database.model.GPSPositionData;

public abstract class AbstractReportPositionDataBuilder {

    public GPSPositionData buildGPSPositionData(Location location) {

        if (!isVialidLocation(location))
            return null;

        return buildCustomGPSPositionData(location);
    }

    public boolean isVialidLocation(Location location) {

        if (location == null)
            return false;

        if (location.getAccuracy() > 1000)
            return false;

        return true;
    }

    public abstract GPSPositionData buildCustomGPSPositionData(Location location);

}

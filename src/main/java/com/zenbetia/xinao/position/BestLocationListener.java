package com.zenbetia.xinao.position;

import android.location.Location;
import android.os.Bundle;

/**
 * Abstract listener for the BestLocationProvider. Use this to create callback listeners (observer)
 * to the BestLocationProvider
 *
 */
public abstract class BestLocationListener {

    /**
     * Called when the location was updated
     *
     * @param location
     * @param type
     * @param isNewFix
     */
    public abstract void onLocationUpdate(Location location, BestLocationProvider.LocationType type, boolean isNewFix);

    /**
     * Called when the status of a provider was changed
     *
     * @param provider
     * @param status
     * @param extras
     */
    public abstract void onStatusChanged(String provider, int status, Bundle extras);

    /**
     * Called when a provider was enabled
     *
     * @param provider
     */
    public abstract void onProviderEnabled(String provider);

    /**
     * Called when a provider was disabled
     *
     * @param provider
     */
    public abstract void onProviderDisabled(String provider);

    /**
     * Called when the update duration (you specify) was exceeded
     *
     * @param lastLoctionType
     */
    public abstract void onLocationUpdateTimeoutExceeded(final BestLocationProvider.LocationType lastLoctionType);

}

/*
 * Demo implementation of the engine's callback interface. It keeps a reference to its activity,
 * and every callback has an empty body, so engine events are received and ignored.
 */
package com.zenbetia.mobile.android.demo;

import android.location.Location;
import android.os.Bundle;

import com.zenbetia.mobile.android.library.gpsengine.ILocationChangedListener;

final class DemoLocationListener implements ILocationChangedListener {

	final DemoActivity activity;

	DemoLocationListener(DemoActivity demoActivity) {
		activity = demoActivity;
	}

	@Override
	public final void onLocationChanged(Location location) {
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status,
			Bundle extras) {
	}
}

/*
 * Demo activity that starts the shared GPS engine each time the activity becomes visible and
 * removes location updates when it is destroyed.
 */
package com.zenbetia.mobile.android.demo;

import android.app.Activity;
import android.os.Bundle;

import com.zenbetia.mobile.android.library.gpsengine.GPSEngine;
import com.zenbetia.mobile.android.library.gpsengine.ILocationChangedListener;

public class DemoActivity extends Activity {

	private ILocationChangedListener locationListener;

	public DemoActivity() {
		// Created with a reference back to this activity.
		locationListener = new DemoLocationListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		GPSEngine.getInstance().stopGPSLocate();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// Passing true for isRestart requests updates again on every start, even when the engine
		// is already running.
		GPSEngine.getInstance().startGPSEngine(getApplication(), true);
		super.onStart();
	}
}

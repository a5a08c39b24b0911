/*
 * Platform listener that feeds the engine. Each fix updates the static state in GPSEngine, passes
 * a jitter filter and a speed adjustment, then goes to every registered ILocationChangedListener.
 * The first three fixes only fill the reference points and are forwarded as they arrive. After
 * that, each fix is compared with the last accepted point, and an accepted fix shifts the
 * reference window forward. Provider and status events are forwarded unchanged.
 */
package com.zenbetia.mobile.android.library.gpsengine;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * locationListener,用以接收位置变化通知
 * 
 */
final class GpsEngineLocationListener implements LocationListener {

	/**
	 * Engine whose listener list and helper methods these callbacks use.
	 */
	final GPSEngine engine;

	GpsEngineLocationListener(GPSEngine gpsEngine) {
		engine = gpsEngine;
	}

	@Override
	public final void onLocationChanged(Location location) {

		// 计算位置发生变化的距离
		double distance = 0;
		// 计算两次位置更新的时间差值
		int time = 0;
		// 计算速度
		float speed = location.getSpeed();
		// Set before filtering, so getLastLocation returns even a fix that is later dropped
		// without notifying listeners.
		GPSEngine.lastLocation = location;
		// Warm-up: rows 0, 1 and 2 are filled in arrival order and each fix is forwarded
		// unchanged.
		if (GPSEngine.posNum < 3) {
			if (GPSEngine.posNum == 0) {
				GPSEngine.referenceLocations[0][0] = location.getLongitude();
				GPSEngine.referenceLocations[0][1] = location.getLatitude();
			} else if (GPSEngine.posNum == 1) {
				GPSEngine.referenceLocations[1][0] = location.getLongitude();
				GPSEngine.referenceLocations[1][1] = location.getLatitude();
				// Reference time comes from the second fix because row 1 is the point that later
				// fixes are measured from.
				GPSEngine.referenceTime = location.getTime();
			} else if (GPSEngine.posNum == 2) {
				GPSEngine.referenceLocations[2][0] = location.getLongitude();
				GPSEngine.referenceLocations[2][1] = location.getLatitude();
			}
			GPSEngine.posNum += 1;
		} else {
			// Whole seconds since the last accepted fix, or since the second fix before any is
			// accepted. For example, 4500 ms gives 4.
			time = (int) (Math.abs(location.getTime() - GPSEngine.referenceTime) / 1000);
			// Distance in metres from the new fix to row 1, the last accepted point.
			distance = GPSEngine.calculateLength(location.getLongitude(),
					location.getLatitude(),
					GPSEngine.referenceLocations[1][0],
					GPSEngine.referenceLocations[1][1]);
			// The candidate is written into row 2 before calculateAngle, so the angle is measured
			// at row 1 between row 0 and this fix. A dropped fix stays in row 2 until the next fix
			// overwrites it.
			GPSEngine.referenceLocations[2][0] = location.getLongitude();
			GPSEngine.referenceLocations[2][1] = location.getLatitude();

			double angle = engine.calculateAngle();
			// In both branches, a fix closer than careDistance with an angle above careAngle is
			// dropped. With the defaults, a fix 10 m away at 170° returns without notifying
			// anyone, while one 10 m away at 90°, or 25 m away at any angle, is accepted.
			if (time < GPSEngine.careTimeOffset) {
				if ((distance < GPSEngine.careDistance)
						&& (angle > GPSEngine.careAngle))
					return;
			} else if ((distance < GPSEngine.careDistance)
					&& (angle > GPSEngine.careAngle)) {
				return;
			}
			// Accepted fix: the speed is replaced, then the rows shift so row 0 holds the previous
			// accepted point and row 1 this fix, and the reference time moves to this fix.
			speed = engine.calculateSpeed(location, distance, time);
			GPSEngine.lastLocation = engine.fixLocation(location, speed);
			GPSEngine.referenceLocations[0][0] = GPSEngine.referenceLocations[1][0];
			GPSEngine.referenceLocations[0][1] = GPSEngine.referenceLocations[1][1];
			GPSEngine.referenceLocations[1][0] = GPSEngine.lastLocation
					.getLongitude();
			GPSEngine.referenceLocations[1][1] = GPSEngine.lastLocation
					.getLatitude();
			GPSEngine.referenceTime = location.getTime();
		}

		// 通知各个接入了GPSEngine的程序
		if (engine.listeners != null) {
			// Listeners receive the adjusted copy for accepted fixes and the raw location during
			// warm-up.
			for (int i = 0; i < engine.listeners.size(); i++) {
				((ILocationChangedListener) this.engine.listeners.get(i))
						.onLocationChanged(GPSEngine.lastLocation);
			}
		}
	}

	/**
	 * locationListener事件处理
	 */
	@Override
	public final void onProviderDisabled(String provider) {
		// Provider events pass straight through to each listener in registration order.
		if (engine.listeners != null) {
			for (int i = 0; i < engine.listeners.size(); i++) {
				((ILocationChangedListener) this.engine.listeners.get(i))
						.onProviderDisabled(provider);
			}
		}

	}

	/**
	 * locationListener事件处理
	 */
	@Override
	public final void onProviderEnabled(String provider) {
		if (engine.listeners != null) {
			for (int i = 0; i < engine.listeners.size(); i++) {
				((ILocationChangedListener) engine.listeners.get(i))
						.onProviderEnabled(provider);
			}
		}
	}

	/**
	 * locationListener事件处理
	 */
	@Override
	public final void onStatusChanged(String provider, int status,
			Bundle extras) {
		if (engine.listeners != null) {
			for (int i = 0; i < engine.listeners.size(); i++) {
				((ILocationChangedListener) engine.listeners.get(i))
						.onStatusChanged(provider, status, extras);
			}
		}

	}

}

package com.zenbetia.xinao.ui.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * 取手机当前位置（系统定位）。第一次取位置时开始监听 GPS 和网络定位，之后返回收到的最新位置；
 * 还没有新位置时用系统记下的最近一次位置。没有定位权限或定位不可用时返回 null。
 */
public class LocationUtils {

	private static final long MIN_TIME_MS = 10 * 1000;
	private static final float MIN_DISTANCE_M = 10f;

	private static LocationUtils instance;

	private final LocationManager locationManager;
	private Location location;
	private boolean listening;

	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location loc) {
			if (loc != null) {
				location = loc;
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private LocationUtils(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized LocationUtils getInstance(Context context) {
		if (instance == null) {
			instance = new LocationUtils(context);
		}
		return instance;
	}

	/**
	 * 当前位置（开始监听后收到的最新位置，或系统记下的最近一次位置）。
	 */
	public Location getl() {
		return showLocation();
	}

	/**
	 * 开始监听定位（只开一次），返回当前位置。
	 */
	public Location showLocation() {
		if (locationManager == null) {
			return null;
		}
		startListening();
		if (location == null) {
			location = lastKnownLocation();
		}
		return location;
	}

	@SuppressLint("MissingPermission")
	private void startListening() {
		if (listening) {
			return;
		}
		try {
			List<String> providers = locationManager.getProviders(true);
			for (String provider : providers) {
				if (LocationManager.GPS_PROVIDER.equals(provider) || LocationManager.NETWORK_PROVIDER.equals(provider)) {
					locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener, Looper.getMainLooper());
					listening = true;
				}
			}
		} catch (SecurityException e) {
			// 没有定位权限
		}
	}

	@SuppressLint("MissingPermission")
	private Location lastKnownLocation() {
		Location best = null;
		try {
			for (String provider : locationManager.getProviders(true)) {
				Location l = locationManager.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
		} catch (SecurityException e) {
			// 没有定位权限
		}
		return best;
	}
}

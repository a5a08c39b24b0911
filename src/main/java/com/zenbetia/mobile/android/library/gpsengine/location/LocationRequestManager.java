package com.zenbetia.mobile.android.library.gpsengine.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统定位（LocationManager）的请求与取消。两次转发给监听器的位置至少相隔 filterTime 毫秒。
 */
public class LocationRequestManager {

	private static final String TAG = "LocationRequestManager";

	private final LocationManager locationManager;

	private final Map<LocationListener, LocationListener> wrappers = new HashMap<LocationListener, LocationListener>();

	public LocationRequestManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * 请求定位更新
	 *
	 * @param type       定位来源
	 * @param filterTime 两次回调的最小间隔（毫秒）
	 * @param gpsTime    卫星定位的请求间隔（毫秒）
	 * @param netTime    网络定位的请求间隔（毫秒）
	 * @param listener   回调
	 */
	public synchronized void requestLocationUpdates(LocationProviderType type, final long filterTime, long gpsTime,
			long netTime, final LocationListener listener) {
		if (locationManager == null || listener == null) {
			return;
		}
		removeUpdates(listener);
		LocationListener wrapper = new LocationListener() {
			private long lastTime = 0;

			@Override
			public void onLocationChanged(Location location) {
				long now = System.currentTimeMillis();
				if (now - lastTime < filterTime) {
					return;
				}
				lastTime = now;
				listener.onLocationChanged(location);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				listener.onStatusChanged(provider, status, extras);
			}

			@Override
			public void onProviderEnabled(String provider) {
				listener.onProviderEnabled(provider);
			}

			@Override
			public void onProviderDisabled(String provider) {
				listener.onProviderDisabled(provider);
			}
		};
		wrappers.put(listener, wrapper);
		try {
			if (type != LocationProviderType.NET && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, gpsTime, 0, wrapper, Looper.getMainLooper());
			}
			if (type != LocationProviderType.GPS && locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, netTime, 0, wrapper, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			Log.e(TAG, "no location permission", e);
		}
	}

	/**
	 * 取消定位更新
	 */
	public synchronized void removeUpdates(LocationListener listener) {
		LocationListener wrapper = wrappers.remove(listener);
		if (wrapper != null && locationManager != null) {
			locationManager.removeUpdates(wrapper);
		}
	}
}

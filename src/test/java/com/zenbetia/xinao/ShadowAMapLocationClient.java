package com.zenbetia.xinao;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationQualityReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;


/**
 * The served AMap location client on Robolectric's device: it reports the device's (shadowed) GPS
 * location, with the address a test gives for it, instead of asking AMap's
 * servers. The privacy consent stays required, as in the served client.
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {

	private static boolean privacyShown;
	private static boolean privacyAgreed;
	private static Address address;

	private Context context;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private AMapLocation last;
	private boolean started;

	private final LocationListener device = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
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

	@Resetter
	public static void reset() {
		privacyShown = false;
		privacyAgreed = false;
		address = null;
	}

	/** The address the reverse lookup answers for the device's location (none: no address). */
	public static void answerAddress(Address a) {
		address = a;
	}

	@Implementation
	protected static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
		privacyShown = isContains && isShow;
	}

	@Implementation
	protected static void updatePrivacyAgree(Context context, boolean isAgree) {
		privacyAgreed = isAgree;
	}

	@Implementation
	protected void __constructor__(Context context) throws Exception {
		if (!privacyShown || !privacyAgreed) {
			throw new Exception("隐私合规：请先调用 updatePrivacyShow、updatePrivacyAgree");
		}
		this.context = context.getApplicationContext();
	}

	@Implementation
	protected void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	@Implementation
	protected void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	@Implementation
	protected void unRegisterLocationListener(AMapLocationListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	@Implementation
	protected void startLocation() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (!started) {
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, Math.max(1000, option.getInterval()), 0, device,
					Looper.getMainLooper());
			started = true;
		}
		Location known = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (known != null) {
			deliver(known);
		}
	}

	@Implementation
	protected void stopLocation() {
		if (started) {
			((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(device);
			started = false;
		}
	}

	@Implementation
	protected boolean isStarted() {
		return started;
	}

	@Implementation
	protected AMapLocation getLastKnownLocation() {
		return last;
	}

	@Implementation
	protected void onDestroy() {
		stopLocation();
		listener = null;
	}

	private void deliver(Location location) {
		AMapLocation loc = new AMapLocation(location);
		loc.setErrorCode(0);
		loc.setLocationQualityReport(new AMapLocationQualityReport());
		if (option.isNeedAddress() && address != null) {
			loc.setCountry(address.getCountryName());
			loc.setProvince(address.getAdminArea());
			loc.setCity(address.getLocality());
			loc.setDistrict(address.getSubLocality());
			loc.setStreet(address.getThoroughfare());
			loc.setAddress(address.getAddressLine(0));
		}
		last = loc;
		if (option.isOnceLocation()) {
			stopLocation();
		}
		if (listener != null) {
			listener.onLocationChanged(loc);
		}
	}
}

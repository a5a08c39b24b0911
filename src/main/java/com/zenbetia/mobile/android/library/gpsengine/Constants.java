/*
 * Shared values: the filter time and the GPS and network intervals the engine passes when it
 * requests updates, plus a provider name string.
 */
package com.zenbetia.mobile.android.library.gpsengine;

public class Constants {

	public static final long GPS_TIME = 1000L;
	public static final long NET_TIME = 5000L;
	public static final long FILTER_TIME = 200L;
	public static final String KALMAN_PROVIDER = "kalman";

}

/*
 * Singleton location engine that requests combined GPS and network updates and relays them,
 * through its own platform listener, to registered callbacks. It keeps static state shared with
 * that listener: the last location, three reference points, a warm-up counter and a reference
 * time. Its geometry helpers measure haversine distance and, on a Mercator projection, the turn
 * angle at the middle reference point. These values feed the listener's jitter filter and speed
 * estimate. startGPSEngine begins updates and stopGPSLocate removes them.
 */
package com.zenbetia.mobile.android.library.gpsengine;

import android.app.Application;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;

import com.zenbetia.mobile.android.library.gpsengine.location.LocationProviderType;
import com.zenbetia.mobile.android.library.gpsengine.location.LocationRequestManager;

import java.util.ArrayList;
import java.util.List;

public class GPSEngine {

	/**
	 * Overwritten by the listener on every incoming fix, then replaced by a speed-adjusted copy
	 * when the fix is accepted.
	 */
	static Location lastLocation;
	/**
	 * Three [longitude, latitude] rows: row 1 is the last accepted point, row 0 the one before it,
	 * and row 2 the newest candidate.
	 */
	static double referenceLocations[][];
	/**
	 * Counts warm-up fixes from 0 to 3; the filter only runs once the count reaches 3.
	 */
	static volatile int posNum = 0;
	/**
	 * Time of the last accepted fix, taken from Location.getTime(), which is in milliseconds.
	 */
	static long referenceTime = 0;
	private static final double EARTH_RADIUS = 6378137;
	/**
	 * Filter thresholds: a new fix within careDistance metres of row 1 whose turn angle exceeds
	 * careAngle degrees is dropped.
	 */
	static int careDistance = 20;
	static int careTimeOffset = 5;
	static int careAngle = 160;
	private LocationRequestManager locationManager;
	private static GPSEngine instance;
	List listeners = new ArrayList();
	private boolean isRuning;
	/**
	 * Number of consecutive fixes whose computed speed exceeded the threshold in calculateSpeed.
	 */
	private static long highSpeedContinuous = 0;
	/**
	 * The same instance is passed both when requesting and when removing updates, so removal
	 * matches the request.
	 */
	private LocationListener mLocationListener = new GpsEngineLocationListener(
			this);

	/**
	 * Private, so instances come only from getInstance; it resets the warm-up counter and
	 * allocates the 3×2 reference array that the listener writes into.
	 */
	private GPSEngine() {
		posNum = 0;
		isRuning = false;

		referenceLocations = new double[3][2];
	}

	/**
	 * Turn angle in degrees at reference point 1, between the segments to points 0 and 2, measured
	 * on Mercator coordinates. A value of 180 means the three points lie in a straight line, and
	 * values near 0 mean the track doubled back. If point 1 coincides with either neighbour, a
	 * side length is 0 and the result is NaN, which fails every comparison in the listener.
	 */
	final double calculateAngle() {
		double lon = referenceLocations[0][0];
		double lat = referenceLocations[0][1];

		double[] coords1xy = lonLat2Mercator(lon, lat);

		lon = referenceLocations[1][0];
		lat = referenceLocations[1][1];
		double[] coords2xy = lonLat2Mercator(lon, lat);

		lon = referenceLocations[2][0];
		lat = referenceLocations[2][1];
		double[] coords3xy = lonLat2Mercator(lon, lat);

		double lengths1 = Math.sqrt(Math.pow(coords2xy[0] - coords3xy[0], 2.0D)
				+ Math.pow(coords2xy[1] - coords3xy[1], 2.0D));
		double lengths2 = Math.sqrt(Math.pow(coords1xy[0] - coords3xy[0], 2.0D)
				+ Math.pow(coords1xy[1] - coords3xy[1], 2.0D));
		double lengths3 = Math.sqrt(Math.pow(coords2xy[0] - coords1xy[0], 2.0D)
				+ Math.pow(coords2xy[1] - coords1xy[1], 2.0D));

		// 余弦定理求第二个参考点处的夹角
		return Math.toDegrees(Math.acos((Math.pow(lengths1, 2.0D)
				+ Math.pow(lengths3, 2.0D) - Math.pow(lengths2, 2.0D))
				/ (2.0D * lengths1 * lengths3)));
	}

	private static double rad(double degrees) {
		return Math.PI * degrees / 180.0D;
	}

	/**
	 * Great-circle distance in metres by the haversine formula on a sphere of EARTH_RADIUS,
	 * rounded to four decimal places; note the longitude-first argument order. Example: points
	 * 0.001° of latitude apart give about 111.32 m.
	 */
	public static double calculateLength(double lng1,
			double lat1, double lng2, double lat2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double radLng1 = rad(lng1) - rad(lng2);
		return Math.round(EARTH_RADIUS
				* 2.0D
				* Math.asin(Math.sqrt(Math.pow(
						Math.sin((radLat1 - radLat2) / 2.0D), 2.0D)
						+ Math.cos(radLat1) * Math.cos(radLat2)
						* Math.pow(Math.sin(radLng1 / 2.0D), 2.0D))) * 10000.0D)
				/ 10000.0D;
	}

	/**
	 * Values below 2 are raised to 2, so the filter distance is never smaller than 2 metres.
	 */
	public static void setCareDistance(int distance) {
		if (distance < 2)
			distance = 2;
		careDistance = distance;
	}

	/**
	 * Zero or negative offsets become 1.
	 */
	public static void setCareTimeOffset(int timeOffset) {
		if (timeOffset <= 0)
			timeOffset = 1;
		careTimeOffset = timeOffset;
	}

	public Location getLastLocation() {
		return lastLocation;
	}

	/**
	 * Lazy creation with double-checked locking; a call made while no instance exists sleeps 300
	 * ms before checking again. If that sleep is interrupted, the stack trace is printed and null
	 * is returned.
	 */
	public static GPSEngine getInstance() {
		if (instance == null)
			try {
				Thread.sleep(300L);
				if (instance == null)
					synchronized (GPSEngine.class) {
						if (instance == null)
							instance = new GPSEngine();
					}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		return instance;
	}

	/**
	 * Returns the location's own speed when it reports one. Otherwise it derives distance /
	 * seconds, but returns that value only once it has exceeded 1.4 ten times in a row, and
	 * returns 0 before then. Example: with no reported speed, 30 m in 10 s gives 3.0; the first
	 * nine such fixes return 0 and the tenth returns 3.0. A location with its own speed leaves the
	 * computed value at 0 and resets the streak.
	 */
	final float calculateSpeed(Location location, double distance,
			long seconds) {
		float computedSpeed = 0.0F;
		float speed = 0.0F;

		if (location == null) {
			return 0.0F;
		} else if (location.hasSpeed()) {
			speed = location.getSpeed();
		} else {
			// A gap of 0 seconds, meaning two fixes in the same second, yields 0 instead of
			// dividing by zero.
			if (seconds <= 0L) {
				computedSpeed = 0.0F;
			} else {
				computedSpeed = (float) (distance / (1.0F * (float) seconds));
			}
		}
		// 计算速度连续多次偏高时才采用计算值
		if (computedSpeed > 2.800000F / 2.000000F) {
			long l = 1L + highSpeedContinuous;
			highSpeedContinuous = l;
			if (l < 10L) {
				return speed;
			}
			return computedSpeed;
		}
		highSpeedContinuous = 0L;
		return speed;
	}

	/**
	 * Builds a new Location that copies the source's fields but carries the given speed; a null
	 * source returns null. Elapsed realtime nanos are copied only on API 17 and above, where those
	 * accessors exist.
	 */
	final Location fixLocation(Location location, float speed) {
		if (location == null)
			return null;
		Location fixedLocation = null;
		try {
			fixedLocation = new Location(location.getProvider());
			fixedLocation.setAccuracy(location.getAccuracy());
			fixedLocation.setAltitude(location.getAltitude());
			fixedLocation.setBearing(location.getBearing());
			fixedLocation.setExtras(location.getExtras());
			fixedLocation.setLatitude(location.getLatitude());
			fixedLocation.setLongitude(location.getLongitude());
			fixedLocation.setProvider(location.getProvider());
			fixedLocation.setSpeed(speed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			fixedLocation.setTime(location.getTime());
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
					fixedLocation.setElapsedRealtimeNanos(location
							.getElapsedRealtimeNanos());
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fixedLocation;
	}

	/**
	 * Projects longitude and latitude in degrees to spherical Mercator metres, and out-of-range
	 * input throws NullPointerException through throw null. Example: (180, 0) gives x =
	 * 20037508.342789 and y = 0, since tan(π/4) = 1 and its log is 0.
	 */
	public static double[] lonLat2Mercator(double lon,
			double lat) {
		if ((Math.abs(lon) > 180.0D)
				|| (Math.abs(lat) > 90.0D))
			throw null;
		return new double[] {
				20037508.342789D * lon / 180.0D,
				20037508.34789D
						* (Math.log(Math.tan(Math.PI
								* (90.0D + lat) / 360.0D)) / (Math.PI / 180.0D))
						/ 180.0D };
	}

	/**
	 * Ignores null and duplicate listeners, and recreates the list if it was set to null.
	 */
	public synchronized void registerLocationChangedListener(
			ILocationChangedListener listener) {
		if (listener == null) {
			return;
		}
		if (listeners == null) {
			listeners = new ArrayList();
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * With isRestart false the call is ignored while the engine is running. Otherwise it builds a
	 * new request manager and requests combined GPS and network updates, using the intervals from
	 * Constants and delivering them to mLocationListener.
	 */
	public synchronized void startGPSEngine(Application application,
			boolean isRestart) {
		if (application == null)
			return;
		if (!isRestart && isRuning) {
			return;
		}
		isRuning = true;
		locationManager = new LocationRequestManager(application);
		locationManager.requestLocationUpdates(LocationProviderType.GPS_AND_NET,
				Constants.FILTER_TIME, Constants.GPS_TIME, Constants.NET_TIME,
				mLocationListener);
	}

	/**
	 * If start never ran, locationManager is null, and the resulting exception is caught and
	 * printed.
	 */
	public void stopGPSLocate() {
		isRuning = false;
		try {
			locationManager.removeUpdates(mLocationListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void unRegisterAllLocationChangedListener() {
		if (listeners != null) {
			listeners.clear();
		}
	}

	/**
	 * A null listener or a null list is ignored.
	 */
	public synchronized void unRegisterLocationChangedListener(
			ILocationChangedListener iLocationChangedListener) {
		if (iLocationChangedListener == null) {
			return;
		}
		if (listeners == null) {
			return;
		}
		if (listeners.contains(iLocationChangedListener)) {
			listeners.remove(iLocationChangedListener);
		}
	}
}

package com.esri.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.geometry.Unit;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.MarkerSymbol;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.Symbol;
import com.esri.core.symbol.TextSymbol;

/**
 * The location service class encapsulates core methods of the
 * location services.
 * 
 */
public class LocationService{
	/**
	 * Using default accuracy symbol
	 */
	final static int ACCURACY_WARNING_COLOR = 0xFFFF0000;
	/**
	 * Fill alpha 88 of 255 keeps the circle about 35% opaque; the outline uses the same color
	 * fully opaque.
	 */
	final static int ACCURACY_FILL_COLOR = Color.argb(88, 139, 195, 226);
	final static int ACCURACY_OUTLINE_COLOR = Color.argb(255, 139, 195, 226);
	

	/**
	 * The device location is drawn on a dedicated graphics layer.
	 */
	LocationLayer locationLayer;

	/**
	 * Creates the instance of the location service class
	 */
	LocationService(MapView mapView) {
		// create the new location layer
		locationLayer = new LocationLayer(mapView);
	}

	/**
	 * Starts showing the location layer on the map. It starts 
	 * listening to location updates from the onboard resources. 
	 * 
	 */
	public void start() {
		locationLayer.start2();
	}
	
	/**
	 * Stops listening for updates from the location manager and the sensors.
	 */
	public void pause(){
		locationLayer.pause2();
	}

	/**
	 * Resumes listening to location updates from the onboard resources. The last
	 * known location is evaluated immediately upon requesting the update.
	 */
	public void resume(){
		locationLayer.resume2();
	}
	
	/**
	 * Stops listening to location updates from the onboard resources and hides
	 * the location layer.
	 */
	public void stop() {
		locationLayer.stop2();
	}

	/**
	 * Adds the text view to be used to display debug messages.
	 * The text view will need to be exposed in a graphical user interface.
	 * 
	 * @param debugView Text view object
	 */
	public void registerDebugView(TextView debugView) {
		locationLayer.setDebugView(debugView);
	}

	/**
	 * Returns the last accepted location fix provided by the location provider.
	 * 
	 * @return Last Location fix
	 */
	public Location getLocation() {
		return locationLayer.getLocation2();
	}

	/**
	 * Returns the last projected point coordinate of the location fix.
	 * 
	 * @return Last projected point
	 */
	public Point getPoint() {
		return locationLayer.getPoint2();
	}

	public Symbol getSymbol() {
		return locationLayer.getSymbol2();
	}

	/**
	 * Indicates whether or not tracking the bearing of the user or not.
	 * 
	 * @return True if user is tracking the bearing and False otherwise
	 */
	public boolean isBearingOn() {
		return locationLayer.bearingOn;
	}
	
	public boolean isStarted() {
		return locationLayer.started;
	}

	public boolean isAutoPan() {
		return locationLayer.autoPan;
	}

	public LocationListener getLocationListener() {
		return locationLayer.getLocationListener2();
	}

	public void setLocationListener(LocationListener locationListener) {
		locationLayer.setLocationListener2(locationListener);

	}

	/**
	 * Set whether or not the location service will automatically pan the map 
	 * to center the graphic.
	 * 
	 * @param autoPan AutoPan value (true or false)
	 */
	public void setAutoPan(boolean autoPan) {
		locationLayer.setAutoPan2(autoPan);
	}

	/**
	 * Set whether or not the location graphic indicates bearing
	 * 
	 * @param bearing Indicates whether or not the location graphic will indicate orientation
	 */
	public void setBearing(boolean bearing) {
		locationLayer.setBearingOn(bearing);
	}

	/**
	 * Sets a symbol for the active location maintained by the location service.
	 * 
	 * @param symbol Symbol of type Symbol that is used to show the active location 
	 */
	public void setSymbol(Symbol symbol) {
		locationLayer.setSymbol2(symbol);
	}

	/**
	 * Evaluates whether the checked location falls within or remotely close to the
	 * location shown on the map. It performs a hit test with the specified 
	 * x, y screen coordinates and a tolerance value determined in pixels.
	 * 
	 * @param x X-coordinate of the point on screen
	 * @param y Y-coordinate of the point on screen
	 * @param tolerance Tolerance value in pixels
	 * 
	 * @return	True if location is within tolerance, False otherwise
	 */
	public boolean isSymbolFound(float x, float y, int tolerance) {
		return locationLayer.hitTest(x, y, tolerance);
	}

	/**
	 * Returns whether or not the application should use location from the 
	 * network service provider.
	 * 
	 * @return True if network provider can be used and False otherwise
	 */
	public boolean isAllowNetworkLocation() {
		return locationLayer.useNetwork;
	}

	/**
	 * Sets whether or not the application should use location from the 
	 * network service provider.
	 * 
	 * @param allowNetworkLocation Whether to allow use of network provider or not
	 */
	public void setAllowNetworkLocation(boolean allowNetworkLocation) {
		locationLayer.setUseNetwork(allowNetworkLocation);
	}
	
	public boolean isAccuracyCircleOn() {
		return locationLayer.isAccuracyCircleOn2();
	}
	
	public void setAccuracyCircleOn(boolean accuracyCircleOn) {
		locationLayer.setAccuracyCircleOn2(accuracyCircleOn);
	}
	
	/**
	 * Sets the maximum size, in meters, that the radius of the accuracy 
	 * circle can be. Set this value to 0 for no limitation.
	 * 
	 * @param maxSize Maximum accuracy circle size
	 */
	public void setMaxAccuracyCircleSize(int maxSize) {
		locationLayer.setMaxAccuracyCircleSize2(maxSize);
	}
	
	/**
	 * Returns the maximum size, in meters, that the radius of the accuracy 
	 * circle can be.
	 * 
	 * @return Maximum accuracy circle size
	 */
	public int getMaxAccuracyCircleSize() {
		return locationLayer.getMaxAccuracyCircleSize2();
	}
	
	/**
	 * Gets the opacity set on the graphics layer.
	 * @return the opacity of the location layer
	 */
	public float getOpacity() {
		return locationLayer.getOpacity();
	}
	
	/**
	 * Sets the opacity to be applied to the LocationLayer. Must be 
	 * between [0.0f, 1.0f].
	 * @param opacity
	 */
	public void setOpacity(float opacity) {
		locationLayer.setOpacity(opacity);
		
	}
	
	/**
	 * Failures while stopping are logged, not thrown.
	 */
	void shutdownGps() {
		if (locationLayer != null)
			try {
				locationLayer.recycle();
			} catch (Exception e) {
				Log.e("ArcGIS", "Can not shutdown GPS", e);
			}
	}

	/**
	 * The LocationLayer class implements a graphics layer dedicated to showing
	 * device location based on tracking information provided by the location manager.
	 *
	 */
	class LocationLayer extends GraphicsLayer implements SensorEventListener {
		// properties
		private static final String LOG_TAG_FILTER = "GpsFiltering";
		/**
		 * The default index equals the GPS index.
		 */
		private static final int DEFAULT_PROVIDER_INDEX = 0, PROVIDER_GPS_INDEX = 0, PROVIDER_NETWORK_INDEX = 1;
		/**
		 * The two factors are reciprocals: 2.23694 * 0.44704 ≈ 1.0000.
		 */
		private static final double MPS_TO_MPH = 2.23694;
		private static final double MPH_TO_MPS = .44704;

		// filtering variables
		private final static float MIN_ACCURACY = 1.0f; // (meters) no accuracy circle below this value, also the minimum distance between fixes
		private final static float ACCURACY_THRESHOLD = 20.0f; // (meters) accept if accuracy within this threshold
		private final static float TIME_THRESHOLD_MS = 120000.0f;  // (ms) any reading older than this is considered stale
		private final static double SPEED_THRESHOLD = 11.184700000000001; // (m/s) bearing is unreliable under this speed

		TextView debugView;
		// the view to contain the map
		MapView mapView;
		// whether the network location provider is used in addition to GPS
		boolean useNetwork = true;

		// parameters necessary for the location manager request function -
		// these can be used to control rate getting new GPS fixes and unit of
		// travel for the time and distance
		private int minTime = 0, minDistance = 0;

		// the active location as delivered by the location provider
		Location lastLocation;
		// the active geographic position of that location
		Point currentPoint;
		// active orientation of the symbol on map
		float bearing = 0;
		// location manager
		private LocationManager locationManager = null;

		private SensorManager sensorManager = null;
		private Sensor accelerometer;
		private Sensor magnetometer;

		private float[] accelerometerValues;
		private float[] magnetometerValues;

		float azimuth;

		// indicate if we are tracking bearing or just location
		boolean bearingOn = true;
		// indicates if the location symbol is grayed out
		boolean inactive = false;
		// indicate if the GPS tracking is on
		boolean started = false;
		// indicate if the map automatically pans to the location as it is moved.
		boolean autoPan = true;

		boolean accuracyCircleOn = true;
		/**
		 * Declared after accuracyCircleOn, so it starts with that field's value, true.
		 */
		private boolean accuracyCircleVisible = accuracyCircleOn;

		// the buffer graphic
		Geometry bufferGeometry = null;
		// the buffer graphic id
		private int accuracyGraphicId = -1;

		// external location listener for listening to location updates
		LocationListener locationListener = null;

		// location provider listener
		LocationUpdateListener providerListener = null;

		// time when the last location fix was delivered.
		long lastFixTime = -1;

		// the graphic id for the location graphic
		int symbolGraphicId = -1;

		// active symbol style
		Symbol activeSymbol;
		// the symbol style when the location provider is not yet available
		Symbol inactiveSymbol;
		
		/**
		 * Maximum size, in meters, that the radius of the accuracy circle 
		 * can be. Set this value to 0 for no limitation
		 */
		private int maxAccuracyCircleSize = 50;
		
		/**
		 * To manage color of accuracy circle
		 */
		private int accuracyCircleColor = ACCURACY_OUTLINE_COLOR;

		double previousGpsBearing = -1.0;
		double previousHeading = -1.0;
		
		private BearingSmoother bearingSmoother;

		double headingDegrees = -1;
		private double smoothedHeading = -1;

		StringBuilder debugText = new StringBuilder();

		/**
		 * Constructor to create the location layer.
		 */
		public LocationLayer(MapView view) {
			// A map view without a surface passes handle 0.
			super(view.mapSurface == null ? 0 : view.mapSurface.getNativeHandle());
			mapView = view;

			// These are the step and smoothing of both low pass filters; see LowPassFilter.apply.
			bearingSmoother = new BearingSmoother(0.022, 0.4);

			// do not show the layer until needed
			setVisible(false);

			// initialize the providers based on the default configuration - it
			// will be determined based on other parameters which can alter its value
			if( locationManager == null ){
				locationManager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
			}

			if (sensorManager == null) {
				sensorManager = (SensorManager) view.getContext().getSystemService(
						Context.SENSOR_SERVICE);
				accelerometer = sensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				magnetometer = sensorManager
						.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			}
		}

		/**
		 * Indicates the type of location symbol graphic to be used to represent updates
		 * during live GPS tracking.
		 * 
		 * @return the symbol object currently active
		 */
		private Symbol getActiveSymbol() {
			if (activeSymbol == null) {
				activeSymbol = createMarkerSymbol(new int[] { Color
						.rgb(255, 255, 255), Color.rgb(0, 0, 255),
						Color.rgb(0, 0, 205) });
			}
			return activeSymbol;
		}

		private Symbol getInactiveSymbol() {
			if (inactiveSymbol == null) {
				inactiveSymbol = createMarkerSymbol(new int[] { Color
						.rgb(255, 255, 255), Color.rgb(180, 180, 180),
						Color.rgb(130, 130, 130) });
			}
			return inactiveSymbol;
		}

		private int dpToPx(int dps) {
			// Rounds to the nearest pixel, so 9 dp at density 1.5 is 13.5 and becomes 14.
			return (int) (dps * mapView.getContext().getResources().getDisplayMetrics().density + 0.5f);
		}

		private PictureMarkerSymbol createMarkerSymbol(int[] colors) {
			GradientDrawable symbolDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TL_BR, colors);
			symbolDrawable.setShape(GradientDrawable.OVAL);
			symbolDrawable.setGradientRadius(dpToPx(9));
			symbolDrawable
					.setGradientType(GradientDrawable.RADIAL_GRADIENT);
			symbolDrawable.setGradientCenter(0.5f, 0.2f);
			// The oval is 20 dp square, starting 2 dp down, and drawableToBitmap adds 2 dp of
			// height. At density 2 the bitmap is 40 x 44 px, with the oval in rows 4 to 44.
			symbolDrawable.setBounds(0, dpToPx(2), dpToPx(20),
					dpToPx(22));

			return new PictureMarkerSymbol(new BitmapDrawable(
					drawableToBitmap(symbolDrawable)));
		}
		
		/**
		 * Sets the visibility of accuracy circle.
		 * 
		 * @param visible
		 */
		private void setAccuracyCircleVisible(boolean visible) {
			// The cached flag skips redundant calls. It starts equal to accuracyCircleOn, so the
			// first hide in start2 takes effect.
			if (visible != accuracyCircleVisible) {
				setGraphicVisible(accuracyGraphicId, visible);
				accuracyCircleVisible = visible;
			}
		}

		private Bitmap drawableToBitmap(Drawable drawable) {
			Bitmap bitmap = null;

			if (drawable != null) {
				bitmap = Bitmap.createBitmap(drawable.getBounds().width(),
						drawable.getBounds().height() + dpToPx(2), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				drawable.draw(canvas);
			}
			return bitmap;
		}

		/**
		 * Does nothing when the map view is gone or tracking already runs. Graphics left by an
		 * earlier start are reused and switched to the inactive symbol, and the accuracy circle
		 * stays hidden until a fix arrives.
		 */
		public void start2() {
			if (mapView == null || mapView.isRecycled()) {
				return;
			}
			if (isStarted2()) {
				return;
			}
			// inactive is set before any provider is requested, since a last known fix delivered
			// during that request already clears it again.
			try {
				// set the default symbols
				inactive = true; // the initial fix is not yet available
				try {
					// if the symbol graphic is already in the layer 
					// (most likely from a previous start operation), re-use it
					if (symbolGraphicId != -1) {
						updateGraphic(symbolGraphicId, getInactiveSymbol());
					}
				} catch (Exception e) {
					Log.e("LocationService", "Could not update the inactive symbol", e);
				}
				if (currentPoint != null) {
					try {
						// if the buffer graphic is already in the layer 
						// (most likely from a previous start operation), re-use it
						if (accuracyGraphicId == -1) {
							SimpleFillSymbol bufferSymbol = new SimpleFillSymbol(
									ACCURACY_FILL_COLOR);
							bufferSymbol
									.setOutline(new SimpleLineSymbol(ACCURACY_OUTLINE_COLOR, 1));
							// The accuracy graphic starts at the current point;
							// updateAccuracyCircle later replaces its geometry with the buffer.
							accuracyGraphicId = addGraphic(new Graphic(currentPoint,
									bufferSymbol));
						}
						if (symbolGraphicId == -1) {
							symbolGraphicId = addGraphic(new Graphic(currentPoint,
									getInactiveSymbol()));
						}
					} catch (Exception e) {
						Log.e("LocationService", "Could not add the inactive symbol", e);
					}
					setAccuracyCircleVisible(false);
				}

				// and create the location provider listener
				if (providerListener == null) {
					providerListener = new LocationUpdateListener();
				}

				// start GPS reception
				started = true;

				// requesting update for network location provider
				if (useNetwork) {
					// Network is requested before GPS, so a last known GPS fix is filtered against
					// the network one rather than taken as the first fix.
					requestLocationUpdates(PROVIDER_NETWORK_INDEX);
					Log.d("LocationService", "using Network");
				}

				// requesting update for GPS location provider
				requestLocationUpdates(PROVIDER_GPS_INDEX);
				Log.d("LocationService", "using GPS");

				if (bearingOn) {
					sensorManager.registerListener(this, accelerometer,
							SensorManager.SENSOR_DELAY_UI);
					sensorManager.registerListener(this, magnetometer,
							SensorManager.SENSOR_DELAY_UI);
				}

				// reveal the layer
				setVisible(true);
			} catch(NullPointerException e) {
				if (mapView == null || mapView.isRecycled()) {
					// the map view is gone, nothing left to update
				} else {
					throw e;
				}
			}

		}

		/**
		 * Resumes the location listener to begin retrieving location updates.
		 */
		public void resume2() {
			// Resuming without a prior start does nothing.
			if (!isStarted2())
				return;

			// continue listening to network location provider
			if (useNetwork) {
				requestLocationUpdates(PROVIDER_NETWORK_INDEX);
				Log.d("LocationService", "using Network");
			}
			// continue listening to GPS location provider
			requestLocationUpdates(PROVIDER_GPS_INDEX);
			Log.d("LocationService", "using GPS");

			if (sensorManager != null && bearingOn) {
				sensorManager.registerListener(this, accelerometer,
						SensorManager.SENSOR_DELAY_UI);
				sensorManager.registerListener(this, magnetometer,
						SensorManager.SENSOR_DELAY_UI);
			}

		}
		
		/**
		 * Unlike stop2, pausing leaves started true and the layer visible, which is what lets
		 * resume2 request updates again.
		 */
		public void pause2() {
			if (!isStarted2())
				return;
			if (locationManager != null)
				locationManager.removeUpdates(providerListener);
			if (sensorManager != null)
				sensorManager.unregisterListener(this);		}

		/**
		 * Shuts down location tracking and hides the location layer
		 */
		public void stop2() {
			if (!isStarted2())
				return;

			if(mapView != null && !mapView.isRecycled()){
				// hide the layer
				setVisible(false);
			}

			// stop the location listener
			if (locationManager != null)
				locationManager.removeUpdates(providerListener);

			if (sensorManager != null)
				sensorManager.unregisterListener(this);

			// reset status variable
			started = false;
		}

		/**
		 * The function is to perform a hit test to determine if the device location
		 * graphic is found at the given screen (x,y) coordinate.
		 * 
		 * @param x
		 * 		the x coordinate to perform hit test on
		 * @param y
		 * 		the y coordinate to perform hit test on
		 * @param tolerance
		 * 		the tolerance specified (in pixels) that is used when performing the hit test. 
		 * 		For example, if the specified x, y coordinate was 15 pixels away from the location 
		 * 		graphic and the tolerance was 20, then the hit test is positive.
		 * 
		 * @return		whether location graphic is found
		 */
		boolean hitTest(float x, float y, int tolerance) {
			if (currentPoint != null) {
				// True when getGraphicIDs reports any graphic of this layer, not only the symbol
				// graphic.
				int graphicIDs[] = getGraphicIDs(x, y, tolerance);
				return (graphicIDs != null && graphicIDs.length > 0);
			}
			return false;
		}

		/**
		 * Evaluates the last known location of the provider and requests
		 * location updates from it
		 */
		void requestLocationUpdates(int providerIndex){
			// Index 1 selects the network provider and any other value selects GPS. The last known
			// location goes through acceptFix first, so the map shows a position before the first
			// live update. Updates are requested only for providers the device has.
			String providerName = (providerIndex == 1 ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER);

			Location loc = locationManager.getLastKnownLocation(providerName);
			if (loc != null) {
				acceptFix(loc);
			}

			if(locationManager.getAllProviders().contains(providerName)){
				// minTime and minDistance are read here, so changing them takes effect only at the
				// next start, resume or provider re-enable.
				locationManager.requestLocationUpdates(providerName, minTime, minDistance, providerListener);
			}
		}

		/**
		 * Returns a copy of the last accepted location of the device
		 * 
		 * @return the last location, or null if none was accepted yet
		 */
		public Location getLocation2() {
			// Callers get a copy, so changing it cannot alter lastLocation.
			return lastLocation == null ? null : new Location(lastLocation);
		}

		/**
		 * Returns the last geographic point projected to the map reference
		 * 
		 * @return returns the last point of the device
		 */
		public Point getPoint2() {
			return currentPoint;
		}

		/**
		 * @return the accuracyCircleOn
		 */
		public boolean isAccuracyCircleOn2() {
			return accuracyCircleOn;
		}

		/**
		 * @param accuracyCircleOn the accuracyCircleOn to set
		 */
		public void setAccuracyCircleOn2(boolean accuracyCircleOn) {
			this.accuracyCircleOn = accuracyCircleOn;
			// Before the first fix the setting is only stored, and the circle stays hidden.
			if (!inactive) {
				setAccuracyCircleVisible(accuracyCircleOn);
			}
		}

		/**
		 * Keep the project current location at all the times
		 */
		void updateLocation(Location location) {
			// Null fixes, and fixes that arrive before the map is loaded, are dropped, leaving
			// lastLocation and currentPoint unchanged.
			if(mapView.isLoaded() && location != null){
				lastLocation = location;
				// Points are built as x = longitude, y = latitude. They are projected only when
				// the map has a reference other than 4326.
				Point p = new Point(lastLocation.getLongitude(),
						lastLocation.getLatitude());
				if (mapView.getSpatialReference() != null && 4326 != mapView.getSpatialReference().getID()) {
					p = GeometryEngine.project(p.getX(), p.getY(),
							mapView.getSpatialReference());
				}
				currentPoint = p;
			}
		}

		/**
		 * Gets the graphic symbol representing the GPS point location
		 * 
		 * @return Symbol the location symbol representing the tracked location
		 */
		public Symbol getSymbol2() {
			return inactive ? getInactiveSymbol() : getActiveSymbol();
		}

		/**
		 * Gets whether the device is able to track the bearing and show the symbol with
		 * an arrow 
		 * 
		 * @return boolean true or false indicating if the bearing is being tracked
		 */
		public boolean isBearingEnabled() {
			return bearingOn;
		}

		/**
		 * Gets true or false indicating if the layer is tracking location
		 * 
		 * @return boolean true or false indicating whether the layer is tracking location updates
		 */
		public boolean isStarted2() {
			return started;
		}

		/**
		 * Gets boolean indicating if the device is automatically panning to the 
		 * location of the device as it is moved around 
		 * 
		 * @return boolean true or false indicating whether the layer is automatically panning as updates are received
		 */
		public boolean isAutoPan2() {
			return autoPan;
		}

		/**
		 * Returns the current status of the GPS if available
		 * 
		 * @return GpsStatus indicates the current status of GPS upon request
		 */
		public GpsStatus getGpsStatus() {
			if (isStarted2() && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
					&& locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				return locationManager.getGpsStatus(null);
			} else
				return null;
		}

		/**
		 * Return a reference to the user defined location listener
		 * 
		 * @return LocationListener user defined listener for device location updates.
		 */
		public LocationListener getLocationListener2() {
			return locationListener;
		}

		/**
		 * Gets the time interval to get the updates from the GPS.
		 * 
		 * @return	Minimum time between updates.
		 */
		public int getMinTime() {
			return minTime;
		}

		/**
		 * Sets the minimum time interval to get the updates from the GPS.
		 * 
		 * @param minTime	The minimum time between updates.
		 */
		public void setMinTime(int minTime) {
			this.minTime = minTime;
		}

		/**
		 * Gets the distance interval to get the updates from the GPS.
		 * @return 	Minimum distance between updates
		 */
		public int getMinDistance() {
			return minDistance;
		}

		/**
		 * Sets the minimum distance for the location service to get the updates from the GPS.
		 * 
		 * @param minDistance	The minimum distance between updates.
		 */
		public void setMinDistance(int minDistance) {
			this.minDistance = minDistance;
		}
		
		/**
		 * Sets the locationListener object which is to be notified when there is a location 
		 * change detected.
		 * 
		 * @param locationListener provides the listener to call when tracking location
		 */
		public void setLocationListener2(LocationListener locationListener) {
			this.locationListener = locationListener;
		}

		/**
		 * Set whether or not the location graphic will automatically pan 
		 * to center the graphic on location updates.
		 * 
		 * @param enabled Whether the layer should automatically pan as it receives new location updates
		 */
		public void setAutoPan2(boolean enabled) {
			// when you turn on autopan - center on location at that time
			if (!autoPan && enabled && isStarted2() && currentPoint != null)
				mapView.centerAt(currentPoint, true);

			// The map centers only on the off-to-on transition, while tracking and with a known
			// point.
			autoPan = enabled;
		}

		/**
		 * Sets whether or not the application should track the bearing in addition to the 
		 * tracking of a location.
		 * 
		 * @param enabled Sets whether the layer enables tracking of bearing as it receives new location updates
		 */
		public void setBearingOn(boolean enabled) {
			// Sensors are touched only on a real change, so repeated calls do not stack
			// registrations.
			if (this.bearingOn != enabled) {
				// need to register or unregister sensors
				if (enabled) {
					if (sensorManager != null) {
						sensorManager.registerListener(this, accelerometer,
								SensorManager.SENSOR_DELAY_UI);
						sensorManager.registerListener(this, magnetometer,
								SensorManager.SENSOR_DELAY_UI);
					}
				} else {
					if (sensorManager != null)
						sensorManager.unregisterListener(this);
				}
			}
			this.bearingOn = enabled;
			// If we turn off bearing, rotate back to normal
			if (!enabled && bearing != 0) {
				// A zero bearing draws the symbol unrotated.
				bearing = 0f;
				updateGraphic(symbolGraphicId, getSymbol2());
			}
		}

		/**
		 * Sets the symbol to use for the device location and updates
		 * 
		 * @param symbol 	The symbol to be used for indicating the current location of the device.
		 */
		public void setSymbol2(Symbol symbol) {
			activeSymbol = symbol;
			// While inactive or before any fix, the symbol is only stored and shows after the
			// first fix.
			if (!inactive && currentPoint != null) {
				Graphic symbolGraphic = new Graphic(currentPoint,
						getSymbol2());
				if (symbolGraphicId == -1)
					symbolGraphicId = addGraphic(symbolGraphic);
				else
					updateGraphic(symbolGraphicId, symbolGraphic);
			}
			
		}
		/**
		 * Returns whether or not the application should use location from the
		 * network service provider.
		 * 
		 * @return whether the location service should use a network provider
		 */
		public boolean isUseNetwork() {
			return useNetwork;
		}

		/**
		 * Sets whether or not the application should use location from the
		 * network service provider.
		 * 
		 * @param useNetwork	whether the location service should use a network provider
		 */
		public void setUseNetwork(boolean useNetwork) {
			this.useNetwork = useNetwork;
		}

		/**
		 * Returns true when the location symbol touches or crosses the edge of the
		 * map view, false when it lies fully inside or has no screen position.
		 */
		boolean isSymbolOnScreen() {
			Point screenPt = mapView.toScreenPoint(currentPoint);

			if (screenPt == null || screenPt.isEmpty())
				return false;

			Symbol sym = inactive ? getInactiveSymbol() : getSymbol2();

			int symbolWidth, symbolHeight;
			if (sym instanceof MarkerSymbol) {
				MarkerSymbol ms = (MarkerSymbol) sym;
				symbolWidth = (int) ms.getWidth();
				symbolHeight = (int) ms.getHeight();
			} else {
				// Calculate the length
				TextSymbol ts = (TextSymbol) sym;
				// Text width is estimated as characters times size, so four characters at size 12
				// count as 48 px wide.
				symbolWidth = (int) (ts.getText().length() * ts.getSize());
				symbolHeight = (int) ts.getSize();
			}

			// Half the symbol size is counted on each side, so a 20 px symbol at x = 10 already
			// touches the left edge.
			if ((screenPt.getX() - symbolWidth / 2.0f) <= 0
					|| (screenPt.getX() + symbolWidth / 2.0f) >= mapView.viewWidth
					|| (screenPt.getY() - symbolHeight / 2.0f) <= 0
					|| (screenPt.getY() + symbolHeight / 2.0f) >= mapView.viewHeight)
				return true;
			else
				return false;
		}

		/**
		 * Gets the maximum size, in meters, that the radius of the accuracy 
		 * circle can be. Set this value to 0 for no limitation.
		 * 
		 * @return Maximum accuracy circle size
		 */
		public int getMaxAccuracyCircleSize2() {
			return maxAccuracyCircleSize;
		}
		
		/**
		 * Sets the maximum size, in meters, that the radius of the accuracy 
		 * circle can be. Set this value to 0 for no limitation.
		 * 
		 * @param maxAccuracyCircleSize Maximum accuracy circle size
		 */
		public void setMaxAccuracyCircleSize2(int maxAccuracyCircleSize) {
			this.maxAccuracyCircleSize = maxAccuracyCircleSize;
		}
		
		/**
		 * One degree is taken as 111319.5 m at every latitude, so 50 m becomes about 0.000449
		 * degrees.
		 */
		private final double metersToDegrees(double meters) {
			return meters / 111319.5;
		}
		
		/**
		 * Draws a circle whose radius is the fix's accuracy. Nothing changes when the circle is
		 * off, when no fix or accuracy exists, or when accuracy is under 1 m; the previous circle
		 * then stays as drawn.
		 */
		void updateAccuracyCircle() {
			if (accuracyCircleOn) {
				if (lastLocation != null && lastLocation.hasAccuracy()) {
					float accuracy = lastLocation.getAccuracy();
	
					// ignore very "accurate" locations
					if (accuracy < MIN_ACCURACY) {
						return;
					}

					// A limit of 0 or less disables clamping. For example, accuracy 80 m with
					// limit 50 draws a 50 m circle with the warning outline, and a later 30 m fix
					// restores the normal outline.
					if (maxAccuracyCircleSize > 0 && accuracy > maxAccuracyCircleSize) {
						accuracy = maxAccuracyCircleSize;
						// The symbol is rebuilt only when the outline color actually changes.
						if (accuracyCircleColor != ACCURACY_WARNING_COLOR) {
							accuracyCircleColor = ACCURACY_WARNING_COLOR;
							if (accuracyGraphicId != -1) {
								SimpleFillSymbol bufferSymbol = new SimpleFillSymbol(
										ACCURACY_FILL_COLOR);
								bufferSymbol
										.setOutline(new SimpleLineSymbol(
												accuracyCircleColor, 1));
								updateGraphic(accuracyGraphicId, bufferSymbol);
							}
						}
					} else if (accuracyCircleColor != ACCURACY_OUTLINE_COLOR) {
						accuracyCircleColor = ACCURACY_OUTLINE_COLOR;
						if (accuracyGraphicId != -1) {
							SimpleFillSymbol bufferSymbol = new SimpleFillSymbol(
									ACCURACY_FILL_COLOR);
							bufferSymbol
									.setOutline(new SimpleLineSymbol(
											accuracyCircleColor, 1));
							updateGraphic(accuracyGraphicId, bufferSymbol);
						}
					}
					SpatialReference spatialRef = mapView
							.getSpatialReference();
					Unit unit = spatialRef.getUnit();
					double radDist = accuracy;
					// Geographic maps need the radius in degrees, converted by metersToDegrees.
					if (unit.getUnitType() == Unit.UnitType.ANGULAR) {
						radDist = metersToDegrees(radDist);
					} else {
						// meters
						unit = Unit.create(9001);
					}

					// For other references the radius stays in meters, and the buffer is given
					// that unit explicitly, as marked above.
					Polygon p = GeometryEngine.buffer(currentPoint, spatialRef,
							radDist, unit);
					// The first circle is created with the current outline color. Later fixes only
					// replace its geometry and re-show it.
					if (accuracyGraphicId == -1) {
						SimpleFillSymbol bufferSymbol = new SimpleFillSymbol(
								ACCURACY_FILL_COLOR);
						bufferSymbol
								.setOutline(new SimpleLineSymbol(
										accuracyCircleColor, 1));
						accuracyGraphicId = addGraphic(new Graphic(p,
								bufferSymbol));
					} else {
						setAccuracyCircleVisible(true);
						try {
							updateGraphic(accuracyGraphicId, p);
						} catch (Exception e) {
							Log.e("LocationService", "Could not update the accuracy circle symbol",
									e);
						}
					}
				}
			}
		}
		
		void updateSymbolGraphic() {
			if (symbolGraphicId == -1) {
				Graphic symbolGraphic = new Graphic(currentPoint,
						getSymbol2());
				symbolGraphicId = addGraphic(symbolGraphic);
			} else {
				updateGraphic(symbolGraphicId, getSymbol2());
			}
		}

		/**
		 * Used for fixes accepted through acceptFix. The first one snaps the map to the point when
		 * autoPan is on and switches to the active symbol.
		 */
		void notifyLocationChanged() {
			try {
				updateAccuracyCircle();
				if (symbolGraphicId == -1) {
					Graphic symbolGraphic = new Graphic(currentPoint,
							getSymbol2());
					symbolGraphicId = addGraphic(symbolGraphic);
				} else {
					updateGraphicLocation(symbolGraphicId, currentPoint);
				}
			} catch (Exception e) {
				Log.e("LocationService", "Could not update the symbol", e);
			}

			if (inactive) {
				// after first update snap to location and then change to
				// active symbol
				if (autoPan)
					mapView.centerAt(currentPoint, true);
				inactive = false;
			}

			if (autoPan && isSymbolOnScreen())
				mapView.centerAt(currentPoint, true);

			if (locationListener != null) {
				locationListener.onLocationChanged(lastLocation);
			}
		}
		
		/**
		 * Combines the compass azimuth, the smoothed GPS bearing change and the fix's own bearing
		 * into the symbol rotation. The symbol is redrawn only when one of the three branches sets
		 * a bearing.
		 */
		void updateHeading(Location location) {
			// Check the azimuth
			headingDegrees = Math.toDegrees(azimuth);
			if (headingDegrees >= 360.0) {
				headingDegrees = headingDegrees - 360.0;
			}
			// getOrientation gives an azimuth in radians from -π to π, so the degree value is
			// wrapped into [0, 360). For example, -90 becomes 270.
			if (headingDegrees < 0)
				headingDegrees += 360;

			boolean headingOrientationChanged = false;
			// After the wrap above this holds for any finite azimuth.
			boolean hasHeading = (headingDegrees >= 0);
			boolean hasBearing = (location.getBearing() >= 0);
			boolean hasLocationSpeed = location.getSpeed() >= SPEED_THRESHOLD;
			
			// With a previous GPS bearing, feed the difference to the
	        // current GPS bearing into the smoother
	        if (previousGpsBearing >= 0 && hasBearing && hasLocationSpeed) {
	            double lineFromPtoCdegrees = previousGpsBearing - location.getBearing();
	            bearingSmoother.addBearingSample(lineFromPtoCdegrees);
	        }
	        if (hasHeading) {
	            // Compute the offset from north by the heading
	            double diff = headingDegrees - bearingSmoother.getBearingDegrees();
	            // Both angles lie in [0, 360), so the difference lies in (-360, 360) and one
	            // correction each way brings it into range. For example, 350 minus 20 gives 330,
	            // and 10 minus 20 gives 350.
	            if (diff >= 360) diff -= 360;
	            smoothedHeading = (float) (diff < 0 ? diff + 360.0 : diff);
	        }
			if (hasHeading && hasBearing && hasLocationSpeed) {
				// Combine the GPS movement vector, scaled by the speed,
                // with the unit vector of the compass heading
                double legDistance = location.getSpeed() * MPH_TO_MPS / 20.0;
                // The speed-scaled vector is added to a unit compass vector, so the compass
                // dominates until the leg length exceeds 1. At 12 m/s the length is 12 * 0.44704 /
                // 20 ≈ 0.27.
                double deltaEast = legDistance * Math.cos(Math.toRadians(location.getBearing()));
                double deltaNorth = legDistance * Math.sin(Math.toRadians(location.getBearing()));

                // convert the smoothedHeading to a normal to be able to add it to the GPS vector.
                double normalToDegreesX = Math.cos(Math.toRadians(smoothedHeading));
                double normalToDegreesY = Math.sin(Math.toRadians(smoothedHeading));

                double compassXLegDistance = deltaEast + normalToDegreesX;
                double compassYLegDistance = deltaNorth + normalToDegreesY;

                // the angle of the combined vector
                double newComputedBearingFromLastFixToLocationInDegrees = Math.toDegrees(Math.atan2(compassYLegDistance, compassXLegDistance));

                 // atan2 returns -180 to 180 degrees, which is shifted into [0, 360).
                 if (newComputedBearingFromLastFixToLocationInDegrees < 0) newComputedBearingFromLastFixToLocationInDegrees += 360;
                 bearing = (float) (newComputedBearingFromLastFixToLocationInDegrees >= 360 ?
                		 newComputedBearingFromLastFixToLocationInDegrees - 360 : newComputedBearingFromLastFixToLocationInDegrees);
                 
                headingOrientationChanged = true;
			} else if (hasBearing && hasLocationSpeed) {
				bearing = location.getBearing();
				headingOrientationChanged = true;
			} else if (hasHeading) {
				bearing = (float) smoothedHeading;
				headingOrientationChanged = true;
			}

			// Update the icon if necessary
			if (headingOrientationChanged)
				updateSymbolGraphic();
		}
		
		public void setDebugView(TextView debugView) {
			this.debugView = debugView;
		}

		/**
		 * Messages accumulate, and the whole text is set on each call. Without a debug view they
		 * are dropped.
		 */
		public void appendDebug(String msg) {
			if (debugView != null) {
				debugText.append("\n");
				debugText.append(msg);
				debugView.setText(debugText.toString());
			}
		}

		/**
		 * Decides whether a fix replaces the last one. The first fix is always taken. A fix newer
		 * by more than the adjusted time threshold is taken outright. A newer fix within the
		 * threshold must be no more than 20 m less accurate and lie more than 1 m away. Only
		 * accepted fixes move the graphic and reach the user listener.
		 */
		boolean acceptFix(Location newLocation) {
			boolean acceptNewLocation = false;
			if (lastLocation == null) {
				acceptNewLocation = true;
			} else {
				float adjustedTimeThreshold = TIME_THRESHOLD_MS;

				// use the speed to shorten the time threshold
				if( newLocation.hasSpeed() || lastLocation.hasSpeed() ){
					// Speeds below 1 m/s count as 1, so the threshold never grows past 120000 ms.
					// At 10 m/s it shrinks to 12000 ms. When only the last fix has a speed, the
					// new one reports 0 and the full threshold applies.
					float tmp = (newLocation.getSpeed() < 1 ? 1 : newLocation.getSpeed());
					adjustedTimeThreshold = TIME_THRESHOLD_MS / tmp;
				}
				Log.d(LOG_TAG_FILTER, "AdjustedTimeThreshold=" + adjustedTimeThreshold);

				// log the difference between the 2 times
				Log.d(LOG_TAG_FILTER, "Time difference between old and new location="
						+ (newLocation.getTime() - lastLocation.getTime()));

				// check to see if the new fix is way newer than the last fix
				boolean wayNewerFix = false;
				boolean newerFix = false;
				boolean acceptableAge = false;

				// check if new fix was more 
				if (newLocation.getTime() > lastLocation.getTime()) {
					if (newLocation.getTime() - lastLocation.getTime() > adjustedTimeThreshold) {
						Log.d(LOG_TAG_FILTER, "way newer fix (the old one is considered statle)");
						wayNewerFix = true;
					} else {
						Log.d(LOG_TAG_FILTER, "more recent fix");
						newerFix = true;
					}
				} else if (newLocation.getTime() - lastLocation.getTime() <= adjustedTimeThreshold) {
					Log.d(LOG_TAG_FILTER, "fix within time threshold");
					acceptableAge = true;
				}

				// check to see the if the location is more accurate than the previous
				boolean moreAccurate = false;
				boolean lessAccurate = false;
				// Accuracy is a radius in meters, so a smaller value is better.
				if (newLocation.getAccuracy() <= lastLocation.getAccuracy()) {
					Log.d(LOG_TAG_FILTER, "better accuracy");
					moreAccurate = true;
				} else if( Math.abs(newLocation.getAccuracy()-lastLocation.getAccuracy()) < ACCURACY_THRESHOLD){
					Log.d(LOG_TAG_FILTER, "Accuracy within threshold");
					lessAccurate = true;
				}

				float adjustedDistanceThreshold = MIN_ACCURACY;
				Log.d(LOG_TAG_FILTER, "AdjustedDistanceThreshold=" + adjustedDistanceThreshold);
				Log.d(LOG_TAG_FILTER, "Distance between new and old location="
						+ lastLocation.distanceTo(newLocation));

				boolean significantlyMoved = false;
				// Apart from way newer fixes, a fix within 1 m of the last one is never accepted.
				if (lastLocation.distanceTo(newLocation) > adjustedDistanceThreshold) {
					Log.d(LOG_TAG_FILTER, "new distance > AdjustedDistanceThreshold");
					significantlyMoved = true;
				}

				// decide if want to accept the new point or not
				if (wayNewerFix) // it should not be necessary to check any other conditions
					acceptNewLocation = true;
				else {
					if (newerFix
							&& ((moreAccurate || lessAccurate) && significantlyMoved)) {
						acceptNewLocation = true;
					} else if (acceptableAge && moreAccurate && significantlyMoved)
						acceptNewLocation = true;
				}
			}

			if (acceptNewLocation) {
				Log.d(LOG_TAG_FILTER, "using this new fix");
				updateLocation(newLocation);
				notifyLocationChanged();
			}
			return acceptNewLocation;
		}
		
		/**
		 * Stops location tracking if it is running.
		 */
		@Override
		public void recycle () {
			if( this.isStarted2 () ){
				try {
					stop2 ();
				} catch (Exception e) {
					Log.e("ArcGIS", "Can not shutdown GPS", e);
				}
			}
		}

		class LocationUpdateListener implements LocationListener {
			/**
			 * Listens to location updates from the location manager. When the location changes,
			 * the location graphic is updated and, if auto pan is on, the map is centered
			 * on the user s most recent location.
			 * 
			 * @param location - Location provided from the location manager
			 * 
			 */
			@Override
			public void onLocationChanged(Location location) {
				// Fixes from the providers are applied here directly, without the acceptFix
				// filter. In this class acceptFix is used only for last known locations.
				try {
					boolean locationChanged = false;
					// justStarted lets the first fix center the map even if inactive was already
					// cleared.
					boolean justStarted = lastLocation == null ? true : false;
					float prevBearing = bearing;
					if (lastLocation != null) {
						locationChanged = lastLocation.distanceTo(location) > 0;
						if (bearingOn) {
							// The bearing runs from the previous location to the new one, so it
							// must be read before updateLocation replaces lastLocation. When
							// bearing is off, it keeps its previous value.
							bearing = lastLocation.bearingTo(location);
						}
					}
					
					updateLocation(location);
					
					try {
						// Calculate the buffer geometry
						updateAccuracyCircle();
						if (symbolGraphicId == -1) {
							Graphic symbolGraphic = new Graphic(currentPoint,
									getSymbol2());
							symbolGraphicId = addGraphic(symbolGraphic);
						} else {
							// Moving the graphic is skipped when the new fix is at the same spot.
							if (locationChanged)
								updateGraphicLocation(symbolGraphicId, currentPoint);
							// The symbol is redrawn only when the bearing is nonzero and has
							// changed.
							if (bearing != 0 && bearing != prevBearing) {
								updateGraphic(symbolGraphicId, getSymbol2());
							}
						}
					} catch (Exception e) {
						Log.e("LocationService", "Could not update the active symbol", e);
					}
					
					if (inactive || justStarted) {
						// after first update snap to location and then change to
						// active symbol
						if (autoPan)
							mapView.centerAt(currentPoint, true);
						inactive = false;
					}

					// isSymbolOnScreen is true when the symbol touches the view edge. The map
					// therefore recenters only then, not on every fix.
					if (autoPan && isSymbolOnScreen()) {
						mapView.centerAt(currentPoint, true);
					}

					if (locationListener != null) {
						locationListener.onLocationChanged(lastLocation);
					}
				} catch(NullPointerException e) {
					// A null pointer is swallowed only when the map view is gone or recycled;
					// otherwise it is rethrown.
					if(mapView == null || mapView.isRecycled()){
						// the map view is gone, nothing left to update
					} else {
						throw e;
					}
				}

			}

			/**
			 * Forwards the disabled provider to the user defined listener.
			 */
			@Override
			public void onProviderDisabled(String provider) {
				if (locationListener != null) {
					locationListener.onProviderDisabled(provider);
				}
			}

			/**
			 * Requests updates from the enabled provider and forwards it to the
			 * user defined listener.
			 */
			@Override
			public void onProviderEnabled(String provider) {
				// Any provider name other than "gps", in any case, is treated as network.
				int providerIndex = ("gps".equalsIgnoreCase(provider) ? PROVIDER_GPS_INDEX : PROVIDER_NETWORK_INDEX);

				requestLocationUpdates(providerIndex);
				if (locationListener != null) {
					locationListener.onProviderEnabled(provider);
				}
			}

			/**
			 * Called when the location status changes. When a provider becomes
			 * available again, updates are requested from it. The status is
			 * forwarded to the user defined listener.
			 */
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				if (status == LocationProvider.AVAILABLE) {
					int providerIndex = ("gps".equalsIgnoreCase(provider) ? PROVIDER_GPS_INDEX : PROVIDER_NETWORK_INDEX);

					requestLocationUpdates(providerIndex);
				}
				if (locationListener != null) {
					locationListener.onStatusChanged(provider, status, extras);
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			// do nothing
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			{
				// keep the latest readings of both sensors
				if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					accelerometerValues = event.values;
				}
				if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
					magnetometerValues = event.values;
				}

				// A heading needs both sensors, so nothing is computed until each has reported
				// once.
				if ((accelerometerValues != null)
						&& (magnetometerValues != null)) {
					float R[] = new float[9];
					float I[] = new float[9];
					boolean success = SensorManager.getRotationMatrix(R, I,
							accelerometerValues, magnetometerValues);
					// getRotationMatrix returns false when it cannot compute a matrix, and that
					// reading is skipped.
					if (success) {
						float orientation[] = new float[3];
						SensorManager.getOrientation(R, orientation);
						azimuth = orientation[0];
						// Without a fix only the symbol graphic is refreshed.
						if (lastLocation != null) {
							updateHeading(lastLocation);
						} else {
							updateSymbolGraphic();
						}
					}
				}
			}
		}

		/**
		 * Smooths bearing samples by low pass filtering their sine and cosine.
		 *
		 */
		private class BearingSmoother {
			/**
			 * Sine and cosine are filtered separately so angles near the 0/360 seam average
			 * correctly. Samples of 359 and 1 degrees give about 0, not 180.
			 */
			private LowPassFilter sinFilter, cosFilter;
			private double bearingRadians;

			/**
			 * Constructs a bearing smoother with the specified low pass filter parameters.
			 * 
			 * @param step
			 * @param smoothing
			 */
			public BearingSmoother(double step, double smoothing) {
				cosFilter = new LowPassFilter(step, smoothing);
				sinFilter = new LowPassFilter(step, smoothing);
			}

			/**
			 * Add a "bearing delta" sample.
			 * 
			 * @param bearingDegrees
			 */
			public void addBearingSample(double bearingDegrees) {
				// This local hides the field of the same name. The field is set only from the
				// filtered result below.
				double bearingRadians = Math.toRadians(bearingDegrees);
				sinFilter.apply(Math.sin(bearingRadians));
				cosFilter.apply(Math.cos(bearingRadians));

				// atan2 gives (-π, π], and negative results are shifted by 2π so the stored
				// bearing stays in [0, 2π).
				bearingRadians = Math.atan2(sinFilter.getFiltered(),
						cosFilter.getFiltered());

				this.bearingRadians = bearingRadians;
				if (this.bearingRadians < 0) {
					this.bearingRadians += 2.0 * Math.PI;
				}
			}

			/**
			 * @return The filtered bearing.
			 */
			public double getBearingRadians() {
				return bearingRadians;
			}

			/**
			 * @return The filtered bearing in degrees.
			 */
			public double getBearingDegrees() {
				return Math.toDegrees(bearingRadians);
			}
		}

		/**
		 * A simple low pass filter.
		 * 
		 */
		private class LowPassFilter {

			private double accumulator;
			private double step;
			private double smoothing;

			private boolean initialized;
			private double filtered;

			public LowPassFilter(double step, double smoothing) {
				this.step = step;
				this.smoothing = smoothing;
			}

			// 0 < alpha < 1
			public double apply(double s) {
				// The first sample seeds the output, so it starts at the input rather than being
				// pulled from 0.
				if (!initialized) {
					filtered = s;
					initialized = true;
				}
				accumulator += step;
				// alpha = a / (smoothing + a), with a the accumulator. With step 0.022 and
				// smoothing 0.4, the first call gives a = 0.022 and alpha ≈ 0.052. The accumulator
				// then settles near 0.105 after each step, holding alpha near 0.21. Early samples
				// therefore move the output slowly and later ones faster.
				double alpha = 1.0 / (smoothing + accumulator) * accumulator;
				// Shrinking the accumulator by (1 - alpha) keeps it bounded. Without this, alpha
				// would approach 1 and the output would just follow the input.
				accumulator *= 1.0 - alpha;
				filtered += alpha * (s - filtered);
				return filtered;
			}

			public double getFiltered() {
				return filtered;
			}
		}

	}
}

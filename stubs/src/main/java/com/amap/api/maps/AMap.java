/* Stand-in for the AMap 3D map SDK (native map renderer; the served 3dmap 8.0.0 can't run in a JVM): the map controller that keeps camera, markers, polylines and the location layer. */
package com.amap.api.maps;

import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 地图控制器，由 MapView.getMap() 取得。视角是中心点和缩放级别（3-20，默认北京天安门、10 级）。
 * 标记、折线和定位点由 MapView 画出；单击标记先交给 OnMarkerClickListener，它不处理（返回 false）时显示标记的信息窗；
 * 单击空白处交给 OnMapClickListener。
 */
public class AMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 20f;

	private final MapView mapView;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
	final List<Polyline> polylines = new CopyOnWriteArrayList<Polyline>();
	private final UiSettings uiSettings;

	volatile LatLng target = new LatLng(39.90923, 116.397428);
	volatile float zoom = 10f;

	private OnMapClickListener onMapClickListener;
	private OnMarkerClickListener onMarkerClickListener;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;

	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private boolean locationActive;
	private volatile MyLocationStyle myLocationStyle = new MyLocationStyle();
	volatile Location myLocation;
	private boolean firstFix = true;

	private Marker infoWindowMarker;

	private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(final Location location) {
			if (location == null) return;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					myLocation = location;
					int type = myLocationStyle.getMyLocationType();
					if ((type == 1 && firstFix) || type >= 2) {
						target = new LatLng(location.getLatitude(), location.getLongitude());
					}
					firstFix = false;
					onOverlayChanged();
				}
			});
		}
	};

	AMap(MapView mapView) {
		this.mapView = mapView;
		this.uiSettings = new UiSettings(mapView);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void moveCamera(CameraUpdate update) {
		applyCamera(update);
	}

	/** 本替身不做动画，直接移到目标视角。 */
	public void animateCamera(CameraUpdate update) {
		applyCamera(update);
	}

	private void applyCamera(CameraUpdate update) {
		if (update == null) return;
		if (update.target != null) {
			target = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = clampZoom(update.zoom);
		}
		onOverlayChanged();
	}

	static float clampZoom(float z) {
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
	}

	public LatLng getCameraTarget() {
		return target;
	}

	public float getCameraZoom() {
		return zoom;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		onOverlayChanged();
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(this, options);
		polylines.add(polyline);
		onOverlayChanged();
		return polyline;
	}

	/** 当前地图上的全部标记（按加入顺序）。 */
	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** 清除标记、折线和信息窗；定位点保留。 */
	public void clear() {
		hideInfoWindow();
		markers.clear();
		polylines.clear();
		onOverlayChanged();
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setLocationSource(LocationSource source) {
		if (locationActive && locationSource != null && source != locationSource) {
			locationSource.deactivate();
			locationActive = false;
		}
		locationSource = source;
		updateLocationActivation();
	}

	/** 打开定位层时激活定位源，关闭时停用它。 */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		updateLocationActivation();
		mapView.updateControls();
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		if (style != null) {
			myLocationStyle = style;
			onOverlayChanged();
		}
	}

	public MyLocationStyle getMyLocationStyle() {
		return myLocationStyle;
	}

	/** 定位源最近一次交来的位置；还没有时为 null。 */
	public Location getMyLocation() {
		return myLocation;
	}

	private void updateLocationActivation() {
		boolean want = myLocationEnabled && locationSource != null;
		if (want && !locationActive) {
			locationActive = true;
			firstFix = true;
			locationSource.activate(locationListener);
		} else if (!want && locationActive) {
			locationActive = false;
			if (locationSource != null) {
				locationSource.deactivate();
			}
		}
	}

	/** 地图销毁：停用定位源。 */
	void destroy() {
		if (locationActive && locationSource != null) {
			locationActive = false;
			locationSource.deactivate();
		}
		hideInfoWindow();
	}

	// ------------------------------------------------------------ used by Marker / Polyline / MapView

	public void removeMarker(Marker marker) {
		if (marker == infoWindowMarker) {
			hideInfoWindow();
		}
		markers.remove(marker);
		onOverlayChanged();
	}

	public void removePolyline(Polyline polyline) {
		polylines.remove(polyline);
		onOverlayChanged();
	}

	public void showInfoWindowOf(Marker marker) {
		if (!markers.contains(marker)) return;
		View content = buildInfoWindow(marker);
		if (content == null) {
			hideInfoWindow();
			return;
		}
		infoWindowMarker = marker;
		mapView.showInfoWindow(content);
	}

	public void hideInfoWindowOf(Marker marker) {
		if (marker == infoWindowMarker) {
			hideInfoWindow();
		}
	}

	public boolean isInfoWindowShownFor(Marker marker) {
		return marker != null && marker == infoWindowMarker;
	}

	public void onOverlayChanged() {
		mapView.onMapChanged();
	}

	Marker getInfoWindowMarker() {
		return infoWindowMarker;
	}

	private void hideInfoWindow() {
		infoWindowMarker = null;
		mapView.hideInfoWindow();
	}

	/** 单击：先找最上面的标记，没有再当作单击地图。 */
	void onTap(float x, float y) {
		Marker hit = mapView.markerAt(x, y);
		if (hit != null) {
			OnMarkerClickListener l = onMarkerClickListener;
			boolean handled = l != null && l.onMarkerClick(hit);
			if (!handled && markers.contains(hit)) {
				showInfoWindowOf(hit);
			}
			return;
		}
		OnMapClickListener l = onMapClickListener;
		if (l != null) {
			l.onMapClick(mapView.fromScreen(x, y));
		}
	}

	void onInfoWindowClicked() {
		Marker m = infoWindowMarker;
		OnInfoWindowClickListener l = onInfoWindowClickListener;
		if (m != null && l != null) {
			l.onInfoWindowClick(m);
		}
	}

	/** 信息窗视图：适配器的整窗视图；否则适配器的内容视图加白底；否则标题和摘要文字；都没有时为 null。 */
	private View buildInfoWindow(Marker marker) {
		InfoWindowAdapter adapter = infoWindowAdapter;
		if (adapter != null) {
			View window = adapter.getInfoWindow(marker);
			if (window != null) {
				return window;
			}
			View contents = adapter.getInfoContents(marker);
			if (contents != null) {
				FrameLayout frame = new FrameLayout(mapView.getContext());
				frame.setBackgroundColor(Color.WHITE);
				frame.setPadding(12, 12, 12, 12);
				frame.addView(contents);
				return frame;
			}
		}
		if (marker.getTitle() == null && marker.getSnippet() == null) {
			return null;
		}
		LinearLayout box = new LinearLayout(mapView.getContext());
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.WHITE);
		box.setPadding(16, 12, 16, 12);
		if (marker.getTitle() != null) {
			TextView title = new TextView(mapView.getContext());
			title.setText(marker.getTitle());
			title.setTextColor(Color.BLACK);
			box.addView(title);
		}
		if (marker.getSnippet() != null) {
			TextView snippet = new TextView(mapView.getContext());
			snippet.setText(marker.getSnippet());
			snippet.setTextColor(Color.DKGRAY);
			box.addView(snippet);
		}
		return box;
	}
}

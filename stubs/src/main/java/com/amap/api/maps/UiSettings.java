/* Stand-in for the AMap 3D map SDK (native map renderer; the served 3dmap 8.0.0 can't run in a JVM): which map controls are shown. */
package com.amap.api.maps;

/**
 * 控件设置：缩放按钮（默认显示）和定位按钮（默认不显示，且只在定位层打开时显示）。
 */
public final class UiSettings {

	private final MapView mapView;
	private boolean zoomControlsEnabled = true;
	private boolean myLocationButtonEnabled = false;

	UiSettings(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
		mapView.updateControls();
	}

	public boolean isZoomControlsEnabled() {
		return zoomControlsEnabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
		mapView.updateControls();
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}
}

/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): the coordinate-grid settings of a MapView. */
package com.esri.android.map;

/**
 * 坐标格网设置。本替身只画背景格（见 MapView.setMapBackground），坐标格网类型只有 NONE。
 */
public class Grid {

	public enum GridType {
		NONE
	}

	private final MapView mapView;
	private boolean visible = true;
	private GridType type = GridType.NONE;

	Grid(MapView mapView) {
		this.mapView = mapView;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisibility(boolean visible) {
		this.visible = visible;
		mapView.postInvalidate();
	}

	public GridType getType() {
		return type;
	}

	public void setType(GridType type) {
		this.type = type == null ? GridType.NONE : type;
		mapView.postInvalidate();
	}
}

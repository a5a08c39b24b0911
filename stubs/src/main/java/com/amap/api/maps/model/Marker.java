/* Stand-in for the AMap 3D map SDK (native map renderer; the served 3dmap 8.0.0 can't run in a JVM): a marker placed on the map. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/**
 * 地图上的标记，由 AMap.addMarker 创建。
 */
public class Marker {

	private static int nextId = 1;

	private final AMap map;
	private final String id;
	private LatLng position;
	private String title;
	private String snippet;
	private BitmapDescriptor icon;
	private final float anchorU;
	private final float anchorV;
	private Object object;

	/** 由 AMap.addMarker 调用。 */
	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		synchronized (Marker.class) {
			this.id = "Marker" + (nextId++);
		}
		this.position = options.getPosition();
		this.title = options.getTitle();
		this.snippet = options.getSnippet();
		this.icon = options.getIcon();
		this.anchorU = options.getAnchorU();
		this.anchorV = options.getAnchorV();
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		map.onOverlayChanged();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
		map.onOverlayChanged();
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/** 从地图上移除（同时关闭它的信息窗）。 */
	public void remove() {
		map.removeMarker(this);
	}

	/** 显示信息窗（同一时间地图上只有一个信息窗）。 */
	public void showInfoWindow() {
		map.showInfoWindowOf(this);
	}

	public void hideInfoWindow() {
		map.hideInfoWindowOf(this);
	}

	public boolean isInfoWindowShown() {
		return map.isInfoWindowShownFor(this);
	}
}

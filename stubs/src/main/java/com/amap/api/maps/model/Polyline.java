/* Stand-in for the AMap 3D map SDK (native map renderer; the served 3dmap 8.0.0 can't run in a JVM): a polyline drawn on the map. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的折线，由 AMap.addPolyline 创建；顶点是创建时的副本。
 */
public class Polyline {

	private final AMap map;
	private final List<LatLng> points;
	private final float width;
	private final int color;

	/** 由 AMap.addPolyline 调用。 */
	public Polyline(AMap map, PolylineOptions options) {
		this.map = map;
		this.points = new ArrayList<LatLng>(options.getPoints());
		this.width = options.getWidth();
		this.color = options.getColor();
	}

	public List<LatLng> getPoints() {
		return new ArrayList<LatLng>(points);
	}

	public float getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}

	public void remove() {
		map.removePolyline(this);
	}
}

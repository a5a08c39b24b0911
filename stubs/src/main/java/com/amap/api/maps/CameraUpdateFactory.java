/* Stand-in for the AMap 3D map SDK (native map renderer; the served 3dmap 8.0.0 can't run in a JVM): creates camera changes. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * 视角变化工厂。
 */
public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom);
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom);
	}
}

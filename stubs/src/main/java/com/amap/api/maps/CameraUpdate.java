/* Stand-in for the AMap 3D map SDK (native map renderer; the served 3dmap 8.0.0 can't run in a JVM): a camera change (target and/or zoom). */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * 视角变化：新的中心点（可空）和缩放级别（NaN 表示不变）。由 CameraUpdateFactory 创建。
 */
public final class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}

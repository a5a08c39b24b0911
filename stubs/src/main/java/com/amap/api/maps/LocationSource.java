/* Stand-in for the AMap 3D map SDK (native map renderer; the served 3dmap 8.0.0 can't run in a JVM): the app-side provider of the "my location" layer. */
package com.amap.api.maps;

import android.location.Location;

/**
 * 定位源。地图打开定位层（setMyLocationEnabled(true)）时调用 activate，关闭定位层或销毁地图时调用 deactivate；
 * 定位源把定位结果交给 OnLocationChangedListener，地图据此画出定位点。
 */
public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}

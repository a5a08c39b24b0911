/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): single-tap callback of MapView. */
package com.esri.android.map.event;

import java.io.Serializable;

/**
 * 地图单击回调，参数是屏幕坐标（像素）。
 */
public interface OnSingleTapListener extends Serializable {
	void onSingleTap(float x, float y);
}

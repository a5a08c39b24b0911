/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): map and layer status callback of MapView. */
package com.esri.android.map.event;

import java.io.Serializable;

/**
 * 地图状态回调。source 是 MapView（INITIALIZED / INITIALIZATION_FAILED）或图层（LAYER_LOADED / LAYER_LOADING_FAILED）。
 */
public interface OnStatusChangedListener extends Serializable {

	enum STATUS {
		INITIALIZED, INITIALIZATION_FAILED, LAYER_LOADED, LAYER_LOADING_FAILED
	}

	void onStatusChanged(Object source, STATUS status);
}

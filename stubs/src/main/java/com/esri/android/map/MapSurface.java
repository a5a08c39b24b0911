/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): the drawing surface handle of a MapView. */
package com.esri.android.map;

/**
 * MapView 的绘制面。本替身没有本地代码，句柄只是一个进程内唯一的编号。
 */
class MapSurface {
	private static long nextHandle = 1;

	private final long handle;

	MapSurface() {
		synchronized (MapSurface.class) {
			handle = nextHandle++;
		}
	}

	long getNativeHandle() {
		return handle;
	}
}

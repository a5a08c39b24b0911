/* Stand-in for the AMap 3D map SDK (native map renderer; the served 3dmap 8.0.0 can't run in a JVM): creates marker icons. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * 标记图标工厂。
 */
public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	/** 资源图标，地图视图绘制时用自己的 Resources 解码。 */
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(null, resourceId);
	}

	/** 位图图标；位图为 null 时地图画默认的标记。 */
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap, 0);
	}
}

/* Stand-in for the AMap 3D map SDK (native map renderer; the served 3dmap 8.0.0 can't run in a JVM): a marker icon (a bitmap or a drawable resource id). */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * 标记图标：位图，或者由地图视图按需解码的资源编号。
 */
public final class BitmapDescriptor {

	private final Bitmap bitmap;
	private final int resourceId;

	BitmapDescriptor(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}

	/** 位图；来自资源时返回 null，由地图视图用 getResourceId() 解码。 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/** 资源编号；来自位图时为 0。 */
	public int getResourceId() {
		return resourceId;
	}

	public int getWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}
}

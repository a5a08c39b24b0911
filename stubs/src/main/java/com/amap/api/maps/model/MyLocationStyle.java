/* Stand-in for the AMap 3D map SDK (native map renderer; the served 3dmap 8.0.0 can't run in a JVM): how the device location is shown. */
package com.amap.api.maps.model;

import android.graphics.Color;

/**
 * 定位点样式。myLocationType：0 只显示定位点；1 显示并在第一次定位时把视角移到定位点；其他值每次定位都移到定位点。
 * strokeColor、radiusFillColor 是精度圈的边框色和填充色。
 */
public class MyLocationStyle {

	private int myLocationType = 4;
	private int strokeColor = Color.argb(180, 3, 145, 255);
	private int radiusFillColor = Color.argb(40, 3, 145, 255);

	public MyLocationStyle myLocationType(int type) {
		this.myLocationType = type;
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		this.radiusFillColor = color;
		return this;
	}

	public int getMyLocationType() {
		return myLocationType;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public int getRadiusFillColor() {
		return radiusFillColor;
	}
}

package com.zenbetia.zzz.pipegps.model;

/**
 * 坐标点：经纬度（X 经度、Y 纬度，单位度）或地图平面坐标（X 东向、Y 北向，单位米），Z 为高程
 */
public class GpsXYZ extends com.ralrovel.sop.position.fourparamcoortrans.GpsXYZ {

	public GpsXYZ() {
	}

	public GpsXYZ(double x, double y) {
		super(x, y);
	}

	public GpsXYZ(double x, double y, double z) {
		super(x, y, z);
	}
}

package com.zenbetia.zzz.pipegps.model;

/**
 * 坐标点：经纬度（X 经度、Y 纬度，单位度）或地图平面坐标（X 东向、Y 北向，单位米），Z 为高程
 */
public class GpsXYZ {

	private double x;
	private double y;
	private double z;

	public GpsXYZ() {
	}

	public GpsXYZ(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public GpsXYZ(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getZ() {
		return z;
	}

	public void setZ(double z) {
		this.z = z;
	}
}

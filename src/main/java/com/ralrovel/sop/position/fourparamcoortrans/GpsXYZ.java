package com.ralrovel.sop.position.fourparamcoortrans;

/**
 * 坐标点：经纬度（X 经度、Y 纬度，单位度，Z 高程）或平面坐标（X 北向、Y 东向，单位米）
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

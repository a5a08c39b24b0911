package com.ralrovel.sop.position.util;

/**
 * WGS84 经纬度与 Web 墨卡托（Google）平面坐标互转
 */
public class WGS2Google {

	private static final double EARTH_RADIUS = 6378137.0;
	private static final double HALF_CIRCUMFERENCE = Math.PI * EARTH_RADIUS;

	/**
	 * 经纬度转墨卡托
	 *
	 * @return [x, y]
	 */
	public static double[] gpsLonLat2Mercator(double lon, double lat) {
		double x = lon * HALF_CIRCUMFERENCE / 180.0;
		double y = Math.log(Math.tan((90.0 + lat) * Math.PI / 360.0)) / (Math.PI / 180.0);
		y = y * HALF_CIRCUMFERENCE / 180.0;
		return new double[]{x, y};
	}

	/**
	 * 墨卡托转经纬度
	 *
	 * @return [经度, 纬度]
	 */
	public static double[] mercator2GpsLonLat(double x, double y) {
		double lon = x / HALF_CIRCUMFERENCE * 180.0;
		double lat = y / HALF_CIRCUMFERENCE * 180.0;
		lat = 180.0 / Math.PI * (2 * Math.atan(Math.exp(lat * Math.PI / 180.0)) - Math.PI / 2);
		return new double[]{lon, lat};
	}
}

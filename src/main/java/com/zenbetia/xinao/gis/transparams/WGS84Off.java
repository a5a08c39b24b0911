/*
 * Holds longitude and latitude offsets for WGS84 as strings. Nothing here parses or validates
 * them, so callers convert them to numbers themselves.
 */
package com.zenbetia.xinao.gis.transparams;

/**
 * @description WGS84转换系数值
 * 
 */
public class WGS84Off {
	/**
	 * The no-argument form leaves both offsets null.
	 */
	public WGS84Off() {
	}

	/**
	 * 经度偏移量
	 */
	private String lonOff;

	/**
	 * 纬度偏移量
	 */
	private String latOff;

	public WGS84Off(String lonOff, String latOff) {
		super();
		this.lonOff = lonOff;
		this.latOff = latOff;
	}

	public String getLonOff() {
		return lonOff;
	}

	public void setLonOff(String lonOff) {
		this.lonOff = lonOff;
	}

	public String getLatOff() {
		return latOff;
	}

	public void setLatOff(String latOff) {
		this.latOff = latOff;
	}

}

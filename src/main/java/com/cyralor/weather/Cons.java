/*
 * Holds the key sent to the map service's location lookup.
 */
package com.cyralor.weather;

public class Cons {

	/**
	 * 百度地图用来获取经纬度的ak码
	 */
	public static final String BAIDU_AK = "YOUR_BAIDU_AK";
}

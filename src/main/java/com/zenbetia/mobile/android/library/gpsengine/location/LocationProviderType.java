package com.zenbetia.mobile.android.library.gpsengine.location;

/**
 * 定位来源
 */
public enum LocationProviderType {
	/** 只用卫星定位 */
	GPS,
	/** 只用网络定位 */
	NET,
	/** 卫星与网络定位同时使用 */
	GPS_AND_NET
}

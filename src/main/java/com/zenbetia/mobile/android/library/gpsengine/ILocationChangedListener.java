package com.zenbetia.mobile.android.library.gpsengine;

import android.location.Location;
import android.os.Bundle;

/**
 * 定位服务数据返回接口,调用进行定位服务后，监听数据返回
 * 
 * 
 * 
 */
public interface ILocationChangedListener {

	/**
	 * 位置已变化
	 * 
	 * @param loc
	 */
	public void onLocationChanged(Location loc);

	/**
	 * 定位提供器状态变化
	 * 
	 * @param provider
	 * @param status
	 * @param extras
	 */
	public void onStatusChanged(String provider, int status, Bundle extras);

	/**
	 * 定位提供器开启
	 * 
	 * @param provider
	 */
	public void onProviderEnabled(String provider);

	/**
	 * 定位提供器关闭
	 * 
	 * @param provider
	 */
	public void onProviderDisabled(String provider);

}

package com.zenbetia.android.httpforandroid.http.networkstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetWorkUtil {

	/** 网络类型 */
	public enum ENetType {
		NONE, WIFI, MOBILE, OTHER
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean checkConnection(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络类型
	 */
	public static ENetType getNetType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return ENetType.NONE;
		}
		switch (info.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				return ENetType.WIFI;
			case ConnectivityManager.TYPE_MOBILE:
				return ENetType.MOBILE;
			default:
				return ENetType.OTHER;
		}
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}

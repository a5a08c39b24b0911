/* Stand-in for the AMap 3D map SDK (native map renderer; the served 3dmap 8.0.0 can't run in a JVM, and it lacks the privacy calls): the privacy-consent entry point. */
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;

/**
 * 隐私合规接口。应用只在这里告知用户是否已看到并同意隐私说明；本替身记下结果，并把同样的结果告诉同时使用的
 * 高德定位 SDK（AMapLocationClient）和搜索 SDK（ServiceSettings）——它们在收到同意之前拒绝创建客户端。
 */
public final class MapsInitializer {

	private static volatile boolean privacyContains;
	private static volatile boolean privacyShown;
	private static volatile boolean privacyAgreed;

	private MapsInitializer() {
	}

	/**
	 * @param isContains 隐私说明中是否包含高德 SDK 的内容
	 * @param isShow     是否已向用户展示隐私说明
	 */
	public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
		privacyContains = isContains;
		privacyShown = isShow;
		AMapLocationClient.updatePrivacyShow(context, isContains, isShow);
		ServiceSettings.updatePrivacyShow(context, isContains, isShow);
	}

	/**
	 * @param isAgree 用户是否同意
	 */
	public static void updatePrivacyAgree(Context context, boolean isAgree) {
		privacyAgreed = isAgree;
		AMapLocationClient.updatePrivacyAgree(context, isAgree);
		ServiceSettings.updatePrivacyAgree(context, isAgree);
	}

	/** 是否已展示（且包含）隐私说明并得到同意。 */
	public static boolean isPrivacyAgreed() {
		return privacyContains && privacyShown && privacyAgreed;
	}
}

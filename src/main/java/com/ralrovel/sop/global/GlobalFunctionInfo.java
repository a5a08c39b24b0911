package com.ralrovel.sop.global;

import android.app.Application;

import com.ralrovel.sop.model.user.User;
import com.ralrovel.sop.position.model.PositionConfig;
import com.melvelin.ecity.android.applibrary.MyApplication;

/**
 * 定位模块的全局信息：当前用户、上报 token、上报地址与轨迹上报间隔
 */
public class GlobalFunctionInfo {

	private static final GlobalFunctionInfo instance = new GlobalFunctionInfo();

	/** 位置上报地址 */
	public static String reportPositionUrl;

	private static User currentUser;

	private static String token;

	private GlobalFunctionInfo() {
	}

	public static GlobalFunctionInfo getInstance() {
		return instance;
	}

	/**
	 * 应用实例
	 */
	public Application getApplication() {
		return MyApplication.getApplication();
	}

	public static User getCurrentUser() {
		return currentUser;
	}

	public static void setCurrentUser(User user) {
		currentUser = user;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String requestToken) {
		token = requestToken;
	}

	/**
	 * 设置轨迹上报间隔（秒），写入 PositionConfig.REPORT_LONG_INTERVAL；不是数字时不改变
	 */
	public static void setTraceReportInterval(String interval) {
		try {
			PositionConfig.REPORT_LONG_INTERVAL = Integer.parseInt(interval.trim());
		} catch (Exception e) {
			// 保持原值
		}
	}
}

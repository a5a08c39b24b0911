package com.ralrovel.sop.position.model;

import android.app.Notification;

import com.ralrovel.sop.global.GlobalFunctionInfo;
import com.ralrovel.sop.model.user.User;

/**
 * 定位与位置上报的配置
 */
public class PositionConfig {

	/** 轨迹上报间隔（秒） */
	public static int REPORT_LONG_INTERVAL = 30;

	/** 定位来源："GD"（高德，默认）或 "Z3Gps" */
	private static String gpsConfigName;

	/** 上报数据构造器（AbstractReportPositionDataBuilder 子类）的类名 */
	private static String reportPositionBeanBuilderClassName;

	/** 是否使用模拟位置 */
	private static boolean simulateLocation = false;

	/** 模拟位置生成器（AbstractLoationProducer 子类）的类名 */
	private static String loationProducerClassName;

	/** 前台服务通知 */
	private static Notification.Builder locationNotificationBuilder;

	public static String getGpsConfigName() {
		return gpsConfigName;
	}

	public static String getReportPositionBeanBuilderClassName() {
		return reportPositionBeanBuilderClassName;
	}

	public static void setReportPositionBeanBuilderClassName(String className) {
		reportPositionBeanBuilderClassName = className;
	}

	public static boolean isSimulateLocation() {
		return simulateLocation;
	}

	public static String getLoationProducerClassName() {
		return loationProducerClassName;
	}

	public static Notification.Builder getLocationNotificationBuilder() {
		return locationNotificationBuilder;
	}

	/**
	 * 上报位置所属的用户 id：当前登录用户的 id，未登录时为 null
	 */
	public static String getReportUserId() {
		User user = GlobalFunctionInfo.getCurrentUser();
		return user == null ? null : user.getId();
	}
}

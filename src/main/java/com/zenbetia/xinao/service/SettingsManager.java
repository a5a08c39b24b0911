package com.zenbetia.xinao.service;

import android.content.Context;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.util.AppUtil;
import com.z3app.android.util.PreferencesUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class SettingsManager {
	private static SettingsManager instance;
	private static Context context = MyApplication.getApplication();

	private static final String KEY_LAST_USER = "KEY_LAST_USER";
	private static final String KEY_LAST_PWD = "KEY_LAST_PWD";
	private static final String KEY_REPORT_INTERVAL = "KEY_REPORT_INTERVAL";
	private static final String KEY_XG_PUSH_REGISTERED = "KEY_XG_PUSH_REGISTERED";
	private static final String KEY_SERVER_IP = "KEY_SERVER_IP";
	private static final String KEY_PROTOCOL = "KEY_PROTOCOL";
	private static final String KEY_LIVE_PUBLISH_SERVER = "KEY_LIVE_PUBLISH_SERVER";
	private static final String KEY_AI_CHECK_SERVER = "KEY_AI_CHECK_SERVER";
	private static final String KEY_PERMISSION_SERVER = "KEY_PERMISSION_SERVER";
	private static final String KEY_LIVE_PUBLISH_UPLOAD_VIDEO_SERVER = "KEY_LIVE_PUBLISH_UPLOAD_VIDEO_SERVER";

	private SettingsManager() {
	}

	public static SettingsManager getInstance() {
		if (instance == null) {
			instance = new SettingsManager();
		}

		return instance;
	}

	public boolean isXGPushRegistered(String user) {
		boolean isRegistered = PreferencesUtil.getBoolean(context, KEY_XG_PUSH_REGISTERED, false);

		return isRegistered;
	}

	public void setXGPushRegistered(boolean isRegistered) {
		PreferencesUtil.putBoolean(context, KEY_XG_PUSH_REGISTERED, isRegistered);
	}

	public boolean isReceiveNotificationAfterLogout() {
		return true;
	}

	public boolean isNotificationRingEnabled() {
		return true;
	}

	public boolean isNotificationVibrateEnabled() {
		return true;
	}

	public boolean isNotificationDialogEnabled(Context context) {
		return !AppUtil.isApplicationInBackground(context.getApplicationContext());
	}

	public void setLastUser(User user) {
		updateXGRegisterStatus(user);

		PreferencesUtil.putString(context, KEY_LAST_USER, user.getLoginName());
		PreferencesUtil.putString(context, KEY_LAST_PWD, user.getPassword());
	}

	private void updateXGRegisterStatus(User user) {
		boolean isRegistered = PreferencesUtil.getBoolean(context, KEY_XG_PUSH_REGISTERED, false);
		boolean isSameUser = this.getLastUser().equals(user.getLoginName());
		isRegistered &= isSameUser;

		this.setXGPushRegistered(isRegistered);
	}

	public int getReportInterval() {
		return PreferencesUtil.getInt(context, KEY_REPORT_INTERVAL, 120);
	}

	public void setReportInterval(int second) {
		PreferencesUtil.putInt(context, KEY_REPORT_INTERVAL, second);
	}

	/**
	 * 获取当前登录人的loginName (username)，若没有存储值，则返回空字符串""
	 */
	public String getLastUser() {
		return PreferencesUtil.getString(context, KEY_LAST_USER, "");
	}

	public void cleanUser(){
		PreferencesUtil.putString(context, KEY_LAST_USER, null);
	}

	/**
	 * 获取当前登录人的password
	 */
	public String getLastPWD() {
		return PreferencesUtil.getString(context, KEY_LAST_PWD);
	}

	public void cleanPWD(){
		PreferencesUtil.putString(context, KEY_LAST_PWD, null);
	}

	public void setProtocol(String value) {
		PreferencesUtil.putString(context, KEY_PROTOCOL, value);
	}

	public String getProtocol() {
		return PreferencesUtil.getString(context, KEY_PROTOCOL, "");
	}

	public void setServerIP(String value) {
		PreferencesUtil.putString(context, KEY_SERVER_IP, value);
		com.zenbetia.xinao.Constants.applyServerSettings();
	}

	public String getServerIP() {
		return PreferencesUtil.getString(context, KEY_SERVER_IP, "");
	}

	public void setLivePublishServer(String value) {
		PreferencesUtil.putString(context, KEY_LIVE_PUBLISH_SERVER, value);
	}

	public String getLivePublishServer() {
		return PreferencesUtil.getString(context, KEY_LIVE_PUBLISH_SERVER, "");
	}

	public void setKeyLivePublishUploadVideoServer(String value) {
		PreferencesUtil.putString(context, KEY_LIVE_PUBLISH_UPLOAD_VIDEO_SERVER, value);
	}

	public String getKeyLivePublishUploadVideoServer() {
		return PreferencesUtil.getString(context, KEY_LIVE_PUBLISH_UPLOAD_VIDEO_SERVER, "");
	}

	/** 基坑照片识别服务的地址 */
	public void setAiCheckServer(String value) {
		PreferencesUtil.putString(context, KEY_AI_CHECK_SERVER, value);
	}

	public String getAiCheckServer() {
		return PreferencesUtil.getString(context, KEY_AI_CHECK_SERVER, "http://10.39.85.38:15927/");
	}

	/** 权限服务（天气预警提示权限）的地址；未设置时为 defaultUrl */
	public void setPermissionServer(String value) {
		PreferencesUtil.putString(context, KEY_PERMISSION_SERVER, value);
	}

	public String getPermissionServer(String defaultUrl) {
		return PreferencesUtil.getString(context, KEY_PERMISSION_SERVER, defaultUrl);
	}

}

package com.ralrovel.sop.global;

import com.z3app.android.util.PreferencesUtil;

/**
 * 定位模块的设置（存于应用配置）
 */
public class SettingsManager {

	public static final String KEY_GPS_TIPS_SPAN = "gpsTipsSpan";
	public static final String KEY_GPS_CHECK_NOTICE = "gpsCheckNoticeEnabled";

	private static final SettingsManager instance = new SettingsManager();

	private SettingsManager() {
	}

	public static SettingsManager getInstance() {
		return instance;
	}

	/**
	 * GPS 语音提示的最小间隔（分钟），默认 5
	 */
	public long getGPSTipsSpan() {
		return PreferencesUtil.getLong(GlobalFunctionInfo.getInstance().getApplication(), KEY_GPS_TIPS_SPAN, 5);
	}

	/**
	 * 是否开启 GPS 状态语音检查提示，默认关闭
	 */
	public boolean isGPSCheckNoticeEnabled() {
		return PreferencesUtil.getBoolean(GlobalFunctionInfo.getInstance().getApplication(), KEY_GPS_CHECK_NOTICE, false);
	}
}

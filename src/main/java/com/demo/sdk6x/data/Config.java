package com.demo.sdk6x.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 监控平台（运维管理中心）服务器地址，存于配置
 */
public final class Config {

	private static final String PREFS = "sdk6x_config";
	private static final String KEY_SERVER_ADDR = "server_addr";

	private static final Config INSTANCE = new Config();

	private Config() {
	}

	public static Config getIns() {
		return INSTANCE;
	}

	private SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * 服务器地址，未设置时为空串
	 */
	public String getServerAddr(Context context) {
		return prefs(context).getString(KEY_SERVER_ADDR, "");
	}

	public void setServerAddr(Context context, String serverAddr) {
		prefs(context).edit().putString(KEY_SERVER_ADDR, serverAddr).apply();
	}
}

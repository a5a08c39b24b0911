package com.cyralor.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 天气模块的配置存储
 */
public class SharePreferencesHelper {

	private static final String NAME = "weather_preferences";

	private static SharePreferencesHelper instance;

	private final SharedPreferences preferences;

	private SharePreferencesHelper(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SharePreferencesHelper getInstance(Context context) {
		if (instance == null) {
			instance = new SharePreferencesHelper(context);
		}
		return instance;
	}

	/**
	 * 取文本；没有时返回 null
	 */
	public String getString(String key) {
		return preferences.getString(key, null);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}
}

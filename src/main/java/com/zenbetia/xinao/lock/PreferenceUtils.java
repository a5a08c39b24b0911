package com.zenbetia.xinao.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 手势密码相关设置的读写（应用默认 SharedPreferences）。
 */
public class PreferenceUtils {

	private PreferenceUtils() {
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static String getString(String key, String defaultValue, Context context) {
		return prefs(context).getString(key, defaultValue);
	}

	public static void putString(String key, String value, Context context) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static boolean getBoolean(String key, Boolean defaultValue, Context context) {
		return prefs(context).getBoolean(key, defaultValue != null && defaultValue);
	}

	public static void putBoolean(String key, boolean value, Context context) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static void remove(String key, Context context) {
		prefs(context).edit().remove(key).apply();
	}
}

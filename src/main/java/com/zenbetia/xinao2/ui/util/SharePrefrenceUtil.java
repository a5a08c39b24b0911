/*
 * Wraps the private "sealmanage" preferences file. The editor and preferences are static and
 * replaced by each constructor call, so every instance uses the latest ones, and no method works
 * before one instance exists. Writes and removals commit synchronously.
 */
package com.zenbetia.xinao2.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefrenceUtil {
	public static final String SEALMANAGE = "sealmanage";
	private Context mContext;
	private static SharedPreferences sp = null;
	private static SharedPreferences.Editor editor = null;

	public SharePrefrenceUtil(Context context) {
		mContext = context;
		sp = mContext.getSharedPreferences(SEALMANAGE, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	// 将数据存到SharedPreferences中
	public void putData2Sp(String key, Object value) {
		// Only String, Integer and Boolean values are written. Null or other types write nothing,
		// but commit still runs.
		if (value instanceof String) {
			editor.putString(key, (String) value);
		}
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		}
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		}
		editor.commit();
	}

	/**
	 * @return 保存的字符串，不存在时返回空字符串
	 */
	public String getStringData(String key) {
		return sp.getString(key, "");
	}

	public Integer getIntData(String key) {
		// Missing keys read as 0 here and false in getBooleanData.
		return sp.getInt(key, 0);
	}

	public Boolean getBooleanData(String key) {
		return sp.getBoolean(key, false);
	}


	public Boolean remove(String key) {
		// Returns whether the commit succeeded.
		return editor.remove(key).commit();
	}

}

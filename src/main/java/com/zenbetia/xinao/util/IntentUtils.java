package com.zenbetia.xinao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转工具。
 */
public class IntentUtils {

	private static IntentUtils instance;

	public static synchronized IntentUtils getIntance() {
		if (instance == null) {
			instance = new IntentUtils();
		}
		return instance;
	}

	/** 打开 target 页面，bundle 为附加参数（可为 null） */
	public void intent(Context context, Class<?> target, Bundle bundle) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, target);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}

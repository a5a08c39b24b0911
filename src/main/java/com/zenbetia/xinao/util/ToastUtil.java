package com.zenbetia.xinao.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示工具：在主线程显示 android Toast（可在任意线程调用）。
 */
public class ToastUtil {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void show(Context context, CharSequence message, int duration) {
		if (context == null || TextUtils.isEmpty(message)) {
			return;
		}
		final Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		final CharSequence text = message;
		final int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(ctx, text, length).show();
		} else {
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ctx, text, length).show();
				}
			});
		}
	}

	public static void show(Context context, int resId, int duration) {
		if (context == null) {
			return;
		}
		show(context, context.getString(resId), duration);
	}

	public static void showMessage(Context context, CharSequence message, int duration) {
		show(context, message, duration);
	}

	public static void showShort(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	public static void showShort(Context context, int resId) {
		show(context, resId, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_LONG);
	}

	public static void showLong(Context context, int resId) {
		show(context, resId, Toast.LENGTH_LONG);
	}
}

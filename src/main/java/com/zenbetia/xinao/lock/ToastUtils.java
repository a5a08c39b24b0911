package com.zenbetia.xinao.lock;

import android.content.Context;

import com.zenbetia.xinao.util.ToastUtil;

/**
 * 简短提示（android Toast）。
 */
public class ToastUtils {

	private ToastUtils() {
	}

	public static void show(String message, Context context) {
		ToastUtil.showShort(context, message);
	}
}

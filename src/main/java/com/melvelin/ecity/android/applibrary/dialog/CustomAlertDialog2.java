package com.melvelin.ecity.android.applibrary.dialog;

import android.content.Context;

/**
 * 提示框（版本更新等）：点击 positive 按钮回调 back(true)，点击 negative 按钮回调 back(false)
 */
public class CustomAlertDialog2 extends AlertDialogBase {

	public enum DialogStyle {
		OK, YESNO
	}

	public interface OnCustomDialogListener {
		void back(boolean result);
	}

	private final OnCustomDialogListener listener;

	public CustomAlertDialog2(Context context, String title, String message,
			OnCustomDialogListener listener, DialogStyle style) {
		super(context, title, message, false, style != DialogStyle.OK);
		this.listener = listener;
	}

	@Override
	protected void onButtonClicked(boolean positive) {
		if (listener != null) {
			listener.back(positive);
		}
	}
}

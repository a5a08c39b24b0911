package com.melvelin.ecity.android.applibrary.dialog;

import android.content.Context;

/**
 * 带输入框的提示框，message 作为输入提示；按钮回调同时带回输入的内容
 */
public class CustomAlertDialog3 extends AlertDialogBase {

	public enum DialogStyle {
		OK, YESNO
	}

	public interface OnCustomDialogListener {
		/**
		 * @param isPositiveButtonClicked 是否点击了 positive 按钮
		 * @param content                 输入的内容
		 */
		void back(boolean isPositiveButtonClicked, String content);
	}

	private final OnCustomDialogListener listener;

	public CustomAlertDialog3(Context context, String title, String hint,
			OnCustomDialogListener listener, DialogStyle style) {
		super(context, title, hint, true, style != DialogStyle.OK);
		this.listener = listener;
	}

	@Override
	protected void onButtonClicked(boolean positive) {
		if (listener != null) {
			listener.back(positive, getInput());
		}
	}
}

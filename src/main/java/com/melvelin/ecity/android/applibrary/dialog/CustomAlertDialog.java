package com.melvelin.ecity.android.applibrary.dialog;

import android.content.Context;

/**
 * 提示框：标题、内容与一到两个按钮。
 * 点击 positive 按钮回调 back(true)，点击 negative 按钮回调 back(false)。
 */
public class CustomAlertDialog extends AlertDialogBase {

	public enum DialogStyle {
		/** 只有一个按钮 */
		OK,
		/** 两个按钮 */
		YESNO,
		/** 两个按钮（确定、取消） */
		OK_CANCEL
	}

	/**
	 * 按钮回调
	 */
	public interface OnCustomDialogListener {
		/**
		 * @param result true：点击了 positive 按钮；false：点击了 negative 按钮
		 */
		void back(boolean result);
	}

	/**
	 * 同 OnCustomDialogListener
	 */
	public interface OnDialogCLickListener extends OnCustomDialogListener {
	}

	private final OnCustomDialogListener listener;

	public CustomAlertDialog(Context context, String title, String message,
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

	/**
	 * 是否允许用返回键关闭对话框
	 */
	public void setIsback(boolean isBack) {
		setCancelable(isBack);
	}
}

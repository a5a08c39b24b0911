package com.melvelin.ecity.android.applibrary.dialog;

import android.content.Context;

/**
 * 带输入框的提示框，message 作为输入提示；按钮回调带回输入的内容和构造时给出的类型
 */
public class CustomAlertDialog4 extends AlertDialogBase {

	public enum DialogStyle {
		OK, YESNO
	}

	public interface OnCustomDialogListener {
		/**
		 * @param isPositiveButtonClicked 是否点击了 positive 按钮
		 * @param content                 输入的内容
		 * @param type                    构造时给出的类型
		 */
		void back(boolean isPositiveButtonClicked, String content, int type);
	}

	private final OnCustomDialogListener listener;
	private final int type;

	public CustomAlertDialog4(Context context, String title, String hint,
			OnCustomDialogListener listener, DialogStyle style, int type) {
		super(context, title, hint, true, style != DialogStyle.OK);
		this.listener = listener;
		this.type = type;
	}

	@Override
	protected void onButtonClicked(boolean positive) {
		if (listener != null) {
			listener.back(positive, getInput(), type);
		}
	}
}

package com.zenbetia.xinao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 能感知软键盘弹出/收起的布局：高度变小（超过屏幕高度的 1/4）视为键盘弹出。
 */
public class InputMethodRelativeLayout extends RelativeLayout {

	public interface OnSizeChangedListenner {
		/**
		 * @param flag true 表示软键盘弹出，false 表示收起
		 */
		void onSizeChange(boolean flag, int w, int h);
	}

	private OnSizeChangedListenner listener;

	public InputMethodRelativeLayout(Context context) {
		super(context);
	}

	public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListenner(OnSizeChangedListenner listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener == null || oldh == 0 || oldw != w) {
			return;
		}
		int threshold = getResources().getDisplayMetrics().heightPixels / 4;
		if (oldh - h > threshold) {
			listener.onSizeChange(true, w, h);
		} else if (h - oldh > threshold) {
			listener.onSizeChange(false, w, h);
		}
	}
}

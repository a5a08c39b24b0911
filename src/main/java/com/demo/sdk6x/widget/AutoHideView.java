package com.demo.sdk6x.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 播放控制栏：show() 后显示，5 秒无操作自动隐藏
 */
public class AutoHideView extends LinearLayout {

	private static final long HIDE_DELAY = 5000;

	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	public AutoHideView(Context context) {
		super(context);
	}

	public AutoHideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoHideView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public boolean isVisible() {
		return getVisibility() == View.VISIBLE;
	}

	public void show() {
		setVisibility(View.VISIBLE);
		removeCallbacks(hideTask);
		postDelayed(hideTask, HIDE_DELAY);
	}

	public void hide() {
		removeCallbacks(hideTask);
		setVisibility(View.GONE);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(hideTask);
		super.onDetachedFromWindow();
	}
}

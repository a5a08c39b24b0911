package com.melvelin.ecity.android.applibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 显示在目标视图右上角的角标（数字提示）。第一次显示时把目标视图包进一个 FrameLayout。
 */
public class BadgeView extends TextView {

	private final View target;
	private final GradientDrawable background = new GradientDrawable();
	private boolean attached = false;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		int pad = dp(4);
		setPadding(pad, 0, pad, 0);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		setMinWidth(dp(16));
		background.setColor(Color.RED);
		background.setCornerRadius(dp(8));
		setBackground(background);
		setVisibility(View.GONE);
	}

	@Override
	public void setBackgroundColor(int color) {
		background.setColor(color);
		setBackground(background);
	}

	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	private void attachToTarget() {
		if (attached || target == null || !(target.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		parent.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				dp(16), Gravity.TOP | Gravity.END));
		attached = true;
	}

	public void show() {
		attachToTarget();
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}

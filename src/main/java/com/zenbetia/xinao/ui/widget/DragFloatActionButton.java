package com.zenbetia.xinao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 可拖动的悬浮按钮：按住可在父布局内拖动；没有拖动（移动不超过系统触摸阈值）时算作点击，
 * 回调 OnFloatClickListener.onClick。
 */
public class DragFloatActionButton extends TextView {

	public interface OnFloatClickListener {
		void onClick();
	}

	private OnFloatClickListener listener;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private boolean dragging;
	private final int touchSlop;

	public DragFloatActionButton(Context context) {
		this(context, null);
	}

	public DragFloatActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	public void setOnFloatClickListener(OnFloatClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getRawX();
				downY = lastY = event.getRawY();
				dragging = false;
				setPressed(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				float x = event.getRawX();
				float y = event.getRawY();
				if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
					dragging = true;
					setPressed(false);
				}
				if (dragging) {
					moveBy(x - lastX, y - lastY);
				}
				lastX = x;
				lastY = y;
				return true;
			case MotionEvent.ACTION_UP:
				setPressed(false);
				if (!dragging) {
					performClick();
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				setPressed(false);
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (listener != null) {
			listener.onClick();
			return true;
		}
		return handled;
	}

	private void moveBy(float dx, float dy) {
		float newX = getX() + dx;
		float newY = getY() + dy;
		if (getParent() instanceof View) {
			View parent = (View) getParent();
			newX = Math.max(0, Math.min(newX, parent.getWidth() - getWidth()));
			newY = Math.max(0, Math.min(newY, parent.getHeight() - getHeight()));
		}
		setX(newX);
		setY(newY);
	}
}

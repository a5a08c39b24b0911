/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): the default touch handling of MapView (tap, drag to pan, two-finger zoom), open to subclasses. */
package com.esri.android.map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 地图触摸处理。按下后移动超过系统的触摸阈值即为拖动：每次移动调用 onDragPointerMove(按下事件, 当前事件)，抬起时调用
 * onDragPointerUp；没有拖动就抬起则调用 onSingleTap。默认实现：拖动平移地图，单击转给 MapView 的 OnSingleTapListener。
 * 两指操作缩放地图。
 */
public class MapOnTouchListener implements View.OnTouchListener {

	private final MapView map;
	private final int touchSlop;
	private MotionEvent down;
	private boolean dragging;
	private boolean multiTouch;
	private float lastX;
	private float lastY;
	private double lastSpan;

	public MapOnTouchListener(Context context, MapView view) {
		this.map = view;
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (down != null) down.recycle();
			down = MotionEvent.obtain(event);
			dragging = false;
			multiTouch = false;
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			multiTouch = true;
			lastSpan = span(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (down == null) return true;
			if (multiTouch && event.getPointerCount() >= 2) {
				double s = span(event);
				if (lastSpan > 0 && s > 0) {
					float fx = (event.getX(0) + event.getX(1)) / 2;
					float fy = (event.getY(0) + event.getY(1)) / 2;
					map.zoomBy(s / lastSpan, fx, fy);
				}
				lastSpan = s;
				return true;
			}
			if (!dragging && Math.hypot(event.getX() - down.getX(), event.getY() - down.getY()) > touchSlop) {
				dragging = true;
			}
			if (dragging && !multiTouch) {
				onDragPointerMove(down, event);
				lastX = event.getX();
				lastY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (down != null) {
				if (dragging && !multiTouch) {
					onDragPointerUp(down, event);
				} else if (!multiTouch) {
					onSingleTap(event);
				}
				down.recycle();
				down = null;
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (down != null) {
				down.recycle();
				down = null;
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	/** 默认把单击转给地图的 OnSingleTapListener。 */
	public boolean onSingleTap(MotionEvent point) {
		map.dispatchSingleTap(point.getX(), point.getY());
		return true;
	}

	/** 默认按上次位置到 to 的位移平移地图。 */
	public boolean onDragPointerMove(MotionEvent from, MotionEvent to) {
		map.panByPixels(lastX - to.getX(), lastY - to.getY());
		return true;
	}

	public boolean onDragPointerUp(MotionEvent from, MotionEvent to) {
		return true;
	}

	private static double span(MotionEvent e) {
		if (e.getPointerCount() < 2) return 0;
		return Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
	}
}

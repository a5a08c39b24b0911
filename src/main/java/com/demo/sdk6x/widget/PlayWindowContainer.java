package com.demo.sdk6x.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.hikvision.open.hikvideoplayer.CustomRect;

/**
 * 播放窗口容器：单击回调 OnClickListener；允许电子放大时，双击回调 OnDigitalZoomListener；
 * 电子放大打开后（设置了 OnDigitalScaleChangeListener），双指缩放、单指拖动改变显示区域，
 * 回调缩放倍数和原始区域、当前显示区域。
 */
public class PlayWindowContainer extends FrameLayout {

	public interface OnClickListener {
		void onSingleClick();
	}

	public interface OnDigitalZoomListener {
		void onDigitalZoomOpen();
	}

	public interface OnDigitalScaleChangeListener {
		void onDigitalScaleChange(float scale);

		void onDigitalRectChange(CustomRect oRect, CustomRect curRect);
	}

	private static final float MAX_SCALE = 10f;

	private OnClickListener clickListener;
	private OnDigitalZoomListener digitalListener;
	private OnDigitalScaleChangeListener scaleChangeListener;
	private boolean allowOpenDigitalZoom = false;

	private float scale = 1f;
	/** 当前显示区域的左上角（原始画面坐标） */
	private float offsetX = 0;
	private float offsetY = 0;

	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;

	public PlayWindowContainer(Context context) {
		super(context);
		init(context);
	}

	public PlayWindowContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PlayWindowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (clickListener != null) {
					clickListener.onSingleClick();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (allowOpenDigitalZoom && digitalListener != null && scaleChangeListener == null) {
					digitalListener.onDigitalZoomOpen();
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (scaleChangeListener != null && scale > 1f) {
					offsetX += distanceX / scale;
					offsetY += distanceY / scale;
					clampAndReport();
				}
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				if (scaleChangeListener == null) {
					return false;
				}
				float newScale = Math.min(MAX_SCALE, scale * detector.getScaleFactor());
				// 以手指中点为中心缩放
				float fx = detector.getFocusX();
				float fy = detector.getFocusY();
				float px = offsetX + fx / scale;
				float py = offsetY + fy / scale;
				OnDigitalScaleChangeListener listener = scaleChangeListener;
				if (newScale < 1f) {
					scale = 1f;
					offsetX = 0;
					offsetY = 0;
					listener.onDigitalScaleChange(newScale);
					return true;
				}
				scale = newScale;
				offsetX = px - fx / scale;
				offsetY = py - fy / scale;
				listener.onDigitalScaleChange(scale);
				clampAndReport();
				return true;
			}
		});
	}

	private void clampAndReport() {
		float w = getWidth();
		float h = getHeight();
		if (w <= 0 || h <= 0 || scaleChangeListener == null) {
			return;
		}
		float viewW = w / scale;
		float viewH = h / scale;
		offsetX = Math.max(0, Math.min(offsetX, w - viewW));
		offsetY = Math.max(0, Math.min(offsetY, h - viewH));
		CustomRect original = new CustomRect();
		original.setValue(0, 0, w, h);
		CustomRect current = new CustomRect();
		current.setValue(offsetX, offsetY, offsetX + viewW, offsetY + viewH);
		scaleChangeListener.onDigitalRectChange(original, current);
	}

	public void setOnClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}

	public void setOnDigitalListener(OnDigitalZoomListener listener) {
		this.digitalListener = listener;
	}

	/**
	 * 设置电子放大回调；为 null 时关闭电子放大并复位
	 */
	public void setOnScaleChangeListener(OnDigitalScaleChangeListener listener) {
		this.scaleChangeListener = listener;
		if (listener == null) {
			scale = 1f;
			offsetX = 0;
			offsetY = 0;
		}
	}

	/**
	 * 是否允许双击打开电子放大（有画面时才允许）
	 */
	public void setAllowOpenDigitalZoom(boolean allow) {
		this.allowOpenDigitalZoom = allow;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}
}

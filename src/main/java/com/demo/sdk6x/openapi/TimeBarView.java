package com.demo.sdk6x.openapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 回放时间轴：中线为当前时间，有录像的时段画成色条。左右拖动选择时间（松手时回调 onTimePickedCallback），
 * 双指缩放改变刻度。
 */
public class TimeBarView extends View {

	/**
	 * 时间轴回调
	 */
	public interface TimePickedCallBack {
		/** 拖动结束，选定时间（毫秒） */
		void onTimePickedCallback(long currentTime);

		/** 拖动中 */
		void onBarMoving(long currentTime);

		/** 时间轴移动到的时间 */
		void onMoveTimeCallback(long currentTime);

		/** 已缩到最小比例 */
		void onMinScale();

		/** 已放到最大比例 */
		void onMaxScale();
	}

	/** 每像素代表的毫秒数的范围 */
	private static final float MIN_MS_PER_PX = 500f;
	private static final float MAX_MS_PER_PX = 4 * 60 * 1000f;

	private final List<RecordSegment> segments = new ArrayList<RecordSegment>();
	private TimePickedCallBack callback;
	private long currentTime = System.currentTimeMillis();
	private float msPerPx = 30 * 1000f;

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint segmentPaint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final SimpleDateFormat labelFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

	private ScaleGestureDetector scaleDetector;
	private float lastX;
	private boolean dragging = false;
	private boolean scaling = false;

	public TimeBarView(Context context) {
		super(context);
		init(context);
	}

	public TimeBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TimeBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth(dp(1));
		segmentPaint.setColor(0xFF4CAF50);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
		centerPaint.setColor(Color.RED);
		centerPaint.setStrokeWidth(dp(2));
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float target = msPerPx / detector.getScaleFactor();
				if (target <= MIN_MS_PER_PX) {
					target = MIN_MS_PER_PX;
					if (callback != null) {
						callback.onMaxScale();
					}
				} else if (target >= MAX_MS_PER_PX) {
					target = MAX_MS_PER_PX;
					if (callback != null) {
						callback.onMinScale();
					}
				}
				msPerPx = target;
				invalidate();
				return true;
			}
		});
	}

	private float dp(float v) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	/**
	 * 加入有录像的时段
	 */
	public void addFileInfoList(List<RecordSegment> list) {
		if (list != null) {
			segments.addAll(list);
		}
		invalidate();
	}

	public void setTimeBarCallback(TimePickedCallBack callback) {
		this.callback = callback;
	}

	/**
	 * 设置当前时间（拖动中不改变）
	 */
	public void setCurrentTime(long time) {
		if (dragging || scaling) {
			return;
		}
		currentTime = time;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		float centerX = w / 2f;
		long startTime = (long) (currentTime - centerX * msPerPx);
		long endTime = (long) (currentTime + centerX * msPerPx);

		float barTop = h * 0.35f;
		float barBottom = h * 0.65f;
		for (RecordSegment s : segments) {
			long b = s.getBeginMillis();
			long e = s.getEndMillis();
			if (b < 0 || e < 0 || e < startTime || b > endTime) {
				continue;
			}
			float left = centerX + (b - currentTime) / msPerPx;
			float right = centerX + (e - currentTime) / msPerPx;
			canvas.drawRect(Math.max(0, left), barTop, Math.min(w, right), barBottom, segmentPaint);
		}

		long step = tickStep();
		long first = (startTime / step) * step;
		for (long t = first; t <= endTime; t += step) {
			float x = centerX + (t - currentTime) / msPerPx;
			canvas.drawLine(x, 0, x, h * 0.2f, linePaint);
			canvas.drawText(labelFormat.format(new Date(t)), x, h * 0.9f, textPaint);
		}
		canvas.drawLine(0, h * 0.2f, w, h * 0.2f, linePaint);
		canvas.drawLine(centerX, 0, centerX, h, centerPaint);
	}

	/**
	 * 刻度间隔：让相邻刻度至少相隔约 80dp
	 */
	private long tickStep() {
		long[] steps = {60 * 1000L, 5 * 60 * 1000L, 10 * 60 * 1000L, 30 * 60 * 1000L, 60 * 60 * 1000L,
				2 * 60 * 60 * 1000L, 4 * 60 * 60 * 1000L};
		float minGap = dp(80);
		for (long s : steps) {
			if (s / msPerPx >= minGap) {
				return s;
			}
		}
		return steps[steps.length - 1];
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_POINTER_DOWN:
				scaling = true;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (scaling || event.getPointerCount() > 1) {
					lastX = event.getX();
					return true;
				}
				float dx = event.getX() - lastX;
				lastX = event.getX();
				currentTime -= (long) (dx * msPerPx);
				invalidate();
				if (callback != null) {
					callback.onBarMoving(currentTime);
					callback.onMoveTimeCallback(currentTime);
				}
				return true;
			case MotionEvent.ACTION_UP:
				boolean wasScaling = scaling;
				dragging = false;
				scaling = false;
				if (!wasScaling && callback != null) {
					callback.onTimePickedCallback(currentTime);
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				scaling = false;
				return true;
			default:
				return true;
		}
	}
}

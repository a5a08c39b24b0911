package com.zenbetia.xinao.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环进度（人脸识别取景框外的进度圈）：按 totalProgress 画出当前进度所占的弧，
 * setProgressByAnimation 在 animationDuration 内从起点动到终点，每次变化回调 onProgress。
 */
public class TCircleProgressView extends View {

	public interface OnProgressListener {
		void onProgress(float progress);
	}

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	private float totalProgress = 100f;
	private float progress;
	private long animationDuration = 1000;
	private ValueAnimator animator;
	private OnProgressListener listener;

	public TCircleProgressView(Context context) {
		this(context, null);
	}

	public TCircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(stroke);
		trackPaint.setColor(0x33FFFFFF);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(stroke);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setColor(Color.parseColor("#068be8"));
	}

	public void setTotalProgress(float totalProgress) {
		this.totalProgress = totalProgress > 0 ? totalProgress : 100f;
		invalidate();
	}

	public void setAnimationDuration(long duration) {
		this.animationDuration = duration;
	}

	public void setOnProgressListener(OnProgressListener listener) {
		this.listener = listener;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
		if (listener != null) {
			listener.onProgress(progress);
		}
	}

	/** 从 start 动画到 end；动画结束时回调的进度正好是 end */
	public void setProgressByAnimation(float start, final float end) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(start, end);
		animator.setDuration(animationDuration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				if (animation.getAnimatedFraction() >= 1f) {
					value = end;
				}
				setProgress(value);
			}
		});
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animator != null) {
			animator.cancel();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = progressPaint.getStrokeWidth() / 2f;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2f + half;
		float top = (getHeight() - size) / 2f + half;
		oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
		canvas.drawArc(oval, 0, 360, false, trackPaint);
		float sweep = 360f * Math.max(0f, Math.min(progress, totalProgress)) / totalProgress;
		canvas.drawArc(oval, -90, sweep, false, progressPaint);
	}
}

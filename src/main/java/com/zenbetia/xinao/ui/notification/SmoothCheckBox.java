package com.zenbetia.xinao.ui.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * 圆形勾选框：选中时实心圆加白色对勾，未选中时只有灰色圆圈。点击切换状态，状态变化时回调
 * OnCheckedChangeListener。列表里的多选（人员、物料、手续等）都用它。
 */
public class SmoothCheckBox extends View implements Checkable {

	private static final String KEY_INSTANCE_STATE = "InstanceState";
	private static final String KEY_CHECKED = "checked";

	private static final int COLOR_CHECKED = Color.parseColor("#2B7CF6");
	private static final int COLOR_UNCHECKED_STROKE = Color.parseColor("#DFDFDF");
	private static final int COLOR_DISABLED = Color.parseColor("#C8C8C8");

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mTickPath = new Path();
	private boolean mChecked;
	private OnCheckedChangeListener mListener;

	public SmoothCheckBox(Context context) {
		this(context, null);
	}

	public SmoothCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState());
		bundle.putBoolean(KEY_CHECKED, isChecked());
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			mChecked = bundle.getBoolean(KEY_CHECKED);
			super.onRestoreInstanceState(bundle.getParcelable(KEY_INSTANCE_STATE));
			invalidate();
			return;
		}
		super.onRestoreInstanceState(state);
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}

	@Override
	public void setChecked(boolean checked) {
		if (mChecked == checked) {
			return;
		}
		mChecked = checked;
		invalidate();
		if (mListener != null) {
			mListener.onCheckedChanged(this, mChecked);
		}
	}

	/**
	 * 与 setChecked(boolean) 相同；animate 只为兼容调用方，本控件不做动画。
	 */
	public void setChecked(boolean checked, boolean animate) {
		setChecked(checked);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
		this.mListener = l;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int defSize = (int) (getResources().getDisplayMetrics().density * 20 + 0.5f);
		int w = resolveSize(defSize, widthMeasureSpec);
		int h = resolveSize(defSize, heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		float size = Math.min(w, h);
		if (size <= 0) {
			return;
		}
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		float stroke = Math.max(1f, size / 12f);
		float radius = size / 2f - stroke / 2f;
		int mainColor = isEnabled() ? COLOR_CHECKED : COLOR_DISABLED;
		if (mChecked) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mainColor);
			canvas.drawCircle(cx, cy, size / 2f, mPaint);

			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(stroke * 1.5f);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			mPaint.setColor(Color.WHITE);
			mTickPath.reset();
			mTickPath.moveTo(cx - size * 0.24f, cy + size * 0.01f);
			mTickPath.lineTo(cx - size * 0.06f, cy + size * 0.18f);
			mTickPath.lineTo(cx + size * 0.25f, cy - size * 0.16f);
			canvas.drawPath(mTickPath, mPaint);
		} else {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(isEnabled() ? Color.WHITE : Color.parseColor("#F2F2F2"));
			canvas.drawCircle(cx, cy, radius, mPaint);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(stroke);
			mPaint.setColor(COLOR_UNCHECKED_STROKE);
			canvas.drawCircle(cx, cy, radius, mPaint);
		}
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
	}
}

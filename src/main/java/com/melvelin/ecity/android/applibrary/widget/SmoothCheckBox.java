package com.melvelin.ecity.android.applibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * 圆形复选框（自绘）：选中时为实心圆加对勾，点击切换选中状态
 */
public class SmoothCheckBox extends View implements Checkable {

	/**
	 * 选中状态改变回调
	 */
	public interface OnCheckedChangeListener {
		void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
	}

	private boolean checked = false;
	private OnCheckedChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path tickPath = new Path();
	private int checkedColor = 0xFF1E88E5;
	private int uncheckedStrokeColor = 0xFFBBBBBB;

	public SmoothCheckBox(Context context) {
		super(context);
		init();
	}

	public SmoothCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int def = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
		setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		float r = Math.min(w, h) / 2f - 2;
		float cx = w / 2f;
		float cy = h / 2f;
		float stroke = Math.max(2f, r / 8f);
		if (checked) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(isEnabled() ? checkedColor : Color.LTGRAY);
			canvas.drawCircle(cx, cy, r, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(stroke);
			paint.setColor(Color.WHITE);
			tickPath.reset();
			tickPath.moveTo(cx - r * 0.45f, cy);
			tickPath.lineTo(cx - r * 0.1f, cy + r * 0.35f);
			tickPath.lineTo(cx + r * 0.5f, cy - r * 0.3f);
			canvas.drawPath(tickPath, paint);
		} else {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(stroke);
			paint.setColor(uncheckedStrokeColor);
			canvas.drawCircle(cx, cy, r, paint);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked == checked) {
			return;
		}
		this.checked = checked;
		invalidate();
		if (listener != null) {
			listener.onCheckedChanged(this, checked);
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}
}

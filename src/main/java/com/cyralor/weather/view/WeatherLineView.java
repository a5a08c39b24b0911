package com.cyralor.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 一天的高低温折线：三个点分别是左边沿、当天、右边沿（相邻两天连成一条线），
 * 值为 100 的点表示没有相邻的一天，不画该段。纵向按 setLowHighestData 给出的温度范围缩放。
 */
public class WeatherLineView extends View {

	private static final int NONE = 100;

	private int lowest = 0;
	private int highest = 0;
	private int[] low = new int[]{NONE, NONE, NONE};
	private int[] high = new int[]{NONE, NONE, NONE};

	private final Paint highPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint lowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WeatherLineView(Context context) {
		super(context);
		init();
	}

	public WeatherLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WeatherLineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		float stroke = dp(2);
		highPaint.setColor(0xFFFF8A3D);
		highPaint.setStrokeWidth(stroke);
		lowPaint.setColor(0xFF3DA9FF);
		lowPaint.setStrokeWidth(stroke);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	private float dp(float v) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	/**
	 * 所有天中的最低温与最高温
	 */
	public void setLowHighestData(int lowest, int highest) {
		this.lowest = lowest;
		this.highest = highest;
		invalidate();
	}

	/**
	 * 三个点的低温与高温
	 */
	public void setLowHighData(int[] low, int[] high) {
		this.low = low;
		this.high = high;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		float padTop = dp(24);
		float padBottom = dp(24);
		float range = Math.max(1, highest - lowest);
		float[] xs = {0, w / 2f, w};
		drawLine(canvas, xs, high, highPaint, h, padTop, padBottom, range, true);
		drawLine(canvas, xs, low, lowPaint, h, padTop, padBottom, range, false);
	}

	private void drawLine(Canvas canvas, float[] xs, int[] values, Paint paint, float h, float padTop,
			float padBottom, float range, boolean above) {
		if (values == null || values.length < 3) {
			return;
		}
		float usable = h - padTop - padBottom;
		float[] ys = new float[3];
		for (int i = 0; i < 3; i++) {
			ys[i] = padTop + usable * (1 - (values[i] - lowest) / range);
		}
		for (int i = 0; i < 2; i++) {
			if (values[i] == NONE || values[i + 1] == NONE) {
				continue;
			}
			canvas.drawLine(xs[i], ys[i], xs[i + 1], ys[i + 1], paint);
		}
		if (values[1] != NONE) {
			canvas.drawCircle(xs[1], ys[1], dp(3), paint);
			float textY = above ? ys[1] - dp(8) : ys[1] + dp(18);
			canvas.drawText(values[1] + "°", xs[1], textY, textPaint);
		}
	}
}

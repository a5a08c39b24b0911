package com.melvelin.ecity.android.applibrary.view.grantland.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文字过长时自动缩小字号以放进视图宽度（单行显示时按一行计，否则按最大行数计），最小 8sp
 */
public class AutofitTextView extends TextView {

	private float maxTextSize;
	private float minTextSize;
	private boolean fitting = false;

	public AutofitTextView(Context context) {
		super(context);
		init();
	}

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		maxTextSize = getTextSize();
		minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		if (!fitting) {
			maxTextSize = getTextSize();
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		refit(getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			refit(w);
		}
	}

	private void refit(int viewWidth) {
		if (fitting || maxTextSize <= 0) {
			return;
		}
		int width = viewWidth - getPaddingLeft() - getPaddingRight();
		CharSequence text = getText();
		if (width <= 0 || text == null || text.length() == 0) {
			return;
		}
		int maxLines = getMaxLines();
		if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
			maxLines = 1;
		}
		TextPaint paint = new TextPaint(getPaint());
		float size = maxTextSize;
		while (size > minTextSize) {
			paint.setTextSize(size);
			if (maxLines == 1) {
				if (paint.measureText(text, 0, text.length()) <= width) {
					break;
				}
			} else {
				StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
				if (layout.getLineCount() <= maxLines) {
					break;
				}
			}
			size -= 1;
		}
		size = Math.max(size, minTextSize);
		if (size != getTextSize()) {
			fitting = true;
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			fitting = false;
		}
	}
}

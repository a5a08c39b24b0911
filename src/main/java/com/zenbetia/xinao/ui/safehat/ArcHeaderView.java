package com.zenbetia.xinao.ui.safehat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面顶部的弧形背景：上半部分矩形、底边向下凸的弧线，从左到右渐变填充。
 */
public class ArcHeaderView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mStartColor = 0xFF3480FF;
    private int mEndColor = 0xFF5C9BFF;

    public ArcHeaderView(Context context) {
        this(context, null);
    }

    public ArcHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置渐变色：endColor 在右，startColor 在左。
     */
    public void setColor(int endColor, int startColor) {
        this.mEndColor = endColor;
        this.mStartColor = startColor;
        updateShader(getWidth());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader(w);
    }

    private void updateShader(int width) {
        if (width <= 0) {
            return;
        }
        mPaint.setShader(new LinearGradient(0, 0, width, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float arcHeight = h / 4f;
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w, h - arcHeight);
        mPath.quadTo(w / 2f, h + arcHeight, 0, h - arcHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}

/*
 * Image view that clips its drawing to a rectangle with rounded corners of 12 px radius, using the
 * size recorded at each layout pass.
 */
package com.zenbetia.xinao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RadiuImageView extends androidx.appcompat.widget.AppCompatImageView{
    public RadiuImageView(Context context) {
        this(context, null);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    float width, height;

    public RadiuImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Below API 18 the view draws in a software layer, since canvas clipPath is not supported
        // by hardware acceleration on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // A view 12 px or smaller in either direction skips the clip and draws with square
        // corners; for a 100x60 view the path runs from (12,0) to (88,0), then curves through the
        // corner (100,0) to (100,12).
        if(width>12&&height>12){
            Path path = new Path();

            path.moveTo(12, 0);
            path.lineTo(width - 12, 0);
            path.quadTo(width, 0, width, 12);

            path.lineTo(width, height - 12);
            path.quadTo(width, height, width - 12, height);

            path.lineTo(12, height);
            path.quadTo(0, height, 0, height - 12);

            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);

            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

}

/* Stand-in for StickyScrollView (local library module, not served by any registry): only the members this app calls. */
package com.stickyscrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView whose descendants tagged "sticky" (android:tag containing "sticky") stay pinned at
 * the top once scrolled past, until the next sticky view pushes them away. A shadow of
 * setShadowHeight px is drawn below the pinned view (0 for none).
 */
public class StickyScrollView extends ScrollView {

    private static final String STICKY_TAG = "sticky";

    private final List<View> stickyViews = new ArrayList<>();
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x55000000, 0x00000000});
    private int shadowHeight;

    public StickyScrollView(Context context) {
        super(context);
        init();
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        shadowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    public void setShadowHeight(int height) {
        this.shadowHeight = height;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        stickyViews.clear();
        if (getChildCount() > 0) {
            collect(getChildAt(0));
        }
    }

    private void collect(View v) {
        Object tag = v.getTag();
        if (tag instanceof String && ((String) tag).contains(STICKY_TAG)) {
            stickyViews.add(v);
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i));
            }
        }
    }

    /** Top of v in the coordinates of the scrolled content. */
    private int topInContent(View v) {
        int top = 0;
        View cur = v;
        while (cur != null && cur.getParent() != this) {
            top += cur.getTop();
            cur = cur.getParent() instanceof View ? (View) cur.getParent() : null;
        }
        return cur == null ? top : top + cur.getTop();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int scrollY = getScrollY();
        View current = null;
        int nextTop = Integer.MAX_VALUE;
        for (View v : stickyViews) {
            if (v.getVisibility() != VISIBLE) {
                continue;
            }
            int top = topInContent(v);
            if (top <= scrollY) {
                current = v;
            } else {
                nextTop = Math.min(nextTop, top);
            }
        }
        if (current == null) {
            return;
        }
        int push = Math.min(0, nextTop - scrollY - current.getHeight());
        int left = 0;
        View cur = current;
        while (cur != null && cur != this) {
            left += cur.getLeft();
            cur = cur.getParent() instanceof View ? (View) cur.getParent() : null;
        }
        canvas.save();
        canvas.translate(left, scrollY + push);
        canvas.clipRect(0, 0, current.getWidth(), current.getHeight() + shadowHeight);
        if (shadowHeight > 0) {
            shadow.setBounds(0, current.getHeight(), current.getWidth(), current.getHeight() + shadowHeight);
            shadow.draw(canvas);
        }
        canvas.clipRect(0, 0, current.getWidth(), current.getHeight());
        current.draw(canvas);
        canvas.restore();
    }
}

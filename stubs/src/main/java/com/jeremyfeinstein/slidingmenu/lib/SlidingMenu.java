/* Stand-in for SlidingMenu (jfeinstein10; not served by any registry): only the members this app calls. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * The content ("above") view lies over a menu ("behind") view. Opening the menu slides the
 * content aside so the menu shows beside it, leaving a strip of content (the behind offset)
 * visible; a tap on that strip or a drag back closes it. The menu sits on the left (LEFT) or the
 * right (RIGHT). Dragging the content opens the menu from its edge (TOUCHMODE_MARGIN), from
 * anywhere (TOUCHMODE_FULLSCREEN) or not at all (TOUCHMODE_NONE). There is one menu: the
 * secondary-menu calls act on it as well.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private static final int MARGIN_DP = 48;

    private final FrameLayout behindFrame;
    private final FrameLayout aboveFrame;
    private final Paint fadePaint = new Paint();
    private final int touchSlop;
    private final int marginWidth;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private float behindScrollScale = 0.33f;
    private float fadeDegree = 0.33f;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private Drawable secondaryShadowDrawable;

    private boolean menuOpen;
    private float openFraction;
    private ValueAnimator animator;

    private float downX;
    private float downY;
    private float downFraction;
    private boolean tracking;
    private boolean dragging;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        marginWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARGIN_DP, getResources().getDisplayMetrics());
        behindFrame = new FrameLayout(context);
        aboveFrame = new FrameLayout(context);
        aboveFrame.setClickable(true);
        super.addView(behindFrame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(aboveFrame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fadePaint.setColor(Color.BLACK);
        setWillNotDraw(false);
    }

    /** Puts the content view on top. */
    public void setContent(View view, ViewGroup.LayoutParams params) {
        aboveFrame.removeAllViews();
        aboveFrame.addView(view, params);
    }

    /** Puts the menu view behind the content. */
    public void setMenu(View view, ViewGroup.LayoutParams params) {
        behindFrame.removeAllViews();
        behindFrame.addView(view, params);
    }

    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    /** Shadow drawn along the content edge when the menu is on the left. */
    public void setShadowDrawable(int resId) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /** Shadow drawn along the content edge when the menu is on the right. */
    public void setSecondaryShadowDrawable(int resId) {
        secondaryShadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /** How much of the content stays visible while the menu is open. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /** How far the menu moves along with the content (0: stays put, 1: moves as far). */
    public void setBehindScrollScale(float scale) {
        this.behindScrollScale = scale;
        applyPositions();
    }

    /** How dark the menu is while it is still covered (0 to 1). */
    public void setFadeDegree(float degree) {
        this.fadeDegree = degree;
        invalidate();
    }

    public boolean isMenuShowing() {
        return menuOpen;
    }

    public boolean isSecondaryMenuShowing() {
        return menuOpen;
    }

    public void showSecondaryMenu() {
        setOpen(true, true);
    }

    public void showContent() {
        setOpen(false, true);
    }

    private int behindWidth() {
        int w = getWidth() - behindOffset;
        return Math.max(w, 0);
    }

    private void setOpen(boolean open, boolean animate) {
        menuOpen = open;
        float target = open ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
        }
        if (!animate || getWidth() == 0) {
            setFraction(target);
            return;
        }
        animator = ValueAnimator.ofFloat(openFraction, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setFraction((Float) a.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setFraction(float f) {
        openFraction = Math.max(0f, Math.min(1f, f));
        applyPositions();
    }

    private void applyPositions() {
        int bw = behindWidth();
        int sign = mode == RIGHT ? -1 : 1;
        aboveFrame.setTranslationX(sign * openFraction * bw);
        behindFrame.setTranslationX(-sign * (1f - openFraction) * bw * behindScrollScale);
        behindFrame.setVisibility(openFraction > 0f ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int bw = behindWidth();
        if (behindFrame.getMeasuredWidth() != bw) {
            behindFrame.measure(MeasureSpec.makeMeasureSpec(bw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mode == RIGHT) {
            behindFrame.layout(width - bw, 0, width, height);
        } else {
            behindFrame.layout(0, 0, bw, height);
        }
        aboveFrame.layout(0, 0, width, height);
        applyPositions();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int bw = Math.max(width - behindOffset, 0);
        behindFrame.measure(MeasureSpec.makeMeasureSpec(bw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        aboveFrame.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (child == behindFrame && fadeDegree > 0f && openFraction < 1f && child.getVisibility() == VISIBLE) {
            fadePaint.setAlpha((int) (255 * fadeDegree * (1f - openFraction)));
            canvas.drawRect(child.getLeft() + child.getTranslationX(), child.getTop(),
                    child.getRight() + child.getTranslationX(), child.getBottom(), fadePaint);
        } else if (child == aboveFrame && openFraction > 0f && shadowWidth > 0) {
            int edge = (int) (child.getLeft() + child.getTranslationX());
            if (mode == RIGHT) {
                edge = (int) (child.getRight() + child.getTranslationX());
                if (secondaryShadowDrawable != null) {
                    secondaryShadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
                    secondaryShadowDrawable.draw(canvas);
                }
            } else if (shadowDrawable != null) {
                shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
                shadowDrawable.draw(canvas);
            }
        }
        return more;
    }

    /** Whether x lies on the strip of content that shows beside the open menu. */
    private boolean onContentStrip(float x) {
        float edge = aboveFrame.getTranslationX();
        return mode == RIGHT ? x < getWidth() + edge : x > edge;
    }

    private boolean canStartDrag(float x) {
        if (menuOpen) {
            return onContentStrip(x);
        }
        switch (touchModeAbove) {
            case TOUCHMODE_FULLSCREEN:
                return true;
            case TOUCHMODE_MARGIN:
                return mode == RIGHT ? x > getWidth() - marginWidth : x < marginWidth;
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downFraction = openFraction;
                dragging = false;
                tracking = canStartDrag(downX);
                // while the menu is open, the content strip takes every touch (tap closes)
                return tracking && menuOpen;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                boolean opening = mode == RIGHT ? dx < 0 : dx > 0;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && (menuOpen || opening)) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!tracking) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging && behindWidth() > 0) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    float delta = (mode == RIGHT ? -dx : dx) / behindWidth();
                    setFraction(downFraction + delta);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    setOpen(openFraction > 0.5f, true);
                } else if (menuOpen && onContentStrip(ev.getX())) {
                    setOpen(false, true);
                }
                tracking = false;
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    setOpen(openFraction > 0.5f, true);
                }
                tracking = false;
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}

/* Stand-in for CanRefreshLayout (canyinghao; not served by any registry): only the members this app calls. */
package com.canyinghao.canrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container. Its children are, in order: a header view (a CanRefresh such as
 * ClassicRefreshView), the content (a list), and a footer view (a CanRefresh). Pulling the
 * content down at its top shows the header; let go beyond the header's height, the header stays
 * and onRefresh() is called until refreshComplete(). Pulling up at the content's end does the
 * same with the footer and onLoadMore() / loadMoreComplete(). setDuration sets how long the
 * complete text stays before the header or footer slides away.
 */
public class CanRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAG_HEADER = 1;
    private static final int STATE_DRAG_FOOTER = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;
    private static final int STATE_COMPLETING = 5;

    private View headerView;
    private View contentView;
    private View footerView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private int duration = 500;
    private int state = STATE_IDLE;
    private float offset;
    private float downY;
    private float lastY;
    private final int touchSlop;
    private ValueAnimator animator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findChildren();
    }

    private void findChildren() {
        headerView = null;
        contentView = null;
        footerView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CanRefresh) {
                if (contentView == null) {
                    headerView = child;
                } else {
                    footerView = child;
                }
            } else if (contentView == null) {
                contentView = child;
            }
        }
        if (headerView != null) {
            ((CanRefresh) headerView).onAttach(true);
        }
        if (footerView != null) {
            ((CanRefresh) footerView).onAttach(false);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** Time in ms that the complete text stays and that the slide back takes. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** True from the release of a header pull until refreshComplete(). */
    public boolean isHeaderRefreshing() {
        return state == STATE_REFRESHING;
    }

    public void refreshComplete() {
        if (state == STATE_REFRESHING) {
            finish(headerView);
        }
    }

    public void loadMoreComplete() {
        if (state == STATE_LOADING) {
            finish(footerView);
        }
    }

    private void finish(final View end) {
        state = STATE_COMPLETING;
        if (end != null) {
            ((CanRefresh) end).onComplete();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        state = STATE_IDLE;
                        if (end != null) {
                            ((CanRefresh) end).onReset();
                        }
                    }
                });
            }
        }, duration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (contentView != null) {
            contentView.measure(w, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(w, unspecified);
        }
        if (footerView != null) {
            footerView.measure(w, unspecified);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        if (headerView != null) {
            headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        }
        if (footerView != null) {
            footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
        }
        applyOffset();
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private int footerHeight() {
        return footerView == null ? 0 : footerView.getMeasuredHeight();
    }

    private void setOffset(float value) {
        offset = value;
        applyOffset();
    }

    private void applyOffset() {
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setTranslationY(Math.max(offset, 0));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(offset, 0));
        }
    }

    private void animateTo(float target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(Math.max(100, Math.min(duration, 400)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Float) a.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private boolean canContentScrollUp() {
        return contentView != null && contentView.canScrollVertically(-1);
    }

    private boolean canContentScrollDown() {
        return contentView != null && contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    /** Follows a gesture until it turns into a pull of the header or footer; true from then on. */
    private boolean trackPull(MotionEvent ev) {
        if (state != STATE_IDLE || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dy > touchSlop && headerView != null && !canContentScrollUp()) {
                    state = STATE_DRAG_HEADER;
                } else if (dy < -touchSlop && footerView != null && onLoadMoreListener != null && !canContentScrollDown()) {
                    state = STATE_DRAG_FOOTER;
                } else {
                    return false;
                }
                lastY = ev.getY();
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == STATE_IDLE) {
            // the content did not take the gesture: watch it here
            trackPull(ev);
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN || state != STATE_IDLE;
        }
        if (state != STATE_DRAG_HEADER && state != STATE_DRAG_FOOTER) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float value = offset + (y - lastY) * DRAG_RATE;
                lastY = y;
                if (state == STATE_DRAG_HEADER) {
                    value = Math.max(0, value);
                    setOffset(value);
                    ((CanRefresh) headerView).onPull(value >= headerHeight());
                } else {
                    value = Math.min(0, value);
                    setOffset(value);
                    ((CanRefresh) footerView).onPull(-value >= footerHeight());
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (state == STATE_DRAG_HEADER) {
            if (offset >= headerHeight() && headerHeight() > 0) {
                state = STATE_REFRESHING;
                ((CanRefresh) headerView).onRefreshing();
                animateTo(headerHeight(), null);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            } else {
                state = STATE_IDLE;
                animateTo(0, null);
            }
        } else if (state == STATE_DRAG_FOOTER) {
            if (-offset >= footerHeight() && footerHeight() > 0) {
                state = STATE_LOADING;
                ((CanRefresh) footerView).onRefreshing();
                animateTo(-footerHeight(), null);
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            } else {
                state = STATE_IDLE;
                animateTo(0, null);
            }
        }
    }
}

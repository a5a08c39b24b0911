/*
 * Shows or hides a set of content views each time a section title is clicked, and swaps the arrow
 * icon on the title text to match the new state. Each click works out the opposite of the stored
 * isContentVisible flag, calls beforeClick, changes the visibility of the views that
 * getContentViews returns, redraws the icon, stores the new state and then calls afterClick.
 * Subclasses supply the content views and may replace the two icons or add work before and after a
 * click.
 */
package com.zenbetia.xinao.ui.common;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.util.ListUtil;

/**
 * 添加一个点击分割线View的Listener，当对其对文本进行点击时，会对其对应的内容View进行隐藏或显示的操作
 * 
 * 
 */
public abstract class AbsSectionViewTitleListener implements View.OnClickListener {

    /**
     * State as of the last click; with the no-argument constructor it starts false, so the first
     * click shows the content.
     */
    private boolean isContentVisible;

    public AbsSectionViewTitleListener() {
    }

    public AbsSectionViewTitleListener(final boolean isContentDefaultVisible) {
        this.isContentVisible = isContentDefaultVisible;
    }

    /**
     * 返回需要显示或隐藏的内容View
     * 
     * @param currentView
     *            当前点击的View
     * @return
     */
    public abstract View[] getContentViews(View currentView);

    /**
     * 可覆写参数改变折叠为展开状态时需要显示的图标
     * 
     * @return
     */
    protected int getCollapseIndicator() {
        return R.drawable.arrow_up;
    };

    /**
     * 可覆盖参数改变需要展开为折叠状态时显示的图标
     * 
     * @return
     */
    protected int getExpandIndicator() {
        return R.drawable.arrow_down;
    }

    /**
     * 点击前会执行的方法，子类复写
     * 
     * @param sectionView
     * @param isToShowContent
     */
    protected void beforeClick(View sectionView, boolean isToShowContent) {

    }

    /**
     * 点击后会执行的方法，子类可复写
     * 
     * @param sectionView
     * @param isToShowContent
     */
    protected void afterClick(View sectionView, boolean isToShowContent) {

    }

    @Override
    public void onClick(View v) {
        boolean isToShowContent = !isContentVisible;

        this.beforeClick(v, isToShowContent);

        internalOnClick(v, isToShowContent);

        this.afterClick(v, isToShowContent);
    }

    private void internalOnClick(View v, boolean isToShowContent) {
        int drawableId;
        // 如果当前需要显示，则图标应该为折叠
        if (isToShowContent) {
            drawableId = this.getCollapseIndicator();
        } else {
            drawableId = this.getExpandIndicator();
        }

        this.toggleContentViewVisibility(v, isToShowContent);

        // For a LinearLayout the title text must be its first child, and for a RelativeLayout its
        // second child; any other clicked view must itself be a TextView, or the cast throws.
        if (v instanceof LinearLayout) {
            TextView textView = (TextView) ((LinearLayout) v).getChildAt(0);
            setTextViewDrawable(textView, drawableId);
        } else if (v instanceof RelativeLayout) {
            TextView textView = (TextView) ((RelativeLayout) v).getChildAt(1);
            setTextViewDrawable(textView, drawableId);
        } else {
            setTextViewDrawable((TextView) v, drawableId);
        }

        // The flag is stored only after the views and icon are updated, so beforeClick and
        // afterClick learn the target state from their argument rather than from this field.
        this.isContentVisible = isToShowContent;
    }

    private void setTextViewDrawable(TextView textView, int drawableId) {
        // Takes the size of the current left compound drawable (index 0), or else the right one
        // (index 2), so the new icon is drawn at that size; the new icon always goes on the right
        // and the other slots are cleared.
        Drawable drawable = textView.getCompoundDrawables()[0];
        if (drawable == null) {
            drawable = textView.getCompoundDrawables()[2];
        }

        int width = drawable.getMinimumWidth();
        int height = drawable.getMinimumHeight();

        drawable = textView.getContext().getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, width, height);
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    private void toggleContentViewVisibility(View currentView, boolean isToShow) {
        View[] contentViews = getContentViews(currentView);
        if (ListUtil.isEmpty(contentViews)) {
            return;
        }

        // Hidden views use GONE, so they also give up their layout space; null entries are
        // skipped.
        int status = isToShow ? View.VISIBLE : View.GONE;

        for (View view : contentViews) {
            if (view == null) {
                continue;
            }

            view.setVisibility(status);
        }
    }
}

/* Stand-in for CanRefreshLayout (canyinghao; not served by any registry): only the members this app calls. */
package com.canyinghao.canrefresh.classic;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefresh;

/**
 * Header / footer of CanRefreshLayout: an arrow (a spinner while refreshing) and a status text
 * that follows the pull: the pull text, the release text, the refreshing text, the complete text.
 */
public class ClassicRefreshView extends LinearLayout implements CanRefresh {

    private String pullStr = "下拉刷新";
    private String releaseStr = "松开刷新";
    private String refreshingStr = "正在刷新";
    private String completeStr = "刷新完成";

    private final TextView arrowView;
    private final ProgressBar progressBar;
    private final TextView textView;
    private boolean isHeader = true;

    public ClassicRefreshView(Context context) {
        this(context, null);
    }

    public ClassicRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(60));
        arrowView = new TextView(context);
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        arrowView.setTextColor(Color.GRAY);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(dp(10), 0, 0, 0);
        addView(arrowView);
        addView(progressBar);
        addView(textView);
        onReset();
    }

    public void setPullStr(String pullStr) {
        this.pullStr = pullStr;
    }

    public void setReleaseStr(String releaseStr) {
        this.releaseStr = releaseStr;
    }

    public void setRefreshingStr(String refreshingStr) {
        this.refreshingStr = refreshingStr;
    }

    public void setCompleteStr(String completeStr) {
        this.completeStr = completeStr;
    }

    @Override
    public void onAttach(boolean isHeader) {
        this.isHeader = isHeader;
        onReset();
    }

    @Override
    public void onPull(boolean readyToRelease) {
        progressBar.setVisibility(GONE);
        arrowView.setVisibility(VISIBLE);
        arrowView.setText(isHeader ? "↓" : "↑");
        arrowView.setRotation(readyToRelease ? 180f : 0f);
        textView.setText(readyToRelease ? releaseStr : pullStr);
    }

    @Override
    public void onRefreshing() {
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        textView.setText(refreshingStr);
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(GONE);
        arrowView.setVisibility(GONE);
        textView.setText(completeStr);
    }

    @Override
    public void onReset() {
        onPull(false);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}

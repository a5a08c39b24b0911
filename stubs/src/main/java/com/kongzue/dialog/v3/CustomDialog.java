/* Stand-in for Kongzue DialogV3 3.x (not served by any registry): only the members this app calls. */
package com.kongzue.dialog.v3;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Dialog whose whole content is the given layout. The layout is inflated when the dialog shows
 * and handed to OnBindView, which wires its views (and closes it with doDismiss()).
 */
public class CustomDialog extends BaseDialog {

    /** Binds the inflated layout. */
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final int layoutResId;
    private final OnBindView onBindView;
    private ALIGN align = ALIGN.DEFAULT;
    private boolean fullScreen;
    private RelativeLayout.LayoutParams customLayoutParams;

    protected CustomDialog(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        super(activity);
        this.layoutResId = layoutResId;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        return new CustomDialog(context, layoutResId, onBindView);
    }

    public static CustomDialog show(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        CustomDialog d = new CustomDialog(context, layoutResId, onBindView);
        d.show();
        return d;
    }

    public CustomDialog show() {
        showDialog();
        return this;
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        return this;
    }

    public CustomDialog setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /** Size of the layout inside the dialog (default: as the layout's root asks). */
    public CustomDialog setCustomLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        this.customLayoutParams = layoutParams;
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        applyCancelable(cancelable);
        return this;
    }

    public CustomDialog setOnShowListener(OnShowListener listener) {
        applyOnShowListener(listener);
        return this;
    }

    public CustomDialog setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    @Override
    protected View createContentView(Context ctx) {
        FrameLayout root = new FrameLayout(ctx);
        View content = LayoutInflater.from(ctx).inflate(layoutResId, root, false);
        if (customLayoutParams != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(customLayoutParams.width, customLayoutParams.height);
            lp.setMargins(customLayoutParams.leftMargin, customLayoutParams.topMargin, customLayoutParams.rightMargin, customLayoutParams.bottomMargin);
            content.setLayoutParams(lp);
        }
        root.addView(content);
        if (onBindView != null) {
            onBindView.onBind(this, content);
        }
        return root;
    }

    @Override
    protected void configureWindow(Window window) {
        boolean bottom = align == ALIGN.BOTTOM;
        window.setGravity(bottom ? Gravity.BOTTOM : Gravity.CENTER);
        int width = fullScreen || bottom ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
    }
}

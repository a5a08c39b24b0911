/* Stand-in for Kongzue DialogV3 3.x (not served by any registry): only the members this app calls. */
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;

import java.lang.ref.WeakReference;

/**
 * Common part of the dialogs: an android.app.Dialog on the given activity whose content the
 * subclass builds in code. Setters may be called before or after show(); the dialog shows at once
 * and later changes are applied to the visible dialog.
 */
public abstract class BaseDialog {

    /** Where the dialog sits on the screen. */
    public enum ALIGN {
        DEFAULT,
        BOTTOM
    }

    /** True while the dialog is on screen. */
    public boolean isShow;

    protected WeakReference<AppCompatActivity> context;
    protected boolean cancelable = true;
    protected OnDismissListener onDismissListener;
    protected OnShowListener onShowListener;
    protected Dialog dialog;

    protected BaseDialog(AppCompatActivity activity) {
        this.context = new WeakReference<>(activity);
    }

    /** Builds the dialog's content; called once per show. */
    protected abstract View createContentView(Context ctx);

    /** Window placement; the default centres a wrap-content window. */
    protected void configureWindow(Window window) {
        window.setGravity(Gravity.CENTER);
    }

    /** Called after the dialog has closed, before the dismiss listener. */
    protected void onDialogDismissed() {
    }

    protected void showDialog() {
        if (isShow) {
            return;
        }
        AppCompatActivity activity = context.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView(activity));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            configureWindow(window);
        }
        final Dialog shown = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialog != shown) {
                    return;
                }
                isShow = false;
                onDialogDismissed();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        isShow = true;
        dialog.show();
        if (onShowListener != null) {
            onShowListener.onShow(this);
        }
    }

    /** Closes the dialog (the dismiss listener runs). */
    public void doDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void applyCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /** Sets the show listener; when the dialog is already up it is told at once. */
    protected void applyOnShowListener(OnShowListener listener) {
        this.onShowListener = listener;
        if (isShow && listener != null) {
            listener.onShow(this);
        }
    }

    protected static int dp(Context ctx, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, ctx.getResources().getDisplayMetrics());
    }

    protected static GradientDrawable roundRect(Context ctx, int color, float radiusDp) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp(ctx, radiusDp));
        return d;
    }

    protected static TextView makeText(Context ctx, CharSequence text, float sp, int color, boolean bold) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        if (bold) {
            tv.getPaint().setFakeBoldText(true);
        }
        return tv;
    }

    /** A flat text button of the dialogs' button rows. */
    protected static TextView makeButton(Context ctx, CharSequence text, boolean primary) {
        TextView b = makeText(ctx, text, 16, primary ? Color.parseColor("#3D7BF7") : Color.parseColor("#333333"), primary);
        b.setGravity(Gravity.CENTER);
        int pad = dp(ctx, 12);
        b.setPadding(pad, pad, pad, pad);
        b.setClickable(true);
        b.setFocusable(true);
        return b;
    }

    protected static View divider(Context ctx) {
        View v = new View(ctx);
        v.setBackgroundColor(Color.parseColor("#E5E5E5"));
        return v;
    }
}

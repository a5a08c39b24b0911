/* Stand-in for Kongzue DialogV3 3.x (not served by any registry): only the members this app calls. */
package com.kongzue.dialog.v3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Small dark toast-like box with an icon for the tip type (success tick, warning mark, error
 * cross) and a message. show() closes it by itself after the tip time (1.5 s unless changed);
 * showNoAutoDismiss() keeps it until it is dismissed. Not cancelable by back/outside taps unless
 * setCancelable(true).
 */
public class TipDialog extends BaseDialog {

    public enum TYPE {
        WARNING,
        SUCCESS,
        ERROR
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected String message;
    protected TYPE type;
    private int tipTime = 1500;
    private boolean autoDismiss = true;
    private TextView txtInfo;
    private TipIconView iconView;
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            doDismiss();
        }
    };

    protected TipDialog(AppCompatActivity activity) {
        super(activity);
        this.cancelable = false;
    }

    public static TipDialog build(AppCompatActivity context) {
        return new TipDialog(context);
    }

    public static TipDialog show(AppCompatActivity context, String message, TYPE type) {
        TipDialog d = new TipDialog(context);
        d.message = message;
        d.type = type;
        d.showTip(true);
        return d;
    }

    /** Shows the tip until it is dismissed (no timer). */
    public TipDialog showNoAutoDismiss() {
        showTip(false);
        return this;
    }

    protected void showTip(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        showDialog();
        scheduleDismiss();
    }

    private void scheduleDismiss() {
        MAIN.removeCallbacks(dismissTask);
        if (isShow && autoDismiss && type != null) {
            MAIN.postDelayed(dismissTask, tipTime);
        }
    }

    /** How long (ms) an auto-dismissing tip stays; restarts the timer of a visible tip. */
    public TipDialog setTipTime(int tipTime) {
        this.tipTime = tipTime;
        scheduleDismiss();
        return this;
    }

    public TipDialog setMessage(String message) {
        this.message = message;
        refresh();
        return this;
    }

    public TipDialog setTip(TYPE type) {
        this.type = type;
        refresh();
        return this;
    }

    public TipDialog setCancelable(boolean cancelable) {
        applyCancelable(cancelable);
        return this;
    }

    public TipDialog setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public TipDialog setOnShowListener(OnShowListener listener) {
        applyOnShowListener(listener);
        return this;
    }

    /** The message view; null until the dialog has been shown. */
    public TextView getTxtInfo() {
        return txtInfo;
    }

    @Override
    protected View createContentView(Context ctx) {
        LinearLayout box = new LinearLayout(ctx);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setBackground(roundRect(ctx, Color.argb(0xE6, 0x20, 0x20, 0x20), 10));
        int pad = dp(ctx, 18);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(ctx, 120));
        if (type == null) {
            ProgressBar progress = new ProgressBar(ctx);
            progress.setIndeterminate(true);
            box.addView(progress, new LinearLayout.LayoutParams(dp(ctx, 40), dp(ctx, 40)));
        } else {
            iconView = new TipIconView(ctx);
            box.addView(iconView, new LinearLayout.LayoutParams(dp(ctx, 40), dp(ctx, 40)));
        }
        txtInfo = makeText(ctx, "", 14, Color.WHITE, false);
        txtInfo.setGravity(Gravity.CENTER);
        txtInfo.setMaxWidth(dp(ctx, 240));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(ctx, 10);
        box.addView(txtInfo, lp);
        refresh();
        return box;
    }

    @Override
    protected void configureWindow(Window window) {
        super.configureWindow(window);
        window.setDimAmount(0f);
    }

    @Override
    protected void onDialogDismissed() {
        MAIN.removeCallbacks(dismissTask);
    }

    protected void refresh() {
        if (txtInfo == null) {
            return;
        }
        txtInfo.setText(message);
        txtInfo.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (iconView != null) {
            iconView.type = type;
            iconView.invalidate();
        }
    }

    /** Draws the tick, the exclamation mark or the cross in white. */
    private static final class TipIconView extends View {
        TYPE type;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        TipIconView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            paint.setStrokeWidth(w / 12f);
            canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2 - paint.getStrokeWidth(), paint);
            path.reset();
            if (type == TYPE.SUCCESS) {
                path.moveTo(w * 0.28f, h * 0.52f);
                path.lineTo(w * 0.44f, h * 0.67f);
                path.lineTo(w * 0.73f, h * 0.36f);
                canvas.drawPath(path, paint);
            } else if (type == TYPE.ERROR) {
                canvas.drawLine(w * 0.35f, h * 0.35f, w * 0.65f, h * 0.65f, paint);
                canvas.drawLine(w * 0.65f, h * 0.35f, w * 0.35f, h * 0.65f, paint);
            } else if (type == TYPE.WARNING) {
                canvas.drawLine(w / 2, h * 0.27f, w / 2, h * 0.58f, paint);
                canvas.drawPoint(w / 2, h * 0.72f, paint);
            }
        }
    }
}

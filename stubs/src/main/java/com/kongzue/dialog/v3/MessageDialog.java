/* Stand-in for Kongzue DialogV3 3.x (not served by any registry): only the members this app calls. */
package com.kongzue.dialog.v3;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.TextInfo;

/**
 * Message box: title, message, an optional custom view and up to three buttons (ok, cancel,
 * other). The ok and cancel buttons call their listeners; a listener returning true keeps the
 * dialog open. Any button closes it otherwise.
 */
public class MessageDialog extends BaseDialog {

    /** Binds the custom view once it has been inflated. */
    public interface OnBindView {
        void onBind(MessageDialog dialog, View v);
    }

    protected String title;
    protected String message;
    protected String okButton = "确定";
    protected String cancelButton;
    protected String otherButton;
    protected int buttonOrientation = LinearLayout.HORIZONTAL;
    protected TextInfo messageTextInfo;
    protected OnDialogButtonClickListener onOkButtonClickListener;
    protected OnDialogButtonClickListener onCancelButtonClickListener;

    private int customLayoutResId;
    private OnBindView onBindView;
    private View customView;

    private LinearLayout root;
    private TextView titleView;
    private TextView messageView;
    private FrameLayout customContainer;
    private LinearLayout buttonBar;

    protected MessageDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static MessageDialog build(AppCompatActivity context) {
        return new MessageDialog(context);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message) {
        return show(context, title, message, "确定", null, null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton) {
        return show(context, title, message, okButton, null, null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton, String cancelButton) {
        return show(context, title, message, okButton, cancelButton, null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton, String cancelButton, String otherButton) {
        MessageDialog d = new MessageDialog(context);
        d.title = title;
        d.message = message;
        d.okButton = okButton;
        d.cancelButton = cancelButton;
        d.otherButton = otherButton;
        d.show();
        return d;
    }

    public MessageDialog show() {
        showDialog();
        return this;
    }

    public MessageDialog setTitle(String title) {
        this.title = title;
        refresh();
        return this;
    }

    public MessageDialog setMessage(String message) {
        this.message = message;
        refresh();
        return this;
    }

    public MessageDialog setOkButton(String okButton) {
        this.okButton = okButton;
        refresh();
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        applyCancelable(cancelable);
        return this;
    }

    public MessageDialog setButtonOrientation(int orientation) {
        this.buttonOrientation = orientation;
        refresh();
        return this;
    }

    public MessageDialog setMessageTextInfo(TextInfo textInfo) {
        this.messageTextInfo = textInfo;
        refresh();
        return this;
    }

    /** Inflates layoutResId below the message and hands it to onBindView (at once if showing). */
    public MessageDialog setCustomView(int layoutResId, OnBindView onBindView) {
        this.customLayoutResId = layoutResId;
        this.onBindView = onBindView;
        this.customView = null;
        if (isShow && customContainer != null) {
            bindCustomView(customContainer.getContext());
        }
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        this.onOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        this.onCancelButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public MessageDialog setOnShowListener(OnShowListener listener) {
        applyOnShowListener(listener);
        return this;
    }

    @Override
    protected View createContentView(Context ctx) {
        root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(roundRect(ctx, Color.WHITE, 12));
        root.setMinimumWidth(dp(ctx, 280));

        titleView = makeText(ctx, "", 18, Color.parseColor("#222222"), true);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dp(ctx, 20), dp(ctx, 20), dp(ctx, 20), dp(ctx, 4));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(ctx);
        messageView = makeText(ctx, "", 15, Color.parseColor("#555555"), false);
        messageView.setPadding(dp(ctx, 20), dp(ctx, 8), dp(ctx, 20), dp(ctx, 12));
        scroll.addView(messageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(scroll, scrollLp);

        customContainer = new FrameLayout(ctx);
        root.addView(customContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addExtraContent(ctx, root);

        View line = divider(ctx);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttonBar = new LinearLayout(ctx);
        root.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (customLayoutResId != 0) {
            bindCustomView(ctx);
        }
        refresh();
        return root;
    }

    /** Hook for subclasses that put more content (an input field) between message and buttons. */
    protected void addExtraContent(Context ctx, LinearLayout root) {
    }

    @Override
    protected void configureWindow(Window window) {
        super.configureWindow(window);
        Context ctx = window.getContext();
        int width = Math.min(ctx.getResources().getDisplayMetrics().widthPixels - dp(ctx, 48), dp(ctx, 360));
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void bindCustomView(Context ctx) {
        customContainer.removeAllViews();
        customView = LayoutInflater.from(ctx).inflate(customLayoutResId, customContainer, false);
        customContainer.addView(customView);
        if (onBindView != null) {
            onBindView.onBind(this, customView);
        }
    }

    /** Puts the current texts and buttons into the views (when built). */
    protected void refresh() {
        if (root == null) {
            return;
        }
        Context ctx = root.getContext();
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        ((View) messageView.getParent()).setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        int gravity = messageTextInfo != null && messageTextInfo.getGravity() != -1 ? messageTextInfo.getGravity() : Gravity.CENTER;
        messageView.setGravity(gravity);

        buttonBar.removeAllViews();
        buttonBar.setOrientation(buttonOrientation);
        boolean vertical = buttonOrientation == LinearLayout.VERTICAL;
        TextView ok = okButton == null ? null : makeButton(ctx, okButton, true);
        TextView cancel = cancelButton == null ? null : makeButton(ctx, cancelButton, false);
        TextView other = otherButton == null ? null : makeButton(ctx, otherButton, false);
        if (ok != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOkClicked(v);
                }
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClicked(v);
                }
            });
        }
        if (other != null) {
            other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doDismiss();
                }
            });
        }
        TextView[] order = vertical ? new TextView[]{ok, cancel, other} : new TextView[]{cancel, other, ok};
        boolean first = true;
        for (TextView b : order) {
            if (b == null) {
                continue;
            }
            if (!first) {
                View line = divider(ctx);
                buttonBar.addView(line, vertical
                        ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                        : new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            first = false;
            buttonBar.addView(b, vertical
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    protected void onOkClicked(View v) {
        if (onOkButtonClickListener != null && onOkButtonClickListener.onClick(this, v)) {
            return;
        }
        doDismiss();
    }

    protected void onCancelClicked(View v) {
        if (onCancelButtonClickListener != null && onCancelButtonClickListener.onClick(this, v)) {
            return;
        }
        doDismiss();
    }
}

/*
 * Shows a centered, full-width consent dialog and reports each choice to one listener as a code: 1
 * for tv_ok, 2 for tv_no and 3 for a tap on the agreement title inside the message. The
 * constructor sizes the window and builds the views itself. None of the handlers checks the
 * listener for null, so setOnDialogListener must be called before the user can tap anything. Only
 * the two buttons dismiss the dialog; the title link leaves it open.
 */
package com.zenbetia.xinao.ui.login;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.util.ABSDialog;

public class AgreementDialog extends ABSDialog {
    private Context context;
    private AgreementDialog.OnClickDialogListener onDialogListener;

    public AgreementDialog(Context context) {
        super(context, R.style.dialogTransparent);
        this.context = context;
        // The width fills the screen and the height follows the content; writing the attributes
        // back to the window applies the change.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        getWindow().setGravity(Gravity.CENTER);
        initView();
    }

    @Override
    protected void initView() {
        TextView message = findViewById(R.id.tv_message);
        TextView tvSubmit = findViewById(R.id.tv_ok);
        TextView tvCancle = findViewById(R.id.tv_no);
        message.setText(getClickableSpan(context));
        // Without LinkMovementMethod the ClickableSpan set on this text would never receive taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());

        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                onDialogListener.onSure(1);
                dismiss();
            }
        });

        tvCancle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                onDialogListener.onSure(2);
                dismiss();
            }
        });
    }

    /**
     * Offsets 25 to 35 fit this exact text: eight spaces and seventeen characters come before 《,
     * and the span runs through 》 to the end of the 35-character string. If the text changes, both
     * setSpan ranges must be recomputed.
     */
    private SpannableString getClickableSpan(Context context) {
        SpannableString spanStr = new SpannableString("        为保障您的合法权益，请先阅读并同意《用户隐私保护协议》");
        //设置文字的单击事件
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onDialogListener.onSure(3);
            }

            // Because super is not called, the default link colour and underline are skipped, so
            // the colour comes only from the ForegroundColorSpan below.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 25, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_068be8)), 25, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.agreemen_dialogt;
    }

    public void setOnDialogListener(AgreementDialog.OnClickDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public interface OnClickDialogListener {
        // 1 ：确认 2：不同意 3：协议
        void onSure(int pos);
    }
}

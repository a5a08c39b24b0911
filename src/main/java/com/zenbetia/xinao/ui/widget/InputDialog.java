/*
 * A dialog with one text field and OK/cancel buttons. The listener gets true for OK and false for
 * cancel or Back, and then the dialog is dismissed. The caller reads the text with getInput, which
 * needs the dialog to have been created, because the input field is looked up in onCreate. Button
 * titles left null keep the layout's own texts. Any title changes must be made before the first
 * show. show sizes the window to 80% of the screen height in landscape and 80% of the width
 * otherwise.
 */
package com.zenbetia.xinao.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.z3app.android.util.StringUtil;

public class InputDialog extends Dialog {
    public enum DialogStyle {
        OK, OK_CANCEL, YESNO
    }

    private String title = "";
    /**
     * Null means the layout's own button text is kept. initUI applies only titles that have been
     * set.
     */
    private String positiveBtnTitle = null;
    private String negativeBtnTitle = null;
    private boolean isCloseOnItemClick = true;

    private TextView tvTitle;
    private OnCustomDialogListener customDialogListener;
    private View.OnClickListener clickOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener runs before dismiss, and the etInput field stays set afterwards, so
            // getInput can be called from back.
            if (customDialogListener != null)
                customDialogListener.back(true);
            dismiss();
        }
    };
    private View.OnClickListener clickCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (customDialogListener != null)
                customDialogListener.back(false);
            dismiss();
        }
    };
    private Context context;
    private TextView btnOK;
    private TextView btnCancel;
    private EditText etInput;

    private DialogStyle style;

    public InputDialog(Context context, String title, OnCustomDialogListener customDialogListener, DialogStyle style) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.title = title;
        this.customDialogListener = customDialogListener;
        this.style = style;
    }

    public InputDialog(Context context, String title, DialogStyle style) {
        // Without a listener the buttons only close the dialog. A listener can be attached later
        // with setOnButtonClickedListener.
        this(context, title, null, style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        initUI();
    }

    @Override
    public void show() {
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The width is 80% of the shorter side, rounded down to a multiple of 8. For example,
            // 1080 gives 108 * 8 = 864.
            lp.width = (height / 10) * 8;
        } else {
            lp.width = (width / 10) * 8;
        }
        mWindow.setAttributes(lp);
        super.show();
    }

    private void initUI() {
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(title);
        btnOK = findViewById(R.id.tv_dialog_ok);
        btnCancel = findViewById(R.id.tv_dialog_cancel);
        if (positiveBtnTitle != null)
            btnOK.setText(positiveBtnTitle);
        if (negativeBtnTitle != null)
            btnCancel.setText(negativeBtnTitle);

        // Only the OK style hides the cancel button and its divider.
        if (style == DialogStyle.OK) {
            btnCancel.setVisibility(View.GONE);
            findViewById(R.id.txt_btn_divider).setVisibility(View.GONE);
        }
        btnOK.setOnClickListener(clickOkListener);
        btnCancel.setOnClickListener(clickCancelListener);
        // etInput is assigned only here, so getInput throws before the first show, while
        // clearInput does nothing then.
        etInput = findViewById(R.id.et_input);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held key is handled once. Back is reported as false, the same as the cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (this.customDialogListener != null)
                customDialogListener.back(false);
            this.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setPositiveButtonTitle(String title) {
        if (StringUtil.isBlank(title))
            return;
        positiveBtnTitle = title;
    }

    /**
     * The resource is resolved at once, and the blank check of the String overload is skipped.
     */
    public void setPositiveButtonTitle(int stringId) {
        positiveBtnTitle = context.getString(stringId);
    }

    public void setNegativeButtonTitle(int stringId) {
        negativeBtnTitle = context.getString(stringId);
    }

    public void setNegativeButtonTitle(String title) {
        if (StringUtil.isBlank(title))
            return;
        negativeBtnTitle = title;
    }

    public boolean isCloseOnItemClick() {
        return isCloseOnItemClick;
    }

    public void setCloseOnItemClick(boolean isCloseOnItemClick) {
        this.isCloseOnItemClick = isCloseOnItemClick;
    }

    public String getInput() {
        return etInput.getText().toString();
    }

    public void clearInput() {
        if (etInput != null)
            etInput.setText("");
    }

    /**
     * Replaces any listener passed to the constructor. It takes effect on the next click, because
     * both click handlers read the field at click time.
     */
    public void setOnButtonClickedListener(OnCustomDialogListener listener) {
        this.customDialogListener = listener;
    }

    public interface OnCustomDialogListener {
        void back(boolean isOK);
    }
}

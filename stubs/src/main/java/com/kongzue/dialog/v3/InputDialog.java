/* Stand-in for Kongzue DialogV3 3.x (not served by any registry): only the members this app calls. */
package com.kongzue.dialog.v3;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.InputInfo;

/**
 * Message dialog with a text field. The ok listener receives the typed text; returning true keeps
 * the dialog open (e.g. when the text is not accepted).
 */
public class InputDialog extends MessageDialog {

    private String hintText;
    private InputInfo inputInfo;
    private OnInputDialogButtonClickListener onOkInputListener;
    private EditText editText;

    protected InputDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static InputDialog build(AppCompatActivity context) {
        return new InputDialog(context);
    }

    @Override
    public InputDialog show() {
        super.show();
        return this;
    }

    @Override
    public InputDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public InputDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    public InputDialog setOkButton(String okButton, OnInputDialogButtonClickListener listener) {
        this.onOkInputListener = listener;
        super.setOkButton(okButton);
        return this;
    }

    public InputDialog setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
        refresh();
        return this;
    }

    public InputDialog setHintText(String hintText) {
        this.hintText = hintText;
        applyInput();
        return this;
    }

    public InputDialog setInputInfo(InputInfo inputInfo) {
        this.inputInfo = inputInfo;
        applyInput();
        return this;
    }

    @Override
    public InputDialog setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    protected void addExtraContent(Context ctx, LinearLayout root) {
        editText = new EditText(ctx);
        editText.setSingleLine(true);
        editText.setTextColor(Color.parseColor("#222222"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = lp.rightMargin = dp(ctx, 20);
        lp.bottomMargin = dp(ctx, 12);
        root.addView(editText, lp);
        applyInput();
    }

    @Override
    protected void configureWindow(Window window) {
        super.configureWindow(window);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void applyInput() {
        if (editText == null) {
            return;
        }
        editText.setHint(hintText);
        if (inputInfo != null) {
            if (inputInfo.getInputType() != 0) {
                editText.setInputType(inputInfo.getInputType());
            }
            if (inputInfo.getMAX_LENGTH() > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputInfo.getMAX_LENGTH())});
            }
        }
    }

    @Override
    protected void onOkClicked(View v) {
        String text = editText == null ? "" : editText.getText().toString();
        if (onOkInputListener != null && onOkInputListener.onClick(this, v, text)) {
            return;
        }
        doDismiss();
    }
}

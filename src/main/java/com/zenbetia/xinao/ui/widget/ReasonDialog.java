/*
 * Dialog that collects a typed reason: on either button the text is stored in the given
 * ReasonModel, then the listener gets true for OK or false for cancel, and then the dialog closes.
 * The back key reports true but stores no text. The title and button captions are applied in
 * initUI from onCreate, so the setters must run before the dialog is first shown. While started,
 * the dialog is registered on the event bus, where it toasts UI messages aimed at it and failed
 * responses.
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

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.constructtask.ReasonModel;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.z3app.android.util.StringUtil;

/**
 * 原因输入对话框
 */
public class ReasonDialog extends Dialog {

    /**
     * Only OK changes the layout, hiding the cancel button and its divider; OK_CANCEL and YESNO
     * both show two buttons.
     */
    public enum DialogStyle {
        OK,
        OK_CANCEL,
        YESNO
    }

    private Context context;
    private String title;//提示内容
    private TextView tvTitle;
    private TextView btnOK;
    private TextView btnCancel;
    private EditText et_explain;
    /**
     * Empty by default, so the button text stays empty unless a non-blank caption is set before
     * onCreate.
     */
    private String positiveBtnTitle = "";
    private String negativeBtnTitle = "";
    private boolean isCloseOnItemClick = true;

    /**
     * Receives the typed text on either button click, so it must be non-null when a button is
     * clicked.
     */
    private ReasonModel reasonModel;

    private OnCustomDialogListener customDialogListener;

    /**
     * @param title  对话框标题
     * @param cdl    回调
     * @param style  确定取消对话框显示风格
     * @param reason 保存输入原因的对象
     */
    public ReasonDialog(Context context, String title, OnCustomDialogListener cdl, DialogStyle style, ReasonModel reason) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.title = title;
        this.customDialogListener = cdl;
        this.style = style;
        this.reasonModel = reason;
    }

    private DialogStyle style;

    /**
     * Tracks bus registration so that onCreate and onStart never register twice and onStop
     * unregisters only once.
     */
    private boolean registered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
        setContentView(R.layout.dialog_reason);
        // Registering here happens before the first onStart, and the flag then makes that onStart
        // skip registering again.
        EventBusUtil.register(this);
        registered = true;
        initUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!registered) {
            EventBusUtil.register(this);
            registered = true;
        }
    }

    @Override
    protected void onStop() {
        // Unregistering on stop keeps a hidden dialog from showing toasts; a later onStart
        // registers it again.
        if (registered) {
            EventBusUtil.unregister(this);
            registered = false;
        }
        super.onStop();
    }

    /**
     * Sizes the window before showing it: in landscape the height becomes 80% of the screen
     * height, otherwise the width becomes 80% of the screen width, and the other side is left as
     * the style sets it. Integer division truncates first, e.g. a 1085 px wide portrait screen
     * gives (1085/10)*8 = 864.
     */
    @Override
    public void show() {
        Window mWindow = this.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // 横屏时高度、竖屏时宽度设为屏幕的八成
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
            lp.height = (height / 10) * 8;
        } else {
            lp.width = (width / 10) * 8;
        }
        mWindow.setAttributes(lp);
        super.show();
    }

    /**
     * Looks up views from dialog_reason, so it works only after setContentView; captions set after
     * this point are not applied.
     */
    private void initUI() {
        tvTitle = this
                .findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(title);
        btnOK = findViewById(R.id.tv_dialog_ok);
        btnCancel = findViewById(R.id.tv_dialog_cancel);
        // 设置可自定义按钮文字
        btnOK.setText(positiveBtnTitle);
        btnCancel.setText(negativeBtnTitle);
        // 一个按钮时无关闭按钮
        if (style == DialogStyle.OK) {
            btnCancel.setVisibility(View.GONE);
            findViewById(R.id.txt_btn_divider).setVisibility(View.GONE);
        }
        et_explain = findViewById(R.id.et_explain);
        btnOK.setOnClickListener(clickOkListener);
        btnCancel.setOnClickListener(clickCancelListener);
    }

    /**
     * Stores the text before the callback so the listener can read it from the model.
     */
    private View.OnClickListener clickOkListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String s = et_explain.getText().toString();
            reasonModel.setReason(s);
            if (customDialogListener != null) {
                customDialogListener.back(true);// OK按钮按下，回调方法
            }
            dismiss();// 取消对话框
        }
    };

    private View.OnClickListener clickCancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String s = et_explain.getText().toString();
            reasonModel.setReason(s);
            if (customDialogListener != null) {
                customDialogListener.back(false);// 取消按钮按下，回调方法
            }
            dismiss();// 取消对话框
        }
    };

    public interface OnCustomDialogListener {
        void back(boolean isok);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event counts, and held repeats go to Dialog; the listener gets
        // true as it does for OK, but the typed text is not stored.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (customDialogListener != null) {
                customDialogListener.back(true);// 返回键按下，回调方法
            }
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Blank captions are ignored and the previous caption is kept.
     */
    public void setPositiveButtonTitle(String title) {
        if (StringUtil.isBlank(title))
            return;
        positiveBtnTitle = title;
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

    /**
     * Shows a toast only for UI events whose toast targets this dialog; events for any other
     * target are ignored.
     */
    public void onEventMainThread(UIEvent event) {
        // 是否为自己注册的事件
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this.context, event.getMessage());
        } else {
            // 若非自己，则不处理
            return;
        }
    }


    /**
     * On a failed response, closes the shared loading dialog and shows the message; successful
     * responses are ignored here.
     */
    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this.context, event.getMessage());
            return;
        }
    }
}

/*
 * Generic dialog that lists adapter items in a ListView, with an OK button and an optional cancel
 * button. Item clicks go through an inner wrapper that forwards them to the caller's listener and
 * then dismisses the dialog when close-on-click is set; with no listener given, clicks do nothing
 * and the dialog stays open. Button clicks and the back key report to the optional callback, true
 * for OK and back and false for cancel, and then dismiss. The title and captions are bound in
 * initUI during onCreate, so the setters must be called before the first show.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.z3app.android.util.StringUtil;

/**
 * 可选集合显示
 */
public class SelectionDialog<T> extends Dialog {

    /**
     * Only OK hides the cancel button and its divider; the other two values produce the same
     * layout.
     */
    public enum DialogStyle {
        OK,
        OK_CANCEL,
        YESNO
    }

    private ListView lvSelection;
    private ArrayListAdapter<T> adapter;
    private Context context;
    private String title;//提示内容
    private TextView tvTitle;
    private TextView btnOK;
    private TextView btnCancel;
    private String positiveBtnTitle = "";
    private String negativeBtnTitle = "";
    /**
     * Read at each item click, so a change takes effect even while the dialog is open.
     */
    private boolean isCloseOnItemClick = true;
    private OnCustomDialogListener customDialogListener;
    private DialogStyle style;

    /**
     * 创建对象
     */
    public SelectionDialog(Context context, String title, OnCustomDialogListener cdl, DialogStyle style, ArrayListAdapter<T> adapter, AdapterView.OnItemClickListener clickedListener) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.title = title;
        this.customDialogListener = cdl;
        // Wrapped even when clickedListener is null, so the ListView always gets a listener and
        // the wrapper handles the null case.
        this.onItemClickedListener = new MyOnItemClickListener(clickedListener);
        this.style = style;
        this.adapter = adapter;
    }

    /**
     * 创建对象
     */
    public SelectionDialog(Context context, String title, DialogStyle style, ArrayListAdapter<T> adapter) {
        // Chains with no callback and no item listener, so item clicks do nothing and only the
        // buttons or the back key close the dialog.
        this(context, title, null, style, adapter);
    }

    /**
     * @param title  对话框标题
     * @param cdl    回调
     * @param style  确定取消对话框显示风格
     */
    public SelectionDialog(Context context, String title, OnCustomDialogListener cdl, DialogStyle style, ArrayListAdapter<T> adapter) {
        this(context, title, cdl, style, adapter, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
        setContentView(R.layout.dialog_selection);
        initUI();
    }

    /**
     * Only the width changes: in landscape it is 80% of the screen height, otherwise 80% of the
     * screen width; e.g. a 1920x1080 landscape screen gives (1080/10)*8 = 864 px.
     */
    @Override
    public void show() {
        Window mWindow = this.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // 窗口宽度设为屏幕短边（横屏为高度）的八成
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (height / 10) * 8;
        } else {
            lp.width = (width / 10) * 8;
        }
        mWindow.setAttributes(lp);
        super.show();
    }

    /**
     * Must run after setContentView; binds the adapter passed to the constructor, so the list
     * shows that adapter's current items.
     */
    private void initUI() {
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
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
        btnOK.setOnClickListener(clickOkListener);
        btnCancel.setOnClickListener(clickCancelListener);
        lvSelection = findViewById(R.id.lv_selection);
        lvSelection.setAdapter(adapter);
        lvSelection.setOnItemClickListener(onItemClickedListener);
    }

    private View.OnClickListener clickOkListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (customDialogListener != null) {
                customDialogListener.back(true);// OK按钮按下，回调方法
            }
            dismiss();// 取消对话框
        }
    };

    private View.OnClickListener clickCancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (customDialogListener != null) {
                customDialogListener.back(false);// 取消按钮按下，回调方法
            }
            dismiss();// 取消对话框
        }
    };

    /**
     * Wrapper built in the primary constructor; initUI attaches it to the list.
     */
    private AdapterView.OnItemClickListener onItemClickedListener;


    public interface OnCustomDialogListener {
        void back(boolean isok);
    }

    /**
     * The first back-key event reports true, as OK does, and dismisses; repeats from a held key
     * are passed on to Dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
     * Blank captions are ignored and the previous caption is kept; only calls made before onCreate
     * reach the button.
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

    private final class MyOnItemClickListener implements
            AdapterView.OnItemClickListener {
        AdapterView.OnItemClickListener onItemClickedListener;

        /**
         * 创建对象
         */
        public MyOnItemClickListener(AdapterView.OnItemClickListener onItemClickedListener) {
            this.onItemClickedListener = onItemClickedListener;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // With no caller listener there is no forwarding and no dismiss, even when
            // close-on-click is set.
            if (onItemClickedListener == null) {
                return;
            }
            onItemClickedListener.onItemClick(parent, view, position, id);

            // Dismiss runs after the caller's listener, so that listener still sees the list while
            // the dialog is open.
            if (isCloseOnItemClick) {
                dismiss();
            }
        }

    }
}

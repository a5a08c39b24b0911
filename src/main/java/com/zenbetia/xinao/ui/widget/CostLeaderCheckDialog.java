/*
 * A dialog for reviewing a cost entry: it shows the cost and note from the info container's cost
 * adjustment as read-only fields, and takes a typed review opinion. Either button first copies the
 * opinion text into the budget model, then reports true (OK) or false (cancel) to the listener,
 * then dismisses. The layout is built in onCreate, so the button titles must be set before the
 * dialog is first shown. show sizes the window to 80% of the screen height in landscape and 80% of
 * the width otherwise.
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
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail.SpotVisaCostBedgetModel;
import com.z3app.android.util.StringUtil;

public class CostLeaderCheckDialog extends Dialog {
    private String title = "";
    /**
     * initUI always writes these titles to the buttons, so a button shows empty text unless a
     * non-blank title is set before onCreate runs.
     */
    private String positiveBtnTitle = "";
    private String negativeBtnTitle = "";
    private boolean isCloseOnItemClick = true;

    private TextView tvTitle;
    private OnCustomDialogListener customDialogListener;
    private View.OnClickListener clickOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The model is updated before the listener runs, so the listener already sees the
            // typed opinion in check info.
            model.setCheckinfo(et_explain.getText().toString());
            if (customDialogListener != null)
                customDialogListener.back(true);
            dismiss();
        }
    };
    private View.OnClickListener clickCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel also saves the typed opinion, so the model holds the text whichever button is
            // pressed.
            model.setCheckinfo(et_explain.getText().toString());
            if (customDialogListener != null)
                customDialogListener.back(false);
            // Dismissal comes after the callback, so the listener runs while the dialog's views
            // still hold their values.
            dismiss();
        }
    };
    private Context context;
    private TextView btnOK;
    private TextView btnCancel;
    private EditText etCost;
    private EditText et_choose_leader;
    private EditText et_explain;

    public enum DialogStyle {
        OK, OK_CANCEL, YESNO
    }

    private DialogStyle style;
    private SpotVisaCostBedgetModel model;
    private ThreeChangeEventInfoContainer infoContainer;

    public CostLeaderCheckDialog(Context context, String title, OnCustomDialogListener customDialogListener, DialogStyle style, SpotVisaCostBedgetModel model, ThreeChangeEventInfoContainer infoContainer) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.title = title;
        this.customDialogListener = customDialogListener;
        this.style = style;
        this.model = model;
        this.infoContainer = infoContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cost_budget);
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
        // In landscape the height is the shorter side. Dividing before multiplying drops the
        // remainder, so a 1085-pixel side gives 108 * 8 = 864 pixels.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (height / 10) * 8;
        } else {
            lp.width = (width / 10) * 8;
        }
        mWindow.setAttributes(lp);
        super.show();
    }

    private void initUI() {
        // The title view id comes from another package's R class, so that id must exist in
        // dialog_cost_budget.
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(title);
        btnOK = findViewById(R.id.tv_dialog_ok);
        btnCancel = findViewById(R.id.tv_dialog_cancel);
        btnOK.setText(positiveBtnTitle);
        btnCancel.setText(negativeBtnTitle);

        // Only the OK style hides the cancel button and its divider. OK_CANCEL and YESNO produce
        // the same layout.
        if (style == DialogStyle.OK) {
            btnCancel.setVisibility(View.GONE);
            findViewById(R.id.txt_btn_divider).setVisibility(View.GONE);
        }

        TextView tv_cost = findViewById(R.id.tv_cost);
        TextView tv_leader = findViewById(R.id.tv_leader);
        TextView tv_explain = findViewById(R.id.tv_explain);
        // The three labels are fixed texts that replace whatever the layout defines.
        tv_cost.setText("签证暂估金额");
        tv_leader.setText("备注说明");
        tv_explain.setText("审核意见");

        etCost = findViewById(R.id.et_cost);
        et_choose_leader = findViewById(R.id.et_choose_leader);
        et_explain = findViewById(R.id.et_explain);

        // infoContainer must be non-null and hold a cost adjustment before onCreate. Both values
        // are shown and then disabled, so et_explain is the only field the user can edit.
        etCost.setText(infoContainer.getCostAdjustment().getCost());
        et_choose_leader.setText(infoContainer.getCostAdjustment().getExplain());
        etCost.setEnabled(false);
        et_choose_leader.setEnabled(false);

        btnOK.setOnClickListener(clickOkListener);
        btnCancel.setOnClickListener(clickCancelListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held Back key is handled once, because repeats are ignored. Back only closes the
        // dialog and reports nothing, since false means return and true means approval.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setPositiveButtonTitle(String title) {
        // A blank title is ignored, so the previous title is kept.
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
     * back receives true from the OK button and false from the cancel button.
     */
    public interface OnCustomDialogListener {
        void back(boolean isOK);
    }
}

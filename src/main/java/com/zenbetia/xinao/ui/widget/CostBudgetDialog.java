/*
 * Collects a cost budget entry in a dialog and writes it into the given SpotVisaCostBedgetModel.
 * onCreate inflates the layout, registers on the event bus and wires the views. Tapping the leader
 * field opens ChooseAttendeesActivity with the attendee selection, and the chosen users come back
 * as a UIEvent that fills the field and the model's checkers. Cancel copies cost and explanation
 * into the model and reports false, while OK and the back key report true; each then dismisses.
 */
package com.zenbetia.xinao.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail.SpotVisaCostBedgetModel;
import com.zenbetia.xinao.ui.common.ChooseAttendeesActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CostBudgetDialog extends Dialog {
    private Context context;
    private String positiveBtnTitle = "";
    private String negativeBtnTitle = "";
    private String title;
    private DialogStyle style;
    private OnCustomDialogListener customDialogListener;
    
    private boolean isCloseOnItemClick = true;
    // 文本框
    private TextView tvTitle, btnOK, btnCancel;
    private EditText etCost;
    private EditText et_choose_leader;
    private EditText et_explain;
    
    /**
     * The dialog writes into this same object, not a copy, so whoever passed it in sees the
     * entered values.
     */
    private SpotVisaCostBedgetModel model;
    /**
     * Handed as-is to the chooser activity; it must be Serializable at runtime or the cast in the
     * click listener throws.
     */
    private List<MultiSelectionItem<User>> attendeeSelection;
    

    public CostBudgetDialog(Context context, String title, OnCustomDialogListener customDialogListener, DialogStyle style, SpotVisaCostBedgetModel model, List<MultiSelectionItem<User>> attendeeSelection) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.title = title;
        this.customDialogListener = customDialogListener;
        this.style = style;
        this.model=model;
        this.attendeeSelection=attendeeSelection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cost_budget);
        EventBusUtil.register(this);
        initUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shown again after a dismiss: listens again (onCreate runs only for the first show).
        EventBusUtil.register(this);
    }

    @Override
    protected void onStop() {
        // Dismissed: the dialog stops listening, so it and its context are not kept by the bus.
        EventBusUtil.unregister(this);
        super.onStop();
    }

  
    /**
     * Sizes the window to 80% of one screen side before showing; division runs first in integer
     * math, so a 1080-pixel width gives 1080/10 = 108, then 108*8 = 864, and 1085 also gives 864.
     */
    @Override
    public void show() {
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // In landscape the height is the shorter side, so the dialog keeps its portrait width when
        // the device turns.
        if (context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = height/10*8;
        }else {
            lp.width = width/10*8;
        }
        
        mWindow.setAttributes(lp);
        
        super.show();
    }

    private void initUI() {

        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(title);

        btnOK = findViewById(R.id.tv_dialog_ok);
        btnCancel = findViewById(R.id.tv_dialog_cancel);
        // The titles are read only here, so the title setters take effect only if called before
        // the first show; unset titles leave the buttons empty.
        btnOK.setText(positiveBtnTitle);
        btnCancel.setText(negativeBtnTitle);

      
        // Only the OK style hides cancel and its divider; OK_CANCEL and YESNO both keep two
        // buttons.
        if (style == DialogStyle.OK) {
            btnCancel.setVisibility(View.GONE);
            findViewById(R.id.txt_btn_divider).setVisibility(View.GONE);
        }
        
        etCost = findViewById(R.id.et_cost);
        et_choose_leader = findViewById(R.id.et_choose_leader);
        et_explain = findViewById(R.id.et_explain);
        
        btnOK.setOnClickListener(clickOkListener);
        btnCancel.setOnClickListener(clickCancelListener);
        
        // Not focusable, so a tap opens the chooser instead of the keyboard, and the field is
        // filled only from chosen users.
        et_choose_leader.setFocusable(false);
        et_choose_leader.setOnClickListener(clickChooseLeaderListener);
    }
    
    
    private View.OnClickListener clickChooseLeaderListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ChooseAttendeesActivity.class);
            intent.putExtra("INTENT_KEY_ATTENDEE_DATA", (Serializable) attendeeSelection);
            intent.putExtra("INTENT_KEY_ATHREEFUNCTION_FLAG", true); 
            context.startActivity(intent);
        }
    };
    
    /**
     * Reports true and dismisses without copying the text fields into the model.
     */
    private View.OnClickListener clickOkListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			 if (customDialogListener != null) {
	                customDialogListener.back(true);
	            }
	            dismiss();
		}
	};
    
    private View.OnClickListener clickCancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    // The model gets the typed cost, the explanation and state "1" before the listener
		    // runs, so the listener already sees them.
		    model.setQzcost(etCost.getText().toString());
	        model.setExplain(et_explain.getText().toString());
		    model.setState("1");
		    
			   if (customDialogListener != null) {
	                customDialogListener.back(false);
	            }
			   dismiss();
		}
	};


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 lets a held back key act once; it then behaves like the OK button
        // and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (customDialogListener != null) {
                customDialogListener.back(true);
            }
            dismiss();
            return true;
        } 
        else{
            return super.onKeyDown(keyCode, event);
        }
    }
    
    /**
     * Unchecked cast, so the event data must be a List of User; real names are joined for display
     * and the same users are stored as the model's checkers.
     */
    private void displayLeader(UIEvent event){
        List<User> chosenAttendees = (List<User>) event.getData();
        List<String> leaderList = new ArrayList<String>();
        for (User user : chosenAttendees) {
            leaderList.add(user.getRealName());
        }
        String leaderStr = StringUtil.listConvertStr(leaderList);
        et_choose_leader.setText(leaderStr);
        model.setChecker(chosenAttendees);
    }

    public interface OnCustomDialogListener {
        public void back(boolean ok);
    }

    public enum DialogStyle {
        OK, OK_CANCEL, YESNO
    }

    public void setPositiveButtonTitle(String title) {
        if (com.z3app.android.util.StringUtil.isBlank(title))
            return;
        positiveBtnTitle = title;
    }

    public void setNegativeButtonTitle(String title) {
        if (com.z3app.android.util.StringUtil.isBlank(title))
            return;
        negativeBtnTitle = title;
    }
    

    public boolean isCloseOnItemClick() {
        return isCloseOnItemClick;
    }

    public void setCloseOnItemClick(boolean isCloseOnItemClick) {
        this.isCloseOnItemClick = isCloseOnItemClick;
    }
    

    public void onEventMainThread(UIEvent event) {
        // A toast aimed at this dialog is shown and ends handling, whatever the event id.
        if(event.isToastForTarget(this)){
            ToastUtil.showShort(context, event.getMessage());
            return;
        }
        switch (event.getId()) {
        // chosen attendees returned
        case UIEventStatus.SPOT_VISA_COST_BUDGET_LEADER:
            displayLeader(event);
            break;
    	}
    }
    
    public void onEventMainThread(ResponseEvent event) {
        // Only failed responses are handled: the loading dialog closes and the message is toasted.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(context,event.getMessage());
            return;
        }
    }
}

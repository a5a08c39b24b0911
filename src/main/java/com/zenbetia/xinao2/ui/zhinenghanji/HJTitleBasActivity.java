/*
 * Base screen for pages that share one title bar. onCreate sets the subclass layout, registers
 * with EventBusUtil, then calls initData before initUi. Subclasses override these hooks and call
 * super, and they can rely on their data being ready when views are bound.
 */
package com.zenbetia.xinao2.ui.zhinenghanji;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallalix.zxing.R;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

// 统一标题栏的页面基类
public abstract class HJTitleBasActivity extends BaseActivity {
	protected TextView tv_action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentView());
		EventBusUtil.register(this);
		initData();
		initUi();
	}

	/** 初始化数据 */
	protected void initData() {
	}

	/** 初始化界面 */
	protected void initUi() {
		TextView tv_title = ((TextView) findViewById(R.id.tv_title));
		tv_title.setText(getTitleString());

		tv_action = ((TextView) findViewById(com.zenbetia.xinao.pre.R.id.tv_action));
		String actionName = getActionString();
		// A null or empty action string hides the action view; any other value is shown.
		if (actionName == null || actionName.equals("")) {
			tv_action.setVisibility(View.GONE);
		} else {
			tv_action.setText(actionName);
			tv_action.setVisibility(View.VISIBLE);
		}
	}

	/** 获取内容布局 */
	protected abstract int getContentView();

	/** 获取Title字符串 */
	protected abstract String getTitleString();

	/** 获取Action字符串 */
	protected abstract String getActionString();

	public void onActionButtonClicked(View v) {
	}

	public void onBackButtonClicked(View v) {
		finish();
	}

	/**
	 * tv_action is bound only in initUi, so this method and setActionName need initUi to have run
	 * first.
	 */
	protected String getActionName() {
		return tv_action.getText().toString();
	}

	protected void setActionName(String name) {
		tv_action.setText(name);
	}

	protected void showMyDialog(Activity activity, String title, String msg,
			CustomAlertDialog.OnCustomDialogListener listener) {
		CustomAlertDialog d = new CustomAlertDialog(activity, title, msg, listener,
				CustomAlertDialog.DialogStyle.YESNO);
		// The positive button carries 取消 and the negative button carries 确定, so a listener must
		// react to each button by these labels.
		d.setPositiveButtonTitle("取消");
		d.setNegativeButtonTitle("确定");
		d.show();
	}

}

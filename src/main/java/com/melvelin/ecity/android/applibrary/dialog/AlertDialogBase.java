package com.melvelin.ecity.android.applibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 本包提示框的公共部分：标题、内容（或输入框）、一到两个按钮，界面用代码构建。
 * 左边的按钮为 positive，右边的为 negative。
 */
abstract class AlertDialogBase extends Dialog {

	protected final TextView tvTitle;
	protected final TextView tvMessage;
	protected final EditText etInput;
	protected final Button btnPositive;
	protected final Button btnNegative;
	private final Context ownerContext;

	/**
	 * @param withInput  是否带输入框（此时 message 作为输入提示）
	 * @param twoButtons 是否显示两个按钮，否则只显示 positive 按钮
	 */
	AlertDialogBase(Context context, String title, String message, boolean withInput, boolean twoButtons) {
		super(context);
		ownerContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(8));
		root.setBackground(bg);
		root.setMinimumWidth(dp(280));

		tvTitle = new TextView(context);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		tvTitle.setTextColor(Color.BLACK);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setPadding(dp(16), dp(16), dp(16), 0);
		tvTitle.setText(title);
		tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		tvMessage = new TextView(context);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tvMessage.setTextColor(Color.DKGRAY);
		tvMessage.setGravity(Gravity.CENTER);
		tvMessage.setPadding(dp(16), dp(12), dp(16), dp(16));
		etInput = new EditText(context);
		if (withInput) {
			etInput.setHint(message);
			etInput.setMinLines(3);
			etInput.setGravity(Gravity.TOP | Gravity.START);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(dp(16), dp(12), dp(16), dp(16));
			root.addView(etInput, lp);
		} else {
			tvMessage.setText(message);
			root.addView(tvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		View divider = new View(context);
		divider.setBackgroundColor(0xFFDDDDDD);
		root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		btnPositive = makeButton(context, "取消");
		btnNegative = makeButton(context, "确定");
		buttons.addView(btnPositive, new LinearLayout.LayoutParams(0, dp(48), 1));
		if (twoButtons) {
			View split = new View(context);
			split.setBackgroundColor(0xFFDDDDDD);
			buttons.addView(split, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
			buttons.addView(btnNegative, new LinearLayout.LayoutParams(0, dp(48), 1));
		} else {
			btnPositive.setText("确定");
		}
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		btnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onButtonClicked(true);
			}
		});
		btnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onButtonClicked(false);
			}
		});

		setContentView(root);
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
	}

	private Button makeButton(Context context, String text) {
		Button button = new Button(context);
		button.setText(text);
		button.setAllCaps(false);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextColor(0xFF1E88E5);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		return button;
	}

	protected int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getContext().getResources().getDisplayMetrics());
	}

	/**
	 * 按钮点击（对话框已关闭）
	 *
	 * @param positive true：positive 按钮；false：negative 按钮
	 */
	protected abstract void onButtonClicked(boolean positive);

	public String getPositiveButtonTitle() {
		return btnPositive.getText().toString();
	}

	public void setPositiveButtonTitle(String title) {
		btnPositive.setText(title);
	}

	public String getNegativeButtonTitle() {
		return btnNegative.getText().toString();
	}

	public void setNegativeButtonTitle(String title) {
		btnNegative.setText(title);
	}

	/**
	 * 输入框中的文本
	 */
	public String getInput() {
		return etInput.getText().toString();
	}

	/**
	 * 以系统提示框显示：context 不是 Activity 时改用悬浮窗类型弹出
	 */
	public void setSystemAlert(boolean systemAlert) {
		Window window = getWindow();
		if (systemAlert && window != null && !(ownerContext instanceof Activity)) {
			int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
					? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			window.setType(type);
		}
	}
}

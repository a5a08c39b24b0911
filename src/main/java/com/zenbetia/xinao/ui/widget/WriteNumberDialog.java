package com.zenbetia.xinao.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入数量的对话框：标题、数字输入框和一到两个按钮（界面用代码构建）。
 * 左边为 positive 按钮，点击回调 back(true)；右边为 negative 按钮，回调 back(false)。
 */
public class WriteNumberDialog extends Dialog {

	public enum DialogStyle {
		/** 只有一个按钮 */
		OK,
		/** 两个按钮 */
		YESNO
	}

	public interface OnCustomDialogListener {
		void back(boolean result);
	}

	private final EditText etNum;
	private final Button btnPositive;
	private final Button btnNegative;
	private final OnCustomDialogListener listener;

	public WriteNumberDialog(Context context, String title, OnCustomDialogListener listener, DialogStyle style) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(8));
		root.setBackground(bg);
		root.setMinimumWidth(dp(280));

		TextView tvTitle = new TextView(context);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		tvTitle.setTextColor(Color.BLACK);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setPadding(dp(16), dp(16), dp(16), 0);
		tvTitle.setText(title);
		tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		etNum = new EditText(context);
		etNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etNum.setSingleLine(true);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(dp(16), dp(12), dp(16), dp(16));
		root.addView(etNum, lp);

		View divider = new View(context);
		divider.setBackgroundColor(0xFFDDDDDD);
		root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		btnPositive = makeButton(context, "取消");
		btnNegative = makeButton(context, "确定");
		buttons.addView(btnPositive, new LinearLayout.LayoutParams(0, dp(48), 1));
		if (style != DialogStyle.OK) {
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
				if (WriteNumberDialog.this.listener != null) {
					WriteNumberDialog.this.listener.back(true);
				}
			}
		});
		btnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (WriteNumberDialog.this.listener != null) {
					WriteNumberDialog.this.listener.back(false);
				}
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

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getContext().getResources().getDisplayMetrics());
	}

	/** 数量输入框 */
	public EditText getEtNum() {
		return etNum;
	}

	public void setPositiveButtonTitle(String title) {
		btnPositive.setText(title);
	}

	public void setNegativeButtonTitle(String title) {
		btnNegative.setText(title);
	}
}

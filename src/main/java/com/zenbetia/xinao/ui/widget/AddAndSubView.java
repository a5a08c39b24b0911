package com.zenbetia.xinao.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 数字加减控件：[-] 数字输入框 [+]，每次加减 1；数字改变（按钮或输入）时回调 onNumChange。
 */
public class AddAndSubView extends LinearLayout {

	public interface OnNumChangeListener {
		void onNumChange(View view, int num);
	}

	private final Button btnSub;
	private final Button btnAdd;
	private final EditText etNum;
	private OnNumChangeListener listener;

	public AddAndSubView(Context context) {
		this(context, 0);
	}

	public AddAndSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		btnSub = new Button(context);
		btnAdd = new Button(context);
		etNum = new EditText(context);
		init(0);
	}

	public AddAndSubView(Context context, int num) {
		super(context);
		btnSub = new Button(context);
		btnAdd = new Button(context);
		etNum = new EditText(context);
		init(num);
	}

	private void init(int num) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		btnSub.setText("-");
		btnAdd.setText("+");
		etNum.setInputType(InputType.TYPE_CLASS_NUMBER);
		etNum.setGravity(Gravity.CENTER);
		etNum.setSingleLine(true);
		etNum.setText(String.valueOf(num));
		addView(btnSub, new LayoutParams(size, size));
		addView(etNum, new LayoutParams(size * 2, LayoutParams.WRAP_CONTENT));
		addView(btnAdd, new LayoutParams(size, size));

		btnSub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etNum.setText(String.valueOf(getNum() - 1));
			}
		});
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etNum.setText(String.valueOf(getNum() + 1));
			}
		});
		etNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listener != null && s.length() > 0) {
					listener.onNumChange(AddAndSubView.this, getNum());
				}
			}
		});
	}

	/** 当前数字；输入框为空或不是数字时为 0 */
	public int getNum() {
		try {
			return Integer.parseInt(etNum.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setNum(int num) {
		etNum.setText(String.valueOf(num));
	}

	public void setOnNumChangeListener(OnNumChangeListener listener) {
		this.listener = listener;
	}

	public Button getAddButton() {
		return btnAdd;
	}

	public Button getSubButton() {
		return btnSub;
	}

	public EditText getEditText() {
		return etNum;
	}
}

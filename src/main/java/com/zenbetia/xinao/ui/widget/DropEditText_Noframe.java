package com.zenbetia.xinao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.zenbetia.xinao.room.entity.UserInfo;

/**
 * 无边框的用户名输入框，带登录历史下拉：选中一条历史账号（UserInfo）时填入账号，
 * 并把保存的密码填进关联的密码框；其它类型的项填入其文字。
 */
public class DropEditText_Noframe extends DropEditText {

	private EditText passwordView;

	public DropEditText_Noframe(Context context) {
		this(context, null);
	}

	public DropEditText_Noframe(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackground(null);
	}

	/** 候选列表与选中历史账号时要填写的密码框 */
	public void setAdapter(BaseAdapter adapter, EditText passwordView) {
		this.passwordView = passwordView;
		setAdapter(adapter);
	}

	@Override
	protected void onItemSelected(int position) {
		Object item = getAdapter().getItem(position);
		if (item instanceof UserInfo) {
			UserInfo info = (UserInfo) item;
			setText(info.getAccount() == null ? "" : info.getAccount());
			setSelection(getText().length());
			if (passwordView != null) {
				passwordView.setText(info.getPassword() == null ? "" : info.getPassword());
			}
		} else {
			super.onItemSelected(position);
		}
	}
}

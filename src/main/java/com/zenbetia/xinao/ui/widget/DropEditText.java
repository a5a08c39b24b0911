package com.zenbetia.xinao.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

/**
 * 带下拉候选的输入框：右侧显示下拉箭头，点箭头弹出 setAdapter 给的候选列表，
 * 选中一项后把该项的文字（getItem 的 toString）填入输入框。
 */
public class DropEditText extends EditText {

	private ListPopupWindow popup;
	private BaseAdapter adapter;

	public DropEditText(Context context) {
		this(context, null);
	}

	public DropEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		Drawable arrow = context.getResources().getDrawable(android.R.drawable.arrow_down_float);
		setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		if (popup == null) {
			popup = new ListPopupWindow(getContext());
			popup.setAnchorView(this);
			popup.setModal(true);
			popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					onItemSelected(position);
					popup.dismiss();
				}
			});
		}
		popup.setAdapter(adapter);
	}

	protected BaseAdapter getAdapter() {
		return adapter;
	}

	/** 选中第 position 项：填入该项文字并把光标移到末尾 */
	protected void onItemSelected(int position) {
		Object item = adapter.getItem(position);
		setText(item == null ? "" : item.toString());
		setSelection(getText().length());
	}

	/** 弹出候选列表（没有候选时不弹） */
	public void showDropDown() {
		if (popup != null && adapter != null && adapter.getCount() > 0) {
			popup.setWidth(getWidth());
			popup.show();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Drawable right = getCompoundDrawables()[2];
			if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getIntrinsicWidth()) {
				showDropDown();
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}

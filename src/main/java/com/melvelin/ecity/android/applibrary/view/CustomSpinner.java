package com.melvelin.ecity.android.applibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择：点击锚点视图弹出列表，选中后把文字显示在 TextView 上并回调选中的位置
 */
public class CustomSpinner {

	/**
	 * 选中回调
	 */
	public interface OnSpinnerListener {
		void back(int position);
	}

	private final Context context;
	private final View anchor;
	private final TextView textView;
	private final OnSpinnerListener listener;
	private final List<String> items = new ArrayList<String>();
	private int selectedPosition = -1;
	private ListPopupWindow popup;

	/**
	 * @param context     上下文
	 * @param anchor      点击弹出列表的视图，列表显示在它下方
	 * @param textView    显示选中文字的视图
	 * @param listener    选中回调，可为 null
	 * @param items       选项
	 * @param defaultSelection 初始选中的位置，-1 表示不选
	 */
	public CustomSpinner(Context context, View anchor, TextView textView, OnSpinnerListener listener,
			List<String> items, int defaultSelection) {
		this.context = context;
		this.anchor = anchor;
		this.textView = textView;
		this.listener = listener;
		if (items != null) {
			this.items.addAll(items);
		}
		if (defaultSelection >= 0 && defaultSelection < this.items.size()) {
			selectedPosition = defaultSelection;
			if (textView != null) {
				textView.setText(this.items.get(defaultSelection));
			}
		}
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopup();
			}
		};
		if (anchor != null) {
			anchor.setOnClickListener(click);
		} else if (textView != null) {
			textView.setOnClickListener(click);
		}
	}

	private void showPopup() {
		if (items.isEmpty()) {
			return;
		}
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			return;
		}
		View anchorView = anchor != null ? anchor : textView;
		popup = new ListPopupWindow(context);
		popup.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		popup.setAnchorView(anchorView);
		popup.setModal(true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		if (anchorView != null && anchorView.getWidth() > 0) {
			popup.setWidth(anchorView.getWidth());
		}
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popup.dismiss();
				setSelection(position);
			}
		});
		popup.show();
	}

	/**
	 * 选中指定位置：显示其文字并回调
	 */
	public void setSelection(int position) {
		if (position < 0 || position >= items.size()) {
			return;
		}
		selectedPosition = position;
		if (textView != null) {
			textView.setText(items.get(position));
		}
		if (listener != null) {
			listener.back(position);
		}
	}

	/**
	 * 当前选中的位置，未选时为 -1
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}
}

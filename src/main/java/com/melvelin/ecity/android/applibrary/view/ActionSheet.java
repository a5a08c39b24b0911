package com.melvelin.ecity.android.applibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择列表（界面用代码构建）。同一时间只显示一个，选中后由调用方调用 dismiss() 关闭。
 */
public class ActionSheet {

	/**
	 * 选择完成回调
	 */
	public interface OnChoseDone {
		/**
		 * @param data 选中的项；多选时为以逗号分隔的各项
		 */
		void setData(String data);
	}

	private static Dialog currentDialog;

	/**
	 * 单选列表，点击某项时回调 listener（position 为该项在 items 中的下标）
	 */
	public static void show(Context context, String title, String[] items,
			AdapterView.OnItemClickListener listener) {
		show(context, title, items, null, listener, null);
	}

	/**
	 * 单选列表；按取消按钮时回调 cancelListener（由它决定是否关闭）
	 */
	public static void show(Context context, String title, String[] items,
			AdapterView.OnItemClickListener listener, View.OnClickListener cancelListener) {
		showList(context, title, items, null, listener, null, cancelListener);
	}

	/**
	 * 单选列表：点击某项时先回调 listener，再以该项文本回调 onChoseDone
	 *
	 * @param cancelTitle 取消按钮文字，为空时用“取消”
	 */
	public static void show(Context context, String title, final String[] items, String cancelTitle,
			final AdapterView.OnItemClickListener listener, final OnChoseDone onChoseDone) {
		showList(context, title, items, cancelTitle, listener, onChoseDone, null);
	}

	private static void showList(Context context, String title, final String[] items, String cancelTitle,
			final AdapterView.OnItemClickListener listener, final OnChoseDone onChoseDone,
			View.OnClickListener cancelListener) {
		final String[] data = items == null ? new String[0] : items;
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				}
				if (onChoseDone != null) {
					onChoseDone.setData(data[position]);
				}
			}
		});
		showSheet(context, title, listView, cancelTitle, null, cancelListener);
	}

	/**
	 * 多选列表：按“确定”后以逗号连接选中的各项回调 onChoseDone
	 *
	 * @param cancelTitle   取消按钮文字，为空时用“取消”
	 * @param selectedValue 已选的值（以逗号分隔），打开时勾选这些项
	 */
	public static void showMuti(Context context, String title, final String[] items, String cancelTitle,
			final OnChoseDone onChoseDone, String selectedValue) {
		final String[] data = items == null ? new String[0] : items;
		List<String> selected = new ArrayList<String>();
		if (!TextUtils.isEmpty(selectedValue)) {
			for (String s : selectedValue.split(",")) {
				selected.add(s.trim());
			}
		}
		final List<CheckBox> boxes = new ArrayList<CheckBox>();
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		for (String item : data) {
			CheckBox box = new CheckBox(context);
			box.setText(item);
			box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			box.setPadding(0, dp(context, 8), 0, dp(context, 8));
			box.setChecked(selected.contains(item));
			boxes.add(box);
			list.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		ScrollView scroll = new ScrollView(context);
		scroll.addView(list);

		View.OnClickListener okListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < boxes.size(); i++) {
					if (boxes.get(i).isChecked()) {
						if (sb.length() > 0) {
							sb.append(",");
						}
						sb.append(data[i]);
					}
				}
				if (onChoseDone != null) {
					onChoseDone.setData(sb.toString());
				}
			}
		};
		showSheet(context, title, scroll, cancelTitle, okListener, null);
	}

	/**
	 * 关闭当前显示的选择列表
	 */
	public static void dismiss() {
		if (currentDialog != null) {
			try {
				if (currentDialog.isShowing()) {
					currentDialog.dismiss();
				}
			} catch (Exception e) {
				// 所属 Activity 已销毁
			}
			currentDialog = null;
		}
	}

	private static void showSheet(Context context, String title, View content, String cancelTitle,
			View.OnClickListener okListener, final View.OnClickListener cancelListener) {
		dismiss();
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		int pad = dp(context, 12);

		if (!TextUtils.isEmpty(title)) {
			TextView tvTitle = new TextView(context);
			tvTitle.setText(title);
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tvTitle.setTextColor(Color.GRAY);
			tvTitle.setGravity(Gravity.CENTER);
			tvTitle.setPadding(pad, pad, pad, pad);
			root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		int maxHeight = context.getResources().getDisplayMetrics().heightPixels * 3 / 5;
		content.setPadding(pad, 0, pad, 0);
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button btnCancel = new Button(context);
		btnCancel.setText(TextUtils.isEmpty(cancelTitle) ? "取消" : cancelTitle);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onClick(v);
				} else {
					dialog.dismiss();
				}
			}
		});
		buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		if (okListener != null) {
			Button btnOk = new Button(context);
			btnOk.setText("确定");
			btnOk.setOnClickListener(okListener);
			buttons.addView(btnOk, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog.setContentView(root);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		int contentHeight;
		if (content instanceof ListView) {
			// 列表项为单行文字，每行约 48dp
			contentHeight = ((ListView) content).getAdapter().getCount() * (dp(context, 48) + 1);
		} else {
			content.measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels,
					View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
			contentHeight = content.getMeasuredHeight();
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
		lp.height = Math.min(Math.max(contentHeight, dp(context, 48)), maxHeight);
		lp.weight = 0;
		content.setLayoutParams(lp);

		dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(android.content.DialogInterface d) {
				if (currentDialog == dialog) {
					currentDialog = null;
				}
			}
		});
		currentDialog = dialog;
		dialog.show();
	}

	private static int dp(Context context, float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}

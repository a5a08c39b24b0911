package com.zenbetia.xinao.ui.inspectItems;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;

/**
 * 检查项行视图的基类：inflate 时加载子类给的布局，再由子类 setup 把检查项绑定到控件上。
 * 子类通过 mInspectItem 读写检查项，用 context 取资源、弹对话框。
 */
public abstract class ABaseInspectItemView {

	protected Activity context;
	protected InspectItem mInspectItem;

	/**
	 * 行视图的布局。
	 */
	protected abstract int getContentView();

	/**
	 * 把 mInspectItem 绑定到 contentView 里的控件上。
	 */
	protected abstract void setup(View contentView);

	public View inflate(Activity context, InspectItem item) {
		this.context = context;
		this.mInspectItem = item;
		View contentView = LayoutInflater.from(context).inflate(getContentView(), null);
		setup(contentView);
		if (!item.isVisible()) {
			contentView.setVisibility(View.GONE);
		}
		return appendDropLine(contentView);
	}

	/**
	 * 行标题：显示名（必填时后面加红色星号）。
	 */
	protected void setupTitle(InspectItem item, View contentView) {
		TextView tvTitle = contentView.findViewById(R.id.tv_item_title);
		if (tvTitle != null) {
			tvTitle.setText(item.getAlias());
		}
		View required = contentView.findViewById(R.id.tv_item_required);
		if (required != null) {
			required.setVisibility(item.isRequired() && item.isEdit() ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * dropLineHeigh 大于 0 时，在行下方加一条该高度（dp）的分隔带。
	 */
	private View appendDropLine(View contentView) {
		int lineDp = mInspectItem.getDropLineHeigh();
		if (lineDp <= 0 || contentView.getVisibility() == View.GONE) {
			return contentView;
		}
		LinearLayout wrapper = new LinearLayout(context);
		wrapper.setOrientation(LinearLayout.VERTICAL);
		wrapper.addView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#F2F3F5"));
		int px = (int) (lineDp * context.getResources().getDisplayMetrics().density + 0.5f);
		wrapper.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px));
		return wrapper;
	}
}

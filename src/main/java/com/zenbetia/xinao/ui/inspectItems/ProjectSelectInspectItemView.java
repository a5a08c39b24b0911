package com.zenbetia.xinao.ui.inspectItems;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.suggestion.SuggestProjectActivity;

/**
 * 选择工程的检查项：点按钮打开工程列表（SuggestProjectActivity）。选中的工程由该页面以
 * UIEvent 9001 发出，宿主界面收到后把工程名写回本项和按钮。
 */
public class ProjectSelectInspectItemView extends ABaseInspectItemView {

	@Override
	protected int getContentView() {
		return R.layout.feat_inspect_item_select;
	}

	@Override
	protected void setup(View contentView) {
		setupTitle(mInspectItem, contentView);
		Button btValue = contentView.findViewById(R.id.view_value);
		btValue.setText(mInspectItem.getValue() == null ? "" : mInspectItem.getValue());
		btValue.setEnabled(mInspectItem.isEdit());
		btValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, SuggestProjectActivity.class));
			}
		});
	}
}

package com.zenbetia.xinao.ui.inspectItems;

import android.app.Activity;
import android.view.View;

/**
 * 按检查项的录入方式生成行视图，调用方把返回的视图加到表单容器里。
 */
public class CustomViewInflater {

	private final Activity context;

	public CustomViewInflater(Activity context) {
		this.context = context;
	}

	public View inflate(InspectItem item) {
		return createItemView(item.getType()).inflate(context, item);
	}

	private ABaseInspectItemView createItemView(EInspectItemType type) {
		if (type == null) {
			return new TextInspectItemView();
		}
		switch (type) {
		case TEXTADD:
			return new TextAddInspectItemViewXtd();
		case DATE:
			return new DateInspectItemView();
		case DROPDOWNLIST:
			return new DropDownInspectItemView();
		case RADIO:
			return new RadioInspectItemView();
		case PROSELECT:
			return new ProjectSelectInspectItemView();
		case TEXT:
		case TEXTEXT:
		case NUMBER:
		default:
			return new TextInspectItemView();
		}
	}
}

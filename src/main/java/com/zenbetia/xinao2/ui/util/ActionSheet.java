package com.zenbetia.xinao2.ui.util;

import android.content.Context;
import android.widget.AdapterView;

import com.zenbetia.xinao2.model.business.ActionSheetModel;

import java.util.List;

/**
 * 底部选择列表（同 applibrary 的 ActionSheet），另可直接用 ActionSheetModel 列表：
 * 每项显示其 content，点击回调的 position 即该项在列表中的下标。选中后由调用方 dismiss()。
 */
public class ActionSheet extends com.melvelin.ecity.android.applibrary.view.ActionSheet {

	public static void show(Context context, String title, List<ActionSheetModel> items,
			AdapterView.OnItemClickListener listener) {
		String[] texts = new String[items == null ? 0 : items.size()];
		for (int i = 0; i < texts.length; i++) {
			ActionSheetModel model = items.get(i);
			texts[i] = model == null || model.getContent() == null ? "" : model.getContent();
		}
		show(context, title, texts, listener);
	}
}

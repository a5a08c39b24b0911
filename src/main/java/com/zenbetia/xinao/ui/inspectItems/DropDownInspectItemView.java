package com.zenbetia.xinao.ui.inspectItems;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.zenbetia.xinao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉单选检查项：点按钮弹出 dropSelectValues 的名称列表，选中项的 gid 写回 value，按钮显示名称。
 */
public class DropDownInspectItemView extends ABaseInspectItemView {

	@Override
	protected int getContentView() {
		return R.layout.feat_inspect_item_select;
	}

	@Override
	protected void setup(View contentView) {
		setupTitle(mInspectItem, contentView);
		final Button btValue = contentView.findViewById(R.id.view_value);
		final List<InspectItemSelectValue> values = mInspectItem.getDropSelectValues() == null
				? new ArrayList<InspectItemSelectValue>() : mInspectItem.getDropSelectValues();
		btValue.setText(nameOf(values, mInspectItem.getValue()));
		btValue.setEnabled(mInspectItem.isEdit());
		btValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] names = new String[values.size()];
				int checked = -1;
				for (int i = 0; i < values.size(); i++) {
					names[i] = values.get(i).getName();
					if (values.get(i).getGid() != null && values.get(i).getGid().equals(mInspectItem.getValue())) {
						checked = i;
					}
				}
				new AlertDialog.Builder(context)
						.setTitle(mInspectItem.getAlias())
						.setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								InspectItemSelectValue selected = values.get(which);
								mInspectItem.setValue(selected.getGid());
								btValue.setText(selected.getName());
								dialog.dismiss();
							}
						}).show();
			}
		});
	}

	static String nameOf(List<InspectItemSelectValue> values, String gid) {
		if (gid == null) {
			return "";
		}
		for (InspectItemSelectValue value : values) {
			if (gid.equals(value.getGid())) {
				return value.getName();
			}
		}
		return gid;
	}
}

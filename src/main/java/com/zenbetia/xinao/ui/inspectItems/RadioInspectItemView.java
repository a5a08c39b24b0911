package com.zenbetia.xinao.ui.inspectItems;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbetia.xinao.R;

import java.util.List;

/**
 * 单选按钮检查项：每个 dropSelectValues 一个按钮，选中项的 gid 写回 value。
 */
public class RadioInspectItemView extends ABaseInspectItemView {

	@Override
	protected int getContentView() {
		return R.layout.feat_inspect_item_radio;
	}

	@Override
	protected void setup(View contentView) {
		setupTitle(mInspectItem, contentView);
		RadioGroup group = contentView.findViewById(R.id.rg_item_value);
		final List<InspectItemSelectValue> values = mInspectItem.getDropSelectValues();
		if (values == null) {
			return;
		}
		for (int i = 0; i < values.size(); i++) {
			InspectItemSelectValue value = values.get(i);
			RadioButton button = new RadioButton(context);
			button.setId(View.generateViewId());
			button.setText(value.getName());
			button.setTag(value.getGid());
			button.setEnabled(mInspectItem.isEdit());
			group.addView(button);
			if (value.getGid() != null && value.getGid().equals(mInspectItem.getValue())) {
				button.setChecked(true);
			}
		}
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View checked = group.findViewById(checkedId);
				if (checked != null) {
					mInspectItem.setValue((String) checked.getTag());
				}
			}
		});
	}
}

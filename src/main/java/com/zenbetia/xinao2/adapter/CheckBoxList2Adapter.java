/*
 * Selection adapter over CommonItemModel that uses bit value 2 of the state field as the checked
 * flag and leaves the other bits untouched. A null model reads as unchecked with an empty name.
 */
package com.zenbetia.xinao2.adapter;

import android.app.Activity;

import com.zenbetia.xinao2.model.business.CommonItemModel;

public class CheckBoxList2Adapter extends ASelectionAdapter<CommonItemModel> {

	public CheckBoxList2Adapter(Activity context) {
		super(context);
	}

	@Override
	protected String getName(CommonItemModel model) {
		if (model == null) {
			return "";
		}
		String name = model.getName();
		return name == null ? "" : name;
	}

	@Override
	protected boolean isChecked(CommonItemModel model) {
		return model != null && (model.getState() & 2) == 2;
	}

	@Override
	protected void setChecked(CommonItemModel model, boolean checked) {
		if (model == null) {
			return;
		}

		int state = model.getState();
		// Example: state 3 unchecked becomes 3 & ~2 = 1, and state 1 checked becomes 1 | 2 = 3.
		model.setState(checked ? state | 2 : state & ~2);
	}
}

/*
 * Shows each DicItem as a CheckBox. State bit 1 makes the box enabled, but only while the adapter
 * itself is enabled, and bit 2 marks it checked. Toggling a box writes bit 2 back into the item,
 * and getChecked collects the items with that bit set.
 */
package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenbetia.xinao2.network.response.model.Common.DicItem;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxListAdapter extends BaseAdapter {
	private Context mContext;
	private List<DicItem> data;
	private boolean enable;

	public CheckBoxListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null, so callers read items through getData.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new CheckBox is created on every call; convertView is ignored.
		CheckBox cb = new CheckBox(mContext);
		DicItem item = data.get(position);
		cb.setText(item.getDname());
		// 状态位：1 可用，2 选中
		cb.setEnabled(isEnable() && (item.getState() & 1) == 1);
		cb.setChecked((item.getState() & 2) == 2);

		// The listener is attached after setChecked, so the initial bind does not write back into
		// the item.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				DicItem item = data.get(position);
				int state = item.getState();
				// Example: a state of 1 (enabled, unchecked) becomes 3 when the box is checked.
				item.setState(isChecked ? state | 2 : state & ~2);
			}
		});
		return cb;
	}

	public List<DicItem> getData() {
		return data;
	}

	public void setData(List<DicItem> data) {
		this.data = data;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public List<DicItem> getChecked() {
		List<DicItem> list = new ArrayList<DicItem>();
		if (data != null) {
			for (DicItem item : data) {
				if ((item.getState() & 2) == 2) {
					list.add(item);
				}
			}
		}
		return list;
	}
}

/*
 * BaseAdapter whose rows are CheckBoxes built in code, with each item's check state read and
 * written only through the subclass hooks isChecked and setChecked. By default the selection is
 * multi-choice. If isMultiSelect is overridden to false, selection becomes single-choice. If
 * isRequired is overridden to true, unchecking the last checked item is undone. setData does not
 * notify the list, so callers use refresh afterwards.
 */
package com.zenbetia.xinao2.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择Adapter抽象类，默认多选
 */
public abstract class ASelectionAdapter<T> extends BaseAdapter {
	private List<T> mList;
	private Activity mContext;

	public ASelectionAdapter(Activity context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// getItem returns null when mList is null, but getCount is then 0, so no rows are bound.
		final T model = (T) getItem(position);

		ViewHolder viewHolder = null;
		if (convertView == null) {
			CheckBox chkBox = new CheckBox(mContext);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			chkBox.setLayoutParams(lp);
			chkBox.setTextSize(15);
			chkBox.setTextColor(Color.BLACK);
			// The listener is attached once, when the view is created. Because recycled views show
			// other items, it reads the current item from the holder tag rather than from
			// position.
			chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					// setChecked during binding also fires this listener. Requiring isPressed lets
					// only user taps change the model.
					if (!buttonView.isPressed()) {
						return;
					}

					T bound = (T) ((ViewHolder) buttonView.getTag()).model;

					// Single-choice mode clears every item before checking the tapped one.
					// Example: A is checked and the user taps B, so A is cleared and then B is
					// set.
					if (!isMultiSelect() && isChecked && mList != null) {
						for (int i = 0; i < mList.size(); i++) {
							setChecked((T) getItem(i), false);
						}
					}

					setChecked(bound, isChecked);

					// Example with isRequired true: only A is checked and the user unchecks A. The
					// scan finds nothing checked, so A is set back to true, and refresh redraws
					// its box as checked.
					if (isRequired()) {
						boolean checked = false;

						if (mList != null) {
							for (int i = 0; i < mList.size(); i++) {
								if (isChecked((T) getItem(i))) {
									checked = true;
								}
							}
						}

						if (!checked) {
							setChecked(bound, true);
						}
					}

					// A full refresh is needed because other rows' check states may have changed
					// too.
					refresh();
				}
			});
			convertView = chkBox;

			viewHolder = new ViewHolder(chkBox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Updates the holder's item before setChecked, so the tag always points at this row's
		// current model.
		viewHolder.model = model;
		viewHolder.cb.setChecked(isChecked(model));
		viewHolder.cb.setText(getName(model));

		return convertView;
	}

	protected abstract String getName(T model);

	protected abstract boolean isChecked(T model);

	protected abstract void setChecked(T model, boolean checked);

	protected boolean isRequired() {
		return false;
	}

	protected boolean isMultiSelect() {
		return true;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public List<T> getData() {
		return mList;
	}

	/**
	 * Does not notify the list; call refresh after setting new data.
	 */
	public void setData(List<T> list) {
		this.mList = list;
	}

	public List<T> getChecked() {
		List<T> list = new ArrayList<T>();

		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				T t = (T) getItem(i);
				if (isChecked(t)) {
					list.add(t);
				}
			}
		}

		return list;
	}

	static class ViewHolder {
		private CheckBox cb;
		private Object model;

		public ViewHolder(CheckBox cb) {
			this.cb = cb;
		}
	}

}

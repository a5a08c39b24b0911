/*
 * Lists question strings as checkboxes and keeps a parallel list of checked flags that callers
 * read through getCheckedList. Setting the data resets every flag to false, and ticking a box
 * writes its state back to the flag at that row's position.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

public class ProjectCheckQuestionAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Activity mContext;
	private List<String> mInfos;
	/**
	 * Holds one flag per question, in the same order as mInfos. getCheckedList returns this live
	 * list rather than a copy.
	 */
	private List<Boolean> checkedInfos;

	public ProjectCheckQuestionAdapter(Activity context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.checkedInfos = new ArrayList<Boolean>();
	}

	/**
	 * infos must be non-null, because initData reads its size. Each call clears any previous
	 * ticks.
	 */
	public void setDataSource(List<String> infos) {
		this.mInfos = infos;
		initData();
	}

	/**
	 * 初始化 checkedInfos
	 */
	private void initData() {
		this.checkedInfos.clear();
		for (int i = 0; i < mInfos.size(); i++) {
			this.checkedInfos.add(i, false);
		}
	}

	public List<Boolean> getCheckedList() {
		return this.checkedInfos;
	}

	@Override
	public int getCount() {
		return mInfos == null ? 0 : mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are plain CheckBox views built in code, and recycled rows are reused by
			// casting.
			convertView = new CheckBox(mContext);
		}
		((CheckBox) convertView).setText(mInfos.get(position));
		((CheckBox) convertView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Removing and then re-adding at the same index replaces the flag in place and
				// keeps the list the same length.
				checkedInfos.remove(position);
				checkedInfos.add(position, isChecked);
			}
		});
		((CheckBox) convertView).setChecked(checkedInfos.get(position));
		return convertView;
	}
}

/*
 * Shows a list of strings as check boxes and tracks each box's state in a parallel Boolean list,
 * index for index with the strings. setDataSource must be given a non-null list before rows are
 * requested, since it rebuilds that list with one flag per string. getCheckedList returns the live
 * list of flags.
 */
package com.zenbetia.xinao2.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

public class ProjectCheckQuestionAdapter extends BaseAdapter {
	private List<String> mInfos;
	private Activity mContext;
	private List<Boolean> checkedInfos;
	
	public ProjectCheckQuestionAdapter(Activity context) {
		mContext = context;
		checkedInfos = new ArrayList<>();
	}
	
	public void setDataSource(List<String> infos){
		this.mInfos = infos;
		initData();
	}
	
	/**
	 * Resets every flag to false, so a new data source starts with nothing ticked; for example,
	 * three strings give [false, false, false].
	 */
	private void initData(){
		checkedInfos.clear();
		for(int i = 0; i < mInfos.size(); i++){
			checkedInfos.add(i, false);
		}
	}
	public List<Boolean> getCheckedList(){
		return checkedInfos;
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
		// A recycled box keeps its old listener until the new one replaces it below. Because the
		// new listener is attached before setChecked, the restore call only writes this row's own
		// stored flag back to itself.
		if(convertView == null){
			CheckBox cb = new CheckBox(mContext);
			convertView = cb;
		}
		((CheckBox) convertView).setText(mInfos.get(position));
		((CheckBox) convertView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Replaces the flag at this row's index, keeping the list the same length as the
				// strings.
				checkedInfos.remove(position);
				checkedInfos.add(position, isChecked);
			}
		});
		((CheckBox) convertView).setChecked(checkedInfos.get(position));
		return convertView;
	}
	
}

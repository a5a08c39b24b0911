/*
 * Shows one checkbox row per PrecedureCommonListModel, labelled with its getDname, and records
 * which rows are checked. The constructor calls initList, which builds two structures the same
 * size as the list: a map from position to checked flag, and a string list whose entries are empty
 * until the row is checked. getView reads the map to restore a row's state and installs a listener
 * that updates both structures. Callers read the selected names through getListData, where each
 * index matches the model list.
 */
package com.zenbetia.xinao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupWindowListviewAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<PrecedureCommonListModel> mInfo;
	
	/**
	 * Holds the name at each checked position and an empty string elsewhere, so it stays
	 * index-aligned with mInfo.
	 */
	private List<String> mInfos;
	private Map<Integer, Boolean> map;
	
	public PopupWindowListviewAdapter(Context mContext, List<PrecedureCommonListModel> mInfo) {
		super();
		this.mContext = mContext;
		this.mInfo = mInfo;
		mInflater = LayoutInflater.from(this.mContext);
		initList();
	}
	
	/**
	 * Sizes both structures to the list given at construction, so getView needs every position to
	 * fall within that size.
	 */
	private void initList() {
		mInfos = new ArrayList<String>();
		map = new HashMap<>();
		for (int i = 0; i < mInfo.size(); i++) {
			mInfos.add(new String());
			map.put(i, false);
		}
	}
	
	/**
	 * Returns the live list rather than a snapshot, so later check changes show up in it.
	 */
	public List<String> getListData() {
		return mInfos;
	}
	
	@Override
	public int getCount() {
		if (mInfo == null) {
			return 0;
		}
		return mInfo.size();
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
		
		ViewHodler viewHodler;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lv_item_checkbox, null);
			viewHodler = new ViewHodler(convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		
		// The listener is replaced before setChecked below, so the setChecked call on a recycled
		// view writes to this position's entries rather than to the row the view showed before.
		viewHodler.cBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				map.remove(position);
				map.put(position, isChecked);
				if (isChecked) {
					mInfos.set(position, mInfo.get(position).getDname());
				} else {
					mInfos.set(position, "");
				}
			}
		});
		
		// Unboxes the stored flag; initList gave every position in range an entry.
		viewHodler.cBox.setChecked(map.get(position));
		viewHodler.cBox.setText(mInfo.get(position).getDname());
		return convertView;
	}

	static class ViewHodler {
		private CheckBox cBox;

		public ViewHodler(View convertView) {
			cBox = convertView.findViewById(R.id.cb_content);
		}
		
	}
}

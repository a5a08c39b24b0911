/*
 * Feeds a list with the search results for unit assignment in a construct task, one row per
 * ConstructTaskUnitModel. Rows reuse recycled views through a ViewHolder stored in the view tag.
 * Each row shows the unit name on its first line. Below it comes a block with the creator, sgdz
 * name, delegation state, creation time and acceptance time, with the numeric status turned into a
 * label.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.ConstructTaskUnitModel;

import java.util.List;

/**
 * 施工任务中，单位指派的搜索结果界面的adapter
 * 
 *
 */
public class ConstructTaskUnitAdapter extends BaseAdapter{
	private Activity activity;
	/**
	 * Stored as passed in and read directly by getCount and getView, so it must not be null.
	 */
	private List<ConstructTaskUnitModel> list;
	
	public ConstructTaskUnitAdapter(Activity activity, List<ConstructTaskUnitModel> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its holder cached in the tag only when nothing is recycled.
		// Otherwise the cached holder is reused and no views are looked up again.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.lv_item_single_selection_nofengexian, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
			
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ConstructTaskUnitModel model = this.list.get(position);
		
		StringBuilder firstStr = new StringBuilder();
		StringBuilder secondStr = new StringBuilder();
		String delim = activity.getString(R.string.title_content_delimeter);
		
		String state = model.getWpstatus();
		String stateStr = "";
		
		// The status must parse as an integer. 0 maps to a delegation-specific wording of state 0,
		// 1 and 2 map to the shared state strings, and any other value leaves the label empty.
		switch (Integer.valueOf(state)) {
		case 0 : {
			stateStr = activity.getString(R.string.construct_task_wpstate_0_weituo);
		}
			break;
		case 1 : {
			stateStr = activity.getString(R.string.construct_task_wpstate_1);
		}
			break;
		case 2 : {
			stateStr = activity.getString(R.string.construct_task_wpstate_2);
		}
			break;
		}
		
		firstStr.append(activity.getString(R.string.construct_task_unitname)).append(delim).append(model.getUnitname());
		// Each value follows its label and the delimiter, and lines are joined by newlines. The
		// acceptance time ends the block without one.
		secondStr.append(activity.getString(R.string.construct_task_entrust_people)).append(delim)
		.append(model.getCreater()).append("\n").append(activity.getString(R.string.construct_task_sgdz)).append(delim).append(model.getSgdzname()).append("\n")
		.append(activity.getString(R.string.construct_task_state)).append(delim).append(stateStr).append("\n").append(activity.getString(R.string.construct_task_entrust_date)).append(delim).append(model.getCreatetime()).append("\n")
		.append(activity.getString(R.string.construct_task_accept_date)).append(delim).append(model.getGettime());
		
		viewHolder.tv_first.setText(firstStr);
		viewHolder.tv_second.setText(secondStr);
		
		return convertView;
	}
	
	/**
	 * Holds the two text views, found once per inflated row.
	 */
	class ViewHolder {
		
		private TextView tv_first;
		private TextView tv_second;
		
		public ViewHolder(View view){
			tv_first = view.findViewById(R.id.tv_first);
			tv_second = view.findViewById(R.id.tv_second);
		}
		
	}

}

/*
 * Shows each quality spot check problem as a two-line row: classify and item joined by a hyphen on
 * top, and below it the change status, creator and creation time, each as a label, a delimiter and
 * a value. Rows are recycled through a ViewHolder kept in the view's tag, and both texts are
 * rebuilt from the item's attributes on every getView call.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProblemResponse.GetProblemAttributes;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProblemResponse.ProblemAttributes;

import java.util.List;

public class QualitySpotCheckProblemAdapter extends BaseAdapter {

	private Activity activity;
	private List<ProblemAttributes> list;
	
	public QualitySpotCheckProblemAdapter(Activity activity ,List<ProblemAttributes> list){
		this.activity=activity;
		this.list=list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.lv_item_single_selection, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProblemAttributes problemAttributes=list.get(position);
		GetProblemAttributes attributes=problemAttributes.getAttributes();
		String delimeter = activity.getString(R.string.title_content_delimeter);
		StringBuilder builder1=new StringBuilder();
		StringBuilder builder2=new StringBuilder();
		// The pstate value sets the change status text: "1" gives the needs-change label, "2"
		// gives the change-complete label, and anything else leaves it blank.
		String ptype=attributes.getPstate();
		String changeType="";
		// Skipping an empty pstate keeps Integer.valueOf from throwing NumberFormatException on an
		// empty string; a non-empty value must still be numeric.
		if(!ptype.isEmpty()){
			switch (Integer.valueOf(ptype)) {
			case 1:
				changeType=activity.getString(R.string.quality_spot_problem_need_change);
				break;
			case 2:
				changeType=activity.getString(R.string.quality_spot_problem_complete_change);
				break;
			default:
				break;
			}
		}
		// For example, classify "A" and item "B" give the top line "A-B".
		builder1.append(attributes.getClassify());
		builder1.append("-");
		builder1.append(attributes.getItem());
		
		// Three lines joined by newlines with none after the last; the creator label is the same
		// string resource the spot check list rows use, while the time label is its own
		// create-time string.
		builder2.append(activity.getString(R.string.quality_spot_check_problem_change_detail));
		builder2.append(delimeter);
		builder2.append(changeType);
		
		builder2.append("\n");
		builder2.append(activity.getString(R.string.quality_spot_check_list_creater));
		builder2.append(delimeter);
		builder2.append(attributes.getCreater());
		
		builder2.append("\n");
		builder2.append(activity.getString(R.string.quality_spot_check_list_create_time));
		builder2.append(delimeter);
		builder2.append(attributes.getCreatetime());

		holder.tvFirst.setText(builder1.toString());
		holder.tvSecond.setText(builder2.toString());
		return convertView;
	}

	static class ViewHolder {
		private TextView tvFirst;
		private TextView tvSecond;

		public ViewHolder(View view) {
			tvFirst = view.findViewById(R.id.tv_first);
			tvSecond = view.findViewById(R.id.tv_second);
		}
	}

}

/*
 * Shows each quality spot check record as a two-line list row: the record's name on top, and below
 * it state, check time, creator and checker, each as a label, a shared delimiter and the value.
 * getView recycles rows through a ViewHolder stored as the view's tag and rebuilds both texts from
 * the item's attributes on every call. The adapter keeps the list reference it was given, so later
 * changes to that list show once the list view is refreshed.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckListResponse.GetQualitySpotAttributes;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckListResponse.GetQualitySpotAttributesList;

import java.util.List;

public class QualitySpotCheckListAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Backing rows: getCount, getItem and getView all index into this list, so valid positions run
	 * from 0 to size minus one.
	 */
	private List<GetQualitySpotAttributesList> list;
	
	public QualitySpotCheckListAdapter(Activity activity ,List<GetQualitySpotAttributesList> list){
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
		// The position itself serves as the row id, so an id follows the slot, not the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when nothing can be recycled; a recycled row already carries
		// its holder as its tag, which saves the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.lv_item_single_selection, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetQualitySpotAttributesList getQualitySpotAttributesList=list.get(position);
		GetQualitySpotAttributes attributes=getQualitySpotAttributesList.getAttributes();
		String delimeter = activity.getString(R.string.title_content_delimeter);
		StringBuilder builder1=new StringBuilder();
		StringBuilder builder2=new StringBuilder();
		String state="";
		// The state text is parsed as an integer, so it must be numeric; codes 1, 2 and 3 pick
		// their own label, and any other code leaves the state blank after the delimiter.
		switch (Integer.valueOf(attributes.getState())) {
		case 1:
			state=activity.getString(R.string.quality_spot_check_list_state_1);
			break;
		case 2:
			state=activity.getString(R.string.quality_spot_check_list_state_2);
			break;
		case 3:
			state=activity.getString(R.string.quality_spot_check_list_state_3);
			break;
		default:
			break;
		}
		// builder2 becomes four lines joined by newlines, with no newline after the last: state,
		// check time from getCtime, creator, then checker.
		builder1.append(attributes.getName());
		builder2.append(activity.getString(R.string.quality_spot_check_list_state));
		builder2.append(delimeter);
		builder2.append(state);
		
		builder2.append("\n");
		builder2.append(activity.getString(R.string.quality_spot_check_list_check_time));
		builder2.append(delimeter);
		builder2.append(attributes.getCtime());
		
		builder2.append("\n");
		builder2.append(activity.getString(R.string.quality_spot_check_list_creater));
		builder2.append(delimeter);
		builder2.append(attributes.getCreater());
		
		builder2.append("\n");
		builder2.append(activity.getString(R.string.quality_spot_check_list_checker));
		builder2.append(delimeter);
		builder2.append(attributes.getChecker());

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

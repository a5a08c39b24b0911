/*
 * Shows DangerOperationListModel records, one danger_operation_list_item row each. Each row
 * carries the record's name plus status, time and remaining time, each formatted into its own
 * string resource template. Rows are recycled through a ViewHolder stored as the view's tag, and
 * every field is rebound on each call.
 */
package com.zenbetia.xinao.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.DangerOperation.DangerOperationListModel;

import java.util.List;

 public class ApplyListAdapter extends BaseAdapter {
	
	private Resources mResources;
	private Context mContext;
	private List<DangerOperationListModel> mList;
	private LayoutInflater mLayoutInflater;
	
	public ApplyListAdapter(Context context, List<DangerOperationListModel> list) {
		mContext = context;
		mList=list;
		mLayoutInflater = LayoutInflater.from(mContext);
		 mResources = mContext.getResources();
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows. getItem and getView read mList directly and are meant
		// only for positions below this count.
		return mList == null ? 0: mList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the item root's layout parameters from XML are
			// not applied against the list.
			convertView = mLayoutInflater.inflate(R.layout.danger_operation_list_item, null);
			viewHolder.tvName = convertView.findViewById(R.id.tv_list_name);
			viewHolder.tvStatus = convertView.findViewById(R.id.tv_apply_status);
			viewHolder.tvTime = convertView.findViewById(R.id.tv_apply_time);
			viewHolder.tvLestTime = convertView.findViewById(R.id.tv_residue_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		DangerOperationListModel operationListModel= mList.get(position);
		viewHolder.tvName.setText(operationListModel.getListName());
		// Each of these string resources is used as a String.format template and receives exactly
		// one String argument.
		viewHolder.tvStatus.setText(fomartString(R.string.danger_operation_apply_status, operationListModel.getApplyStatus()));
		viewHolder.tvTime.setText(fomartString(R.string.danger_operation_apply_time, operationListModel.getTime()));
		viewHolder.tvLestTime.setText(fomartString(R.string.danger_operation_lest_time, operationListModel.getResidueTime()));
		return convertView;
	}
	
	private String fomartString(int id, String mContent) {
		
		
		// Fills the single argument into the resource template. For example, a template "Status:
		// %s" with "done" gives "Status: done". A template with more specifiers than arguments
		// makes String.format throw.
		String content = String.format(mResources.getString(id), mContent);
		
		return content;
	}
	
	public static class ViewHolder {
		private TextView tvName;
		private TextView tvStatus;
		private TextView tvTime;
		private TextView tvLestTime;
	}
}

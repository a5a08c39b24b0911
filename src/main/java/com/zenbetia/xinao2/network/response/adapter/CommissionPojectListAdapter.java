/*
 * Backs a ListView with one row per CommissionProjectModel. The top line of each row shows the
 * project name, and the bottom line shows a three-line description built from localized labels.
 * setDataSource replaces the backing list and triggers a redraw. getView inflates a row or reuses
 * one, caching its two TextViews in a ViewHolder stored as the view's tag.
 */
package com.zenbetia.xinao2.network.response.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.CommissionProjectModel;

import java.util.List;

public class CommissionPojectListAdapter extends BaseAdapter{
	
	private List<CommissionProjectModel> mInfos;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public CommissionPojectListAdapter(Activity context) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setDataSource(List<CommissionProjectModel> infos){
		mInfos = infos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows until setDataSource has
		// supplied data.
		return mInfos == null ? 0 : mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Callers get no item object from here; rows are rendered straight from mInfos in getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		CommissionProjectModel model = mInfos.get(position);
		// A reused row already carries its holder in the tag, so findViewById runs only once for
		// each inflated row.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.lv_item_single_selection, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvFirst.setText(model.getProname());
		holder.tvSecond.setText(getDescription(model));
		return convertView;
	}
	
	/**
	 * Joins three label/value pairs with the shared delimiter string and newlines: project
	 * definition with procode, then the phase label with opername, then start time with dtime.
	 */
	private CharSequence getDescription(CommissionProjectModel model){
		String s = mContext.getString(R.string.title_content_delimeter);
		return mContext.getString(R.string.project_definition) + s + model.getProcode() + "\n" +
				mContext.getString(R.string.project_jiduan) + s + model.getOpername() + "\n" +
				mContext.getString(R.string.pro_start_time) + s + model.getDtime();
	}
	
	static class ViewHolder{
		private TextView tvFirst;
		private TextView tvSecond;
		
		public ViewHolder(View view) {
			super();
			tvFirst = view.findViewById(R.id.tv_first);
			tvSecond = view.findViewById(R.id.tv_second);
		}
	}

}

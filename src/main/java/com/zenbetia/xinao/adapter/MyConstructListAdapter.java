/*
 * Shows a list of key/value pairs as read-only form rows, each with a title and a disabled edit
 * field holding the value. The list passed to either constructor is held directly and read on
 * every call, so changes to it appear after the owner refreshes the adapter. The fragment
 * constructor takes its context from the fragment's activity, so the fragment must be attached
 * when it is called, or row inflation gets a null context.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.constructtask.ConstructProjectDefaut;
import com.zenbetia.xinao.ui.constructTask.ConstructTaskAppointFragment;

import java.util.List;

public class MyConstructListAdapter extends BaseAdapter{
	private List<ConstructProjectDefaut> list;
	private Context activity;
	
	public MyConstructListAdapter(List<ConstructProjectDefaut> defautsList,Activity activity) {
		this.list=defautsList;
		this.activity=activity;
	}
	/**
	 * Holds the views of one row; the star marker is hidden once when the row is inflated.
	 */
	class ViewHolder {
		private TextView tvTitle, tvStar;
		private EditText etText;
	}
	public MyConstructListAdapter(List<ConstructProjectDefaut> defautsList,ConstructTaskAppointFragment ctaf) {
		this.list=defautsList;
		this.activity=ctaf.getActivity();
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
		// The position doubles as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		
		if(null ==convertView){
			convertView = LayoutInflater.from(activity).inflate(R.layout.lv_form_item_text, null);
			mHolder=new ViewHolder();
			mHolder.tvTitle=convertView.findViewById(R.id.tv_title);
			mHolder.tvStar=convertView.findViewById(R.id.tv_star);
			mHolder.tvStar.setVisibility(View.GONE);
			mHolder.etText=convertView.findViewById(R.id.view_value);
			convertView.setTag(mHolder);
			
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		ConstructProjectDefaut model=list.get(position);
		mHolder.tvTitle.setText(model.getKey());
		mHolder.etText.setText(model.getValue());
		// Disabling the edit field on every bind keeps the value read-only, including in recycled
		// rows.
		mHolder.etText.setEnabled(false);
		return convertView;
	}

}

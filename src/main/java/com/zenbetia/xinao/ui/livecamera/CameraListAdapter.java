/*
 * List adapter that shows one row per CameraOrganisation with only its name, using the
 * single-selection row layout with the second text, the distance and the divider hidden.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;

public class CameraListAdapter extends ArrayListAdapter<CameraOrganisation> {

	private LayoutInflater inflater;

	public CameraListAdapter(Activity context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows come from the ArrayListAdapter list by position; each group id must be non-null,
		// since equals is called on it.
		CameraOrganisation camera = getList().get(position);
		
		// A recycled row is reused only when its id tag matches this group. Otherwise a new row
		// is inflated and tagged with the group id and its holder.
		if(convertView == null || !camera.getId().equals(convertView.getTag(R.id.lv_item_view_tag_key))){
			// Inflated with no parent, so root layout attributes in the row layout are not
			// applied.
			convertView = inflater.inflate(R.layout.lv_item_single_selection, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.lv_item_view_tag_key, camera.getId());
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvFirst.setText(camera.getName());
		// INVISIBLE keeps the space of the second text and the distance, while GONE removes the
		// divider entirely.
		holder.tvDistance.setVisibility(View.INVISIBLE);
		holder.tvSecond.setVisibility(View.INVISIBLE);
		holder.fengexian.setVisibility(View.GONE);
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so a reused row skips findViewById.
	 */
	static class ViewHolder {
		private TextView tvFirst;
		private TextView tvSecond;
		private ImageView ivRightArrow;
		private TextView tvDistance;
		private View fengexian;
		public ViewHolder(View view) {
			fengexian = view.findViewById(R.id.fengexian);
			tvFirst = view.findViewById(R.id.tv_first);
			tvSecond = view.findViewById(R.id.tv_second);
			ivRightArrow = view.findViewById(R.id.iv_right_arrow);
			tvDistance = view.findViewById(R.id.tv_distance);
		}
	}

}

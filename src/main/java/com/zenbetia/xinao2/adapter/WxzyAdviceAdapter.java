/*
 * Shows a read-only list of WxzyCheckAdviceModel rows. Each row is labelled by its type and
 * displays its content in a disabled EditText, with views recycled through a ViewHolder kept in
 * the view tag.
 */
package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.model.business.WxzyCheckAdviceModel;

import java.util.List;

public class WxzyAdviceAdapter extends BaseAdapter {
	private List<WxzyCheckAdviceModel> mInfos;
	private Context mContext;
	private LayoutInflater mInflater;

	public WxzyAdviceAdapter(Context context, List<WxzyCheckAdviceModel> infos) {
		mContext = context;
		mInfos = infos;
		mInflater = LayoutInflater.from(mContext);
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
		ViewHolder viewHolder;
		// A new view is inflated only when none is recycled; otherwise the holder saved in the tag
		// skips the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lv_item_danger_advice, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		WxzyCheckAdviceModel info = mInfos.get(position);
		// Types 0, 1 and 2 each map to a fixed label string; any other type leaves whatever label
		// and text the recycled view already showed.
		switch (info.getType()) {
			case 0:
				viewHolder.tvName.setText(R.string.spyxsj);
				viewHolder.etName.setText(info.getContent());
				break;
			case 1:
				viewHolder.tvName.setText(R.string.xmaqzrr);
				viewHolder.etName.setText(info.getContent());
				break;
			case 2:
				viewHolder.tvName.setText(R.string.wxxmfzr);
				viewHolder.etName.setText(info.getContent());
				break;
			default:
				break;
		}
		// The field is always disabled, so the list only displays content and never edits it.
		viewHolder.etName.setEnabled(false);
		return convertView;
	}

	public  static class ViewHolder {
		private TextView tvName;
		private EditText etName;

		public ViewHolder(View convertView) {
			tvName = convertView.findViewById(R.id.tv_name);
			etName = convertView.findViewById(R.id.et_name);
		}
	}
}

package com.zenbetia.xinao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.model.GetProProcess.Processes;

/**
 * 项目工序列表：每行显示工序名称。
 */
public class ProcessesListAdapter extends ArrayListAdapter<Processes> {

	public ProcessesListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.lv_item_single_selection, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Processes processes = getItem(position);
		holder.tvFirst.setText(processes.getProcessName());
		holder.tvSecond.setVisibility(View.GONE);
		return convertView;
	}

	static class ViewHolder {
		final TextView tvFirst;
		final TextView tvSecond;

		ViewHolder(View view) {
			tvFirst = view.findViewById(R.id.tv_first);
			tvSecond = view.findViewById(R.id.tv_second);
		}
	}
}

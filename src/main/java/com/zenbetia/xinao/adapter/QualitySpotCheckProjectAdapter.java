package com.zenbetia.xinao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProjectResponse.QualitySpotProject;

import java.util.List;

/**
 * 质量抽查的项目列表：第一行项目名称，第二行项目定义、项目类型和地址。
 */
public class QualitySpotCheckProjectAdapter extends ArrayListAdapter<QualitySpotProject> {

	public QualitySpotCheckProjectAdapter(Context context, List<QualitySpotProject> projects) {
		super(context);
		setList(projects);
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
		QualitySpotProject project = getItem(position);
		holder.tvFirst.setText(project.getName());
		StringBuilder sb = new StringBuilder();
		sb.append("项目定义：").append(nullToEmpty(project.getCode()));
		sb.append("\n项目类型：").append(nullToEmpty(project.getTypename()));
		if (!TextUtils.isEmpty(project.getAddress())) {
			sb.append("\n地址：").append(project.getAddress());
		}
		holder.tvSecond.setText(sb.toString());
		return convertView;
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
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

/*
 * Lists per-project sign summaries: the project's name on top and, below it, its definition, a
 * type label and a formatted sign count. Each row is tagged with both a ViewHolder and, under a
 * separate key, the project id. A row is reused only when that id matches the project at the
 * current position.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.spot.sign.ProjectSignSummary;

public class StationCheckSummaryAdapter extends
		ArrayListAdapter<ProjectSignSummary> {

	private LayoutInflater inflater;

	public StationCheckSummaryAdapter(Activity context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectSignSummary sign = getList().get(position);
		ViewHolder holder = null;
		// A row built for a different project is dropped and a new one inflated, so a recycled
		// view is reused only for the same project id.
		if (convertView == null
				|| !sign.getProject().getId()
						.equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
			convertView = inflater.inflate(
					R.layout.lv_item_single_selection_nofengexian_arrow, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.lv_item_view_tag_key, sign.getProject()
					.getId());
			// Both tags are set on a new row, because the else branch relies on the default tag
			// holding the ViewHolder.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvFirst.setText(sign.getProject().getName());
		holder.tvSecond.setText(getDescription(sign));
		return convertView;
	}

	private String getDescription(ProjectSignSummary sign) {
		Project project = sign.getProject();
		String typeName = "";
		// A switch on a String needs a non-null type id; ids "1" to "6" each pick a fixed label,
		// and any other id leaves the type blank.
		switch (project.getTypeid()) {
		case "1":
			typeName = "\u5de5\u5546\u6237";
			break;
		case "2":
			typeName = "\u6c11\u7528\u6237";
			break;
		case "3":
			typeName = "\u5e02\u653f\u4e2d\u538b";
			break;
		case "4":
			typeName = "(\u6b21)\u9ad8\u538b";
			break;
		case "5":
			typeName = "\u4f9b\u6696\u5de5\u7a0b";
			break;
		case "6":
			typeName = "\u6cdb\u80fd\u5de5\u7a0b";
			break;
		default:
			break;
		}
		String delimeter = getContext().getString(R.string.title_content_delimeter);
		// Three lines: definition, type, then the count text. For example, a sign count of 4 is
		// passed as "4" into the project_station_check_count format string.
		String desc = getContext().getString(R.string.project_definition)
				+ delimeter + project.getDefinition() + "\n"
				+ getContext().getString(R.string.project_type) + delimeter
				+ typeName + "\n"
				+ String.format(getContext().getString(R.string.project_station_check_count), String.valueOf(sign.getSignCount()));
		return desc;
	}

	static class ViewHolder {
		private TextView tvFirst;
		private TextView tvSecond;
		private ImageView ivRightArrow;

		public ViewHolder(View view) {
			tvFirst = view.findViewById(R.id.tv_first);
			tvSecond = view.findViewById(R.id.tv_second);
			ivRightArrow = view.findViewById(R.id.iv_right_arrow);
		}
	}
}

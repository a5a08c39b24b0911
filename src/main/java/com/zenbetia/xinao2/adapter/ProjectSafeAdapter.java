/*
 * Binds ProjectSafeInfo items to list rows showing the name, a five-line description and a
 * formatted distance that is always made visible. Rows are reused through a ViewHolder kept in the
 * view tag. The description joins localized labels to values with a shared delimiter and lists the
 * site team leaders found among the project's people.
 */
package com.zenbetia.xinao2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao2.network.response.model.ProjectInfo.ProjectMan;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.ProjectSafeInfo;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.List;

public class ProjectSafeAdapter extends ArrayListAdapter<ProjectSafeInfo> {
	private LayoutInflater mInflater;
	
	public ProjectSafeAdapter(Activity context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is fetched on every bind, so position must be valid for getList().
		ProjectSafeInfo prjInfo = getList().get(position);
		ViewHolder holder = null;
		if (convertView == null){
			convertView = mInflater.inflate(R.layout.lv_item_single_selection_nofengexian, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, so a recycled row always shows its distance.
		holder.tvDistance.setVisibility(View.VISIBLE);
		holder.tvFirst.setText(prjInfo.getName());
		holder.tvSecond.setText(getDescription(prjInfo));
		holder.tvDistance.setText(DistanceUtil.autoFitDistance(prjInfo.getDistance(), getContext()));
		return convertView;
	}
	
	static class ViewHolder {
		private TextView tvFirst;
		private TextView tvSecond;
		private TextView tvDistance;
		
		public ViewHolder(View view) {
			tvFirst = view.findViewById(R.id.tv_first);
			tvSecond = view.findViewById(R.id.tv_second);
			tvDistance = view.findViewById(R.id.tv_distance);
		}
	}
	
	private String getDescription(ProjectSafeInfo project) {
		String delimeter = getContext().getString(R.string.title_content_delimeter);
		Activity ctx = getContext();
		StringBuilder sb = new StringBuilder();
		sb.append(ctx.getString(R.string.project_definition)).append(delimeter).append(project.getCode()).append("\n");
		sb.append(ctx.getString(R.string.project_type)).append(delimeter).append(project.getTypeName()).append("\n");
		sb.append(ctx.getString(R.string.project_current_phase)).append(delimeter).append(project.getProcessName()).append("\n");
		sb.append(ctx.getString(R.string.project_shigong_duizhang)).append(delimeter).append(getSgdz(project)).append("\n");
		// A negative count is clamped to 0 before display.
		int jdnum = project.getCountjd();
		jdnum = jdnum < 0 ? 0 : jdnum;
		// The last line pairs two labels and two values with slashes. For example, a wtype of 3
		// and a count of -1 give label1/label2, the delimiter, then 3/0.
		sb.append(ctx.getString(R.string.prj_safe_wxzy_num)).append("/").append(ctx.getString(R.string.prj_safe_jd_num)).append(delimeter)
				.append(project.getWtype()).append('/').append(jdnum);
		return sb.toString();
	}
	
	/**
	 * Collects, in list order, the usernames of men whose type equals "sgdz" into a comma list and
	 * cuts the trailing comma. For example, B then C yields "B,C", and no match yields an empty
	 * string. Here equals is called on the type itself, so every man needs a non-null type.
	 */
	private String getSgdz(ProjectSafeInfo project) {
		StringBuilder sb = new StringBuilder();
		List<ProjectMan> men = project.getMen();
		for(ProjectMan man : men) {
			if(man.getType().equals("sgdz")) {
				sb.append(man.getUsername()).append(",");
			}
		}
		
		if(sb.length() == 0) {
			return "";
		}
		
		return sb.substring(0, sb.length() - 1);
	}
}

/*
 * Lists the records of one ProjectSafeInfo, given at construction; each ProjectSafeJdInfo row
 * shows that project's name and type alongside the record's times, creator and work types. The
 * distance view is hidden on every row, and rows are reused through a ViewHolder kept in the view
 * tag.
 */
package com.zenbetia.xinao2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.ProjectSafeInfo;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.ProjectSafeJdInfo;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.ProjectSafeWxType;

import java.util.List;

public class ProjectSafeInfoAdapter extends ArrayListAdapter<ProjectSafeJdInfo> {

	private LayoutInflater mInflater;
	/**
	 * Shared by every row, so all rows show the same title and type; it must be non-null before
	 * the first bind.
	 */
	private ProjectSafeInfo projectInfo;
	
	public ProjectSafeInfoAdapter(Activity context, ProjectSafeInfo projectInfo) {
		super(context);
		mInflater = LayoutInflater.from(context);
		this.projectInfo = projectInfo;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectSafeJdInfo jdinfo = getList().get(position);
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.lv_item_single_selection_nofengexian, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on each bind, so a recycled row never shows a distance.
		holder.tvDistance.setVisibility(View.GONE);
		holder.tvFirst.setText(projectInfo.getName());
		holder.tvSecond.setText(getDescription(jdinfo));
		
		return convertView;
	}
	
	private String getDescription(ProjectSafeJdInfo jdinfo) {
		// Uses a fixed separator rather than the delimiter resource read by the other adapters.
		String delimeter = ": ";
		Activity ctx = getContext();
		return ctx.getString(R.string.project_type) + delimeter + projectInfo.getTypeName() + "\n" +
				ctx.getString(R.string.prj_safe_jd_time) + delimeter + jdinfo.getJdtime() + "\n" + 
				ctx.getString(R.string.prj_safe_jd_report_time) + delimeter + jdinfo.getCreatetime() + "\n" + 
				ctx.getString(R.string.prj_safe_jd_man) + delimeter + jdinfo.getCreater() + "\n" +
				ctx.getString(R.string.prj_safe_jd_wxzy_type) + delimeter + getWxzy(jdinfo);
	}

	/**
	 * Returns the fixed placeholder string when the record's iswxzy flag is zero or negative, or
	 * when ListUtil reports its type list empty. Otherwise it joins, with commas, the names of
	 * types that have a non-empty sgid and cuts the trailing comma. For example, types (s1, N1),
	 * (empty, N2), (s3, N3) give "N1,N3". If no type has an sgid the result is an empty string,
	 * not the placeholder.
	 */
	public String getWxzy(ProjectSafeJdInfo jdinfo) {
		if (jdinfo.getIswxzy() <= 0) {
			return "无";
		}
		List<ProjectSafeWxType> wxTypes = jdinfo.getWtype();
		if (ListUtil.isEmpty(wxTypes)) {
			return "无";
		}
		StringBuilder sb = new StringBuilder();
		for (ProjectSafeWxType wtype : wxTypes) {
			if (!StringUtil.isEmpty(wtype.getSgid())) {
				sb.append(wtype.getSname()).append(",");
			}
		}
		if (sb.length() == 0) {
			return "";
		}
		return sb.substring(0, sb.length() - 1);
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
}

/*
 * Binds CheckListEventModel items to list rows, each showing the name, a multi-line description
 * and a formatted distance. getView reuses inflated rows through a ViewHolder kept in the view
 * tag. It also calls two protected hooks, isShowDistance and getDescription, so a subclass can
 * leave the distance hidden or replace the description text. The description is built from
 * localized labels joined to values by a shared delimiter resource, one label per line.
 */
package com.zenbetia.xinao2.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao2.model.business.CheckListEventModel;
import com.zenbetia.xinao2.model.business.ProjectCheckPeopleModel;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.List;

public class ProjectCheckAdapter extends ArrayListAdapter<CheckListEventModel> {
	private LayoutInflater mInflater;
	
	public ProjectCheckAdapter(Activity context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Hook read on every bind. When it returns false, getView leaves the distance view's
	 * visibility untouched, so it stays as inflated or as it was on the recycled row.
	 */
	protected boolean isShowDistance(){
		return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is read from the live list on each bind, so position must lie inside getList()
		// at the time of the call.
		final CheckListEventModel project = getList().get(position);
		ViewHolder holder = null;
		// On first use a row inflates the layout and caches its three text views in a ViewHolder
		// stored as the view tag. Recycled rows get the holder back from the tag and skip the
		// findViewById lookups.
		if (convertView == null){
			convertView = mInflater.inflate(R.layout.lv_item_single_selection_nofengexian, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(this.isShowDistance()){
			holder.tvDistance.setVisibility(View.VISIBLE);
		}
		holder.tvFirst.setText(project.getName());
		holder.tvSecond.setText(getDescription(project));
		// DistanceUtil formats the raw distance for display using the adapter's context.
		holder.tvDistance.setText(DistanceUtil.autoFitDistance(project.getDistance(), getContext()));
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
	
	/**
	 * Builds five lines, each as label + delimiter + value, separated by newlines with none after
	 * the last. The site-team-leader value comes from getSgdzName, and a subclass may override
	 * this whole method.
	 */
	protected String getDescription(CheckListEventModel project) {
		String delimeter=getContext().getString(R.string.title_content_delimeter);
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(getContext().getString(R.string.project_definition)).append(delimeter).append(project.getCode()).append("\n");
		strBuilder.append(getContext().getString(R.string.project_current_phase)).append(delimeter).append(project.getCurrentPhase()).append("\n");
		strBuilder.append(getContext().getString(R.string.project_shigong_duizhang)).append(delimeter).append(getSgdzName(project)).append("\n");
		String eventCount = "";
		// An empty or null count is shown as 0 rather than left blank.
		if (TextUtils.isEmpty(project.getCountzg())){
			eventCount = "0";
		} else {
			eventCount = project.getCountzg();
		}
		strBuilder.append(getContext().getString(R.string.quality_change_event_count)).append(delimeter).append(eventCount).append("\n");
		strBuilder.append(getContext().getString(R.string.wt_complete)).append(delimeter).append(project.getWtcom());
		return strBuilder.toString();
	}
	
	/**
	 * Joins, in list order and with commas, the usernames of every person whose type is "sgdz".
	 * For users A and B this builds "A,B," and the trailing comma is cut to give "A,B"; no match
	 * returns an empty string. Calling equals on the literal means a null type just doesn't match.
	 */
	private String getSgdzName(CheckListEventModel project) {
		StringBuilder sb = new StringBuilder();
		List<ProjectCheckPeopleModel> mensInfo = project.getMensInfo();
		for(ProjectCheckPeopleModel man : mensInfo){
			if("sgdz".equals(man.getType())){
				sb.append(man.getUsername()).append(",");
			}
		}
		if(sb.length() == 0){
			return "";
		}
		return sb.substring(0, sb.length() - 1);
	}
	
	private String getJlName(CheckListEventModel project){
		List<ProjectCheckPeopleModel> mensInfo = project.getMensInfo();
		String name = null;
		for(ProjectCheckPeopleModel projectCheckPeopleModel:mensInfo){
			if("jl".equals(projectCheckPeopleModel.getType())){
				name = projectCheckPeopleModel.getUsername();
			}
		}
		return name;
	}
	private Object getxcgly(CheckListEventModel project) {
		String name = null;
		List<ProjectCheckPeopleModel> mens = project.getMensInfo();
		for(ProjectCheckPeopleModel projectCheckPeopleModel:mens){
			if("xcglyfzr".equals(projectCheckPeopleModel.getType())){
				name = projectCheckPeopleModel.getUsername();
			}
		}
		return name;
	}
}

/*
 * Binds Project items to rows with a pin button: pinning moves a project to the head of the list
 * and greys its row, and unpinning moves it to the end. Rows are reused only when a tag built from
 * the project id and its pinned flag matches, and pinned rows are always inflated fresh. This
 * matters because the grey background and button text are set for pinned rows but never reset. A
 * row click is passed to an optional onProjectItemClick callback with its position.
 */
package com.zenbetia.xinao2.adapter;

import android.widget.Toast;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

public class ProjectProgressAdapter extends ArrayListAdapter<Project> {
	private LayoutInflater mInflater;
	/**
	 * Optional; when it is null the rows get no click listener.
	 */
	public AProjectListActivity.onProjectItemClick onProjectItemClick;

	public ProjectProgressAdapter(Activity context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	public ProjectProgressAdapter(Activity context,AProjectListActivity.onProjectItemClick onProjectItemClick) {
		super(context);
		mInflater = LayoutInflater.from(context);
		this.onProjectItemClick = onProjectItemClick;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Project project = getList().get(position);
		ViewHolder holder = null;
		// The tag key is the id string joined with the pinned flag, so id "42" unpinned gives
		// "42false". A recycled row whose key differs, and any pinned project, gets a newly
		// inflated view, so no grey background or pinned button text carries over to another row.
		if (convertView == null || !(project.getId() + project.isTop()).equals(convertView.getTag(R.id.lv_item_view_tag_key)) || project.isTop() == true){
			convertView = mInflater.inflate(R.layout.lv_item_single_selection_del, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.lv_item_view_tag_key, project.getId() + project.isTop());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvDistance.setVisibility(View.VISIBLE);
		holder.tvFirst.setText(project.getName());
		holder.tvSecond.setText(getDescription(project));
		holder.tvDistance.setText(DistanceUtil.autoFitDistance(project.getDistance(), getContext()));

		holder.btnzhiding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-reads the item at click time, since the list may have been reordered after
				// this row was bound.
				Project project_t = getList().get(position);
				// Unpinning is always allowed. Pinning requires canTop to find no pinned project
				// with the same definition; otherwise a long toast is shown and the list is left
				// unchanged.
				if(project_t.isTop() == true || canTop(project_t)){
					Project temp = getList().remove(position);
					if (temp.isTop()){
						temp.setTop(false);
						// An unpinned project is re-added at the end only if it has a creation
						// date; without one it stays out of the list.
						if(!TextUtils.isEmpty(temp.getCreatedOn())) {
							getList().add(getList().size(), temp);
						}
						ProjectProgressAdapter.this.notifyDataSetChanged();
						// stickProject receives the definition of the project this row was bound
						// to when getView ran.
						stickProject(project.getDefinition());
					} else {
						temp.setTop(true);
						// Pinning inserts at index 0, so the most recently pinned project leads
						// the list.
						getList().add(0, temp);
						ProjectProgressAdapter.this.notifyDataSetChanged();
						stickProject(project.getDefinition());
					}
				} else {
					ToastUtil.show(getContext(), "已存在置顶项目", Toast.LENGTH_LONG);
				}
			}
		});

		if (project.isTop() == true){
			holder.ll_root.setBackgroundColor(getContext().getResources().getColor(R.color.grey_400));
			holder.btnzhiding.setText("取消置顶");
		}

		if (onProjectItemClick != null){
			holder.ll_root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onProjectItemClick.onItemClick(position);
				}
			});
		}
		return convertView;
	}



	static class ViewHolder {
		private TextView tvFirst;
		private TextView tvSecond;
		private TextView tvDistance;
		private Button btnzhiding;
		private LinearLayout ll_root;

		public ViewHolder(View view) {
			tvFirst = view.findViewById(R.id.tv_first);
			tvSecond = view.findViewById(R.id.tv_second);
			tvDistance = view.findViewById(R.id.tv_distance);
			btnzhiding = view.findViewById(R.id.btnzhiding);
			ll_root = view.findViewById(R.id.ll_root);
		}
	}

	/**
	 * Pinned projects show only the definition line. Others add phase, type and the site team
	 * leader from the personnel info, with the last line having no trailing newline.
	 */
	private String getDescription(Project project) {
		
		String delimeter=getContext().getString(R.string.title_content_delimeter);
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(getContext().getString(R.string.project_definition)).append(delimeter).append(project.getDefinition()).append("\n");
		if (project.isTop() == true){
			return strBuilder.toString();
		}
		strBuilder.append(getContext().getString(R.string.project_current_phase)).append(delimeter).append(project.getCurrentPhase()).append("\n");
		strBuilder.append(getContext().getString(R.string.project_type)).append(delimeter).append(project.getType()).append("\n");
		strBuilder.append(getContext().getString(R.string.project_shigong_duizhang)).append(delimeter).append(project.getPersonnelInfo().getShiGongDuiZhang());
		return strBuilder.toString();
	}

	/**
	 * Scans the whole list and returns false if any pinned entry already has this definition. For
	 * example, pinning a row with definition D while another D row is pinned is refused.
	 */
	private boolean canTop(Project project){
		for(Project pro : getList()){
			if(pro.isTop() == true && pro.getDefinition().equals(project.getDefinition())){
				return false;
			}
		}
		return true;
	}
}

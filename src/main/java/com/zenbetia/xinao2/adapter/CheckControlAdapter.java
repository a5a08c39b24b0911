/*
 * Expandable-list adapter. Each group is a PrecedureCommonListModel row with a title and submit,
 * delete and check buttons, and its children are plain text rows taken from the group's children.
 * Each button gets a CheckButtonCLick holding its group position. That click handler routes by
 * view id to the matching OnButtonClickListener callback, so callers act on the group by index.
 */
package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.demo.sdk6x.R;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;

import java.util.List;

public class CheckControlAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private List<PrecedureCommonListModel> infos;

	/**
	 * The listener is read at click time, so it may be set or replaced after the rows are bound;
	 * if it is null, clicks do nothing.
	 */
	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.listener = listener;
	}

	private OnButtonClickListener listener;

	public CheckControlAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Replaces the groups and redraws the list at once.
	 */
	public void setDataSource(List<PrecedureCommonListModel> infos) {
		this.infos = infos;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		// Child rows are built fresh on each call; convertView is not reused.
		TextView tvContent=new TextView(mContext);
		tvContent.setTextSize(15);
		tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		tvContent.setTextColor(mContext.getResources().getColor(com.zenbetia.xinao.R.color.textcolor_666666));
		// Padding values are in pixels.
		tvContent.setPadding(30, 15, 15, 15);
		
		// Safe only for groups with children: getChildrenCount returns 0 when getChildren is null,
		// so no child is requested for them.
		PrecedureCommonListModel model=infos.get(groupPosition).getChildren().get(childPosition);
		tvContent.setText(model.getDname());
		return tvContent;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// infos must be non-null here. getGroupCount returns 0 for a null list, so no group
		// position is then requested.
		return infos.get(groupPosition).getChildren() == null ? 0 : infos.get(groupPosition).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return infos.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return infos == null ? 0 : infos.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so a check button hidden below never leaks into
		// another group's row.
		convertView = LayoutInflater.from(mContext).inflate(com.zenbetia.xinao.R.layout.lv_item_check_control, null);
		TextView tvTitle=convertView.findViewById(com.tallalix.zxing.R.id.tv_title);
		Button btnSubmit=convertView.findViewById(com.zenbetia.xinao.R.id.btn_submit);
		Button btnDetlete=convertView.findViewById(com.zenbetia.xinao.R.id.btn_delete);
		Button btnCheck=convertView.findViewById(com.zenbetia.xinao.R.id.btn_check);
		
		
		PrecedureCommonListModel model=infos.get(groupPosition);
		tvTitle.setText(model.getDname());

		//设置删除按钮是否可用
		btnDetlete.setEnabled(!model.isdel());
		//设置检查按钮是否显示
		if(!model.isUpLoad()||!model.getRqgx().iscon()){
			btnCheck.setVisibility(View.GONE);
		}
		
		// Each button gets a listener holding the group position; onClick tells the buttons apart
		// by view id.
		btnSubmit.setOnClickListener(new CheckButtonCLick(groupPosition));
		btnDetlete.setOnClickListener(new CheckButtonCLick(groupPosition));
		btnCheck.setOnClickListener(new CheckButtonCLick(groupPosition));
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	
	//内部点击事件类
	class CheckButtonCLick implements View.OnClickListener {
		/**
		 * The group position captured when the row was bound.
		 */
		private int selecPositon;
		public CheckButtonCLick(int position){
			this.selecPositon=position;
		}
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == com.zenbetia.xinao.R.id.btn_submit) {
				if (listener != null) {
					listener.onclick(selecPositon);
				}
			} else if (id == com.zenbetia.xinao.R.id.btn_check) {
				if(listener!=null){
					listener.onCheckClick(selecPositon);
				}
			} else if (id == com.zenbetia.xinao.R.id.btn_delete) {
				if(listener!=null){
					listener.onDeleteClick(selecPositon);
				}
			}
		}
	}

	/**
	 * 点击事件监听器
	 */
	public interface OnButtonClickListener {
		/**
		 * Called when the submit button is tapped.
		 */
		public void onclick(int position);
		
		public void onCheckClick(int position);
		
		public void onDeleteClick(int position);
	}

}

/*
 * Lists welding machines from its own HJItemResponse list, not the parent's Project list. Each row
 * shows a machine's name, code, construction unit and linked project, plus a status label from
 * frstate. The designate button and a tap on the row are forwarded to the onProjectItemClick
 * callback with the row position. A type of 0 shows a right arrow on every row.
 */
package com.zenbetia.xinao2.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.HJItemResponse;
import com.zenbetia.xinao2.ui.zhinenghanji.HJDetailListActivity;

import java.util.ArrayList;
import java.util.List;

public class HJListAdapter extends ArrayListAdapter<Project>{

	/**
	 * 焊机列表数据
	 */
	private List<HJItemResponse> dataList=new ArrayList<HJItemResponse>();
	
	
	private Context context;
	
	/**
	 * 0 shows the right arrow on each row; any other value hides it.
	 */
	private int type=0;
	
	private LayoutInflater layoutInflater;
	
	/**
	 * 列表项点击
	 */
	public HJDetailListActivity.onProjectItemClick onProjectItemClick;
	
	public List<HJItemResponse> getDataList() {
		return dataList;
	}

	public void setDataList(List<HJItemResponse> dataList) {
		this.dataList = dataList;
		// Replacing the list redraws the rows at once.
		notifyDataSetChanged();
	}

	public HJListAdapter(Context context,int type,HJDetailListActivity.onProjectItemClick onProjectItemClick) {
		super((Activity) context);
		this.context=context;
		this.layoutInflater=LayoutInflater.from(context);
		this.type=type;
		this.onProjectItemClick=onProjectItemClick;
	}
	
	
	
	@Override
	public int getCount() {
		// Counts this adapter's own list, not the parent's.
		return dataList.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			// Inflates a row only when there is no view to recycle, and keeps the looked-up views
			// in a Holder stored as the tag.
			convertView = layoutInflater.inflate(R.layout.lv_item_hj_list, null);

			holder = new Holder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		//获取数据
		HJItemResponse model=dataList.get(position);
		holder.textView001.setText("焊机名称: "+model.getName());
		holder.textView002.setText("焊机编号: "+model.getCode());
		holder.textView003.setText("施工单位: "+model.getSgdw());
		
		holder.iv_right_arrow.setVisibility(type==0 ? View.VISIBLE : View.GONE);
		
		// With no linked project name, the designate area is hidden and an "unlinked" label is
		// shown; otherwise the area is shown with the project name.
		if(TextUtils.isEmpty(model.getPname())){
			holder.llzhiding.setVisibility(View.GONE);
			holder.textView004.setText("关联项目: 未关联项目");
		}else{
			holder.llzhiding.setVisibility(View.VISIBLE);
			holder.textView004.setText("关联项目: "+model.getPname());
		}
		
		//指定按钮点击事件
		holder.btnzhiding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onProjectItemClick!=null){
					onProjectItemClick.onItemDelete(position);
				}
			}
		});
		
		// The row tap is wired only when a callback exists, and it passes the position bound here.
		if(onProjectItemClick!=null){
			holder.ll_root.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onProjectItemClick.onItemClick(position);
				}
			});
		}
		
		
		String labeltext="";
		String frstate=model.getFrstate();
		// Only a non-empty frstate sets the label: "1" gives the normal text in the confirmed
		// color with a blue stroke, and any other value gives the stopped text in gray with a gray
		// stroke.
		if(!TextUtils.isEmpty(frstate)){
			if(frstate.equals("1")){
				labeltext="正常";
				holder.state.setText(labeltext);
				holder.state.setTextColor(context.getResources().getColor(R.color.yiqueren));
				holder.state.setBackground(context.getResources().getDrawable(R.drawable.color_blue_stroke_1px));
			}else{
				labeltext="停用";
				holder.state.setText(labeltext);
				holder.state.setTextColor(Color.GRAY);
				holder.state.setBackground(context.getResources().getDrawable(R.drawable.color_gray_cancel_stroke_1px));
			}
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so recycled rows skip repeated findViewById lookups.
	 */
	class Holder{
		
		/**
		 * 焊机名称
		 */
		public TextView textView001;
		
		/**
		 * 焊机编号
		 */
		public TextView textView002;
		
		/**
		 * 施工单位
		 */
		public TextView textView003;
		
		/**
		 * 关联项目
		 */
		public TextView textView004;
		
		/**
		 * 焊机状态
		 */
		public TextView state;
		
		/**
		 * 右箭头
		 */
		public ImageView iv_right_arrow;
		
		/**
		 * 指定
		 */
		private Button btnzhiding;
		
		private LinearLayout llzhiding;

		private View view;
		
		private LinearLayout ll_root;
		
		/**
		 * Stores the root first because initUi looks up every child view from it.
		 */
		public Holder(View view){
			this.view=view;
			initUi();
		}
		
		
		protected void initUi() {
			textView001=view.findViewById(R.id.tv_001);
			textView002=view.findViewById(R.id.tv_002);
			textView003=view.findViewById(R.id.tv_003);
			textView004=view.findViewById(R.id.tv_004);
			state=view.findViewById(R.id.tv_state);
			iv_right_arrow=view.findViewById(R.id.iv_right_arrow);
			btnzhiding=view.findViewById(R.id.btnzhiding);
			llzhiding=view.findViewById(R.id.ll_zhiding);
			ll_root=view.findViewById(R.id.ll_root);
		}
	}

}

package com.zenbetia.xinao.ui.livecamera;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenbetia.xinao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 球机、录像片段列表的通用 ListView 适配器。持有调用方传入的列表本身（调用方改了列表后
 * notifyDataSetChanged 即可），每行用 getConvertViewId 的布局，由子类在 initializeView 里绑定。
 * 默认布局是录像片段行（名称、开始时间、结束时间）。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDataList;

	public CommonAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public CommonAdapter(Context context, List<T> dataList) {
		this.mContext = context;
		this.mDataList = dataList == null ? new ArrayList<T>() : dataList;
	}

	public void setDataList(List<T> dataList) {
		this.mDataList = dataList == null ? new ArrayList<T>() : dataList;
		notifyDataSetChanged();
	}

	/**
	 * 每行的布局。
	 */
	protected int getConvertViewId() {
		return R.layout.feat_livecamera_part_item;
	}

	/**
	 * 把 entity 绑定到这一行。
	 */
	protected abstract void initializeView(ViewHolder holder, T entity);

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public T getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(getConvertViewId(), parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		initializeView(holder, getItem(position));
		return convertView;
	}

	/**
	 * 一行的控件缓存。
	 */
	public static class ViewHolder {
		private final View convertView;
		private final SparseArray<View> views = new SparseArray<View>();

		public ViewHolder(View convertView) {
			this.convertView = convertView;
		}

		public View getConvertView() {
			return convertView;
		}

		public View findViewById(int id) {
			View view = views.get(id);
			if (view == null) {
				view = convertView.findViewById(id);
				views.put(id, view);
			}
			return view;
		}
	}
}

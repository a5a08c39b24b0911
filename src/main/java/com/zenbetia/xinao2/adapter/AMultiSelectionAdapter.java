/*
 * Abstract list adapter that renders each item in one fixed layout: a name, a description, a check
 * mark and an optional distance. Every value comes from subclass hooks. The adapter holds no
 * selection state of its own; isChecked decides both the check mark and what getChecked returns.
 */
package com.zenbetia.xinao2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选Adapter抽象类
 */
public abstract class AMultiSelectionAdapter<T> extends ArrayListAdapter {

	private LayoutInflater mInflater;

	public AMultiSelectionAdapter(Activity context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Elements of the parent's list are cast to T unchecked, so the list must hold only T.
		T data = (T) getList().get(position);

		ViewHolder holder;
		// Inflates a row only when there is no view to recycle, and caches its views in a holder
		// stored as the row's tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lv_item_multi_selection_with_distance, null);

			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvFirst.setText(getName(data));
		holder.tvSecond.setText(getDescription(data));
		// The check mark is visible only for checked items. Setting visibility every time clears
		// the previous row's state on recycled views.
		holder.ivCheck.setVisibility(isChecked(data) ? View.VISIBLE : View.GONE);
		// Both branches set visibility, because a recycled view may still show the previous item's
		// distance.
		if (isShowDistance(data)) {
			holder.tvDistance.setVisibility(View.VISIBLE);
			holder.tvDistance.setText(getDistance(data));
		} else {
			holder.tvDistance.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 获取名称
	 */
	protected abstract String getName(T data);

	/**
	 * 获取描述
	 */
	protected abstract String getDescription(T data);

	/**
	 * 是否显示距离
	 */
	protected abstract boolean isShowDistance(T data);

	/**
	 * 获取距离
	 */
	protected abstract String getDistance(T data);

	protected abstract boolean isChecked(T data);

	public List<T> getChecked() {
		List<T> list = new ArrayList<T>();
		List<T> slist = (List<T>) getList();
		// A null or empty list yields an empty result, never null.
		if (slist != null && slist.size() > 0) {
			for (T item : slist) {
				if (isChecked(item)) {
					list.add(item);
				}
			}
		}

		return list;
	}

	static class ViewHolder {
		private TextView tvFirst;
		private TextView tvSecond;
		private ImageView ivCheck;
		private TextView tvDistance;

		public ViewHolder(View view) {
			this.tvFirst = view.findViewById(R.id.tv_first);
			this.tvSecond = view.findViewById(R.id.tv_second);
			this.ivCheck = view.findViewById(R.id.iv_check);
			this.tvDistance = view.findViewById(R.id.tv_distance);
		}
	}
}

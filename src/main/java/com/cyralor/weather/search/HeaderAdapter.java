package com.cyralor.weather.search;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 包装搜索结果适配器：条目与位置和被包装的适配器一一对应，其数据变化转发给 RecyclerView
 */
public class HeaderAdapter extends RecyclerView.Adapter<SearchCityHolder> {

	private final CityAdapter inner;

	public HeaderAdapter(CityAdapter inner) {
		this.inner = inner;
		inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				notifyItemRangeChanged(positionStart, itemCount);
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				notifyItemRangeInserted(positionStart, itemCount);
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				notifyItemRangeRemoved(positionStart, itemCount);
			}

			@Override
			public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public SearchCityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inner.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(SearchCityHolder holder, int position) {
		inner.onBindViewHolder(holder, position);
	}

	@Override
	public int getItemCount() {
		return inner.getItemCount();
	}
}

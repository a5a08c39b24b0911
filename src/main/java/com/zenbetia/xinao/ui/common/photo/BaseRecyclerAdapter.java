package com.zenbetia.xinao.ui.common.photo;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 本包列表用的 RecyclerView 适配器基类：行为与 xinao2.ui.common.BaseRecyclerAdapter 相同，
 * 子类在 onBindViewHolder(本包的 SmartViewHolder, item, position) 中绑定。
 */
public abstract class BaseRecyclerAdapter<T> extends com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter<T> {

	public BaseRecyclerAdapter(int layoutId) {
		super(layoutId);
	}

	@Override
	public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false), mListener);
	}

	@Override
	protected final void onBindViewHolder(com.zenbetia.xinao2.ui.common.SmartViewHolder holder, T model, int position) {
		onBindViewHolder((SmartViewHolder) holder, model, position);
	}

	protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);
}

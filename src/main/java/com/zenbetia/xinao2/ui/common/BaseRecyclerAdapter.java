package com.zenbetia.xinao2.ui.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView 适配器基类：一个行布局、一个数据列表，子类在 onBindViewHolder(holder, item, position) 中绑定。
 * refresh 替换数据，loadMore 追加数据；整行点击交给 setOnItemClickListener 设置的监听器。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

	private final int mLayoutId;
	protected final List<T> mList;
	protected AdapterView.OnItemClickListener mListener;

	public BaseRecyclerAdapter(int layoutId) {
		this(null, layoutId, null);
	}

	public BaseRecyclerAdapter(Collection<T> collection, int layoutId) {
		this(collection, layoutId, null);
	}

	public BaseRecyclerAdapter(Collection<T> collection, int layoutId, AdapterView.OnItemClickListener listener) {
		this.mLayoutId = layoutId;
		this.mList = new ArrayList<T>();
		if (collection != null) {
			mList.addAll(collection);
		}
		this.mListener = listener;
	}

	/** 行布局 id */
	protected int getLayoutId() {
		return mLayoutId;
	}

	@Override
	public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false), mListener);
	}

	@Override
	public void onBindViewHolder(SmartViewHolder holder, int position) {
		if (mListener != null) {
			holder.setOnItemClickListener(mListener);
		}
		onBindViewHolder(holder, position < mList.size() ? mList.get(position) : null, position);
	}

	protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public T getItem(int position) {
		return mList.get(position);
	}

	public T get(int position) {
		return mList.get(position);
	}

	public List<T> getList() {
		return mList;
	}

	/** 当前全部数据（与 getList 相同） */
	public List<T> getDataList() {
		return mList;
	}

	public BaseRecyclerAdapter<T> setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.mListener = listener;
		return this;
	}

	/**
	 * 用新数据替换全部行。
	 */
	public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
		mList.clear();
		if (collection != null) {
			mList.addAll(collection);
		}
		notifyDataSetChanged();
		return this;
	}

	/**
	 * 在末尾追加数据。
	 */
	public BaseRecyclerAdapter<T> loadMore(Collection<T> collection) {
		if (collection != null) {
			mList.addAll(collection);
		}
		notifyDataSetChanged();
		return this;
	}

	/**
	 * 在 position 处插入一项并刷新。
	 */
	public void addDataAt(int position, T item) {
		int index = Math.max(0, Math.min(position, mList.size()));
		mList.add(index, item);
		notifyDataSetChanged();
	}

	/**
	 * 删除指定位置的数据（由调用方刷新界面）。
	 */
	public void deleteDataAt(int position) {
		if (position >= 0 && position < mList.size()) {
			mList.remove(position);
		}
	}
}

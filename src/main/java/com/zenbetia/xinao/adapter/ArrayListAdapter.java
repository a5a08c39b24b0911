package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 List 为数据源的 ListView 适配器基类，子类实现 getView。
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	private final Context mContext;
	private List<T> mList = new ArrayList<T>();
	private ListView mListView;

	public ArrayListAdapter(Context context) {
		this.mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public Activity getActivity() {
		return mContext instanceof Activity ? (Activity) mContext : null;
	}

	/** 记下显示本适配器的列表 */
	public void setListView(ListView listView) {
		this.mListView = listView;
	}

	public ListView getListView() {
		return mListView;
	}

	public List<T> getList() {
		return mList;
	}

	/**
	 * 设置数据并刷新；null 视为空列表。
	 */
	public void setList(List<T> list) {
		this.mList = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

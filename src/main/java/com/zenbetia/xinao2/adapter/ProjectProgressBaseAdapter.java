package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.zenbetia.xinao.model.business.ABusinessModel;

import java.util.List;

/**
 * 进度上报列表Adapter基类：保存数据列表与上下文，子类（室内 / 室外）按各自的 model 实现 getView。
 */
public abstract class ProjectProgressBaseAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * 当前显示的条目，子类按行位置读取并转换为各自的 model 类型。
	 */
	protected List<? extends ABusinessModel> mInfos;

	public ProjectProgressBaseAdapter(Context context) {
		this.mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * 设置数据并刷新列表。子类覆写时先调用本方法，再建立各自的行数据。
	 */
	public void setDataList(List<? extends ABusinessModel> infos) {
		this.mInfos = infos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mInfos == null ? 0 : mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos == null ? null : mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.RServerResponse;
import com.zenbetia.xinao.service.ApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 List 为数据源的 ListView 适配器基类，子类实现 getView。构造时传入显示列表的 Activity。
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	private final Context mContext;
	private List<T> mList = new ArrayList<T>();
	private ListView mListView;

	public ArrayListAdapter(Context context) {
		this.mContext = context;
	}

	/** 显示列表的 Activity（构造时传入的 context 须是 Activity） */
	public Activity getContext() {
		return (Activity) mContext;
	}

	public Activity getActivity() {
		return (Activity) mContext;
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

	/**
	 * 把项目的置顶变化提交给服务端（saveProListTop，按当前用户保存）。结果不影响界面。
	 */
	protected void stickProject(String code) {
		User user = HostApplication.getApplication().getCurrentUser();
		if (user == null || code == null) {
			return;
		}
		ObservableDecorator.decorate(RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
				.stickProject(user.getId(), code)).subscribe(new SimpleSubscriber<RServerResponse>() {
			@Override
			public void onHandleError(String error) {
			}

			@Override
			public void onNext(RServerResponse response) {
			}
		});
	}
}

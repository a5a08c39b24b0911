/*
 * Lists recorded video segments for a set of camera bindings and opens a player for the tapped
 * one. initData takes the bindings held by CameraConstant and sends one playback query per
 * binding. Each successful reply appends its segments to currentList, which the PartAdapter
 * created in initUi shows, so segments are grouped in the order replies arrive. allCount and
 * currentCount count bindings and successful replies, so a "no playback data" message appears once
 * they match and nothing was found.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.demo.sdk6x.playback.PlayBackActivity2;
import com.demo.sdk6x.utils.TimerUtil;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.GetPlayBackOcxOptionsResponse;
import com.zenbetia.xinao.network.response.model.PlaybackModle;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CameraPartListActivity extends BaseActivity
{
	protected List<PlaybackModle> currentList = new ArrayList<PlaybackModle>();
	private PartAdapter adapter;
	public CanRefreshLayout refresh;
	/**
	 * Pages of segments for load more. The listener appends page currentPage to currentList when
	 * that page exists.
	 */
	private List<List<PlaybackModle>> allList;
	private int currentPage = 0;
	private int allCount = 0;//总共的监控点集合大小
	private int currentCount=0;  //当前获得的监控点集合大小
	public static final String FIELD_META_DATA = "field_meta_data";
	protected ListView listView;
	protected Context context;
	protected List<CameraPlaybackModel> modelList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_playback_list);
		context = this;
		initData();
		initUi();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * 点击返回按钮
	 */
	public void onBackButtonClicked(View v)
	{
		finish();
	}

	protected void initData(){
		modelList = CameraConstant.getInstance().getTempModelList();
		getAllPlayBakcModle(modelList);//请求
	}
	protected void initUi()
	{
		((TextView) findView(R.id.tv_title)).setText("视频分段列表");

		listView = findView(R.id.can_content_view);
		listView.setAdapter(adapter = new PartAdapter(this,currentList));

		refresh = findView(R.id.refresh);

		refresh.setDuration(1000);
		// Advances to the next page. When currentPage reaches the page count, or there are no
		// pages, the step is undone and the user is told there is nothing more. With 3 pages,
		// pages 1 and 2 are appended, and the third pull finds 3 == size.
		refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				//加载更多
				currentPage++;
				if (allList == null || currentPage == allList.size())
				{
					currentPage--;
					refresh.loadMoreComplete();
					ToastUtil.showLong(CameraPartListActivity.this, "没有更多记录了");
					return;
				}
				currentList.addAll(allList.get(currentPage));

				adapter.notifyDataSetChanged();
				refresh.loadMoreComplete();
			}
		});
	}


	class PartAdapter extends CommonAdapter<PlaybackModle> {

		public PartAdapter(Context context, List<PlaybackModle> dataList) {
			super(context, dataList);
		}

		@Override
		protected void initializeView(ViewHolder holder, final PlaybackModle entity) {
			TextView tv_name = (TextView) holder.findViewById(R.id.tv_name);
			TextView tv_createtime = (TextView) holder.findViewById(R.id.tv_createtime);
			TextView tv_unbindtime = (TextView) holder.findViewById(R.id.tv_unbindtime);

			tv_name.setText("【相机名称】  "+entity.getcName());
			tv_createtime.setText("【开始时间】  "+TimerUtil.formatSQLDate(entity.getBeginTime()));
			tv_unbindtime.setText("【结束时间】  "+TimerUtil.formatSQLDate(entity.getEndTime()));
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(CameraPartListActivity.this, PlayBackActivity2.class);
					intent.putExtra("url", entity.getUrl());
					intent.putExtra("starttime", entity.getBeginTime());
					intent.putExtra("endtime", entity.getEndTime());
					startActivity(intent);
				}
			});

		}

		@Override
		protected int getConvertViewId() {
			return R.layout.iv_form_item_playback_camera;
		}
	}


	/**
	 * Queries the playback options for one binding by camera code, bind time and unbind time. An
	 * empty unbind time means the camera is still bound, so the current time is sent as the end.
	 */
	protected void getPlayBack(final CameraPlaybackModel model){
		Observable<GetPlayBackOcxOptionsResponse> observable = RetrofitUtil.getInstance()
				.getService(ApiService.class, ServiceUrlManager.getServiceRootUrl()).getPlaybackOcxOptions(model.getCcode(),model.getCreatetime(),
						TextUtils.isEmpty(model.getUnbindtime())?DateUtil.getCurrentTime():model.getUnbindtime());
		ObservableDecorator.decorate(observable)
				.subscribe(new SimpleSubscriber<GetPlayBackOcxOptionsResponse>() {

					@Override
					public void onNext(GetPlayBackOcxOptionsResponse response) {
						// Counts only successful replies, and the empty-result message needs
						// currentCount to equal allCount.
						currentCount++;
						List<PlaybackModle> list = response.getList();
						if(list != null){
							for (PlaybackModle m : list) {
								// The reply's url and the binding's camera name are copied onto
								// each segment, so a row can be labelled and played on its own.
								m.setUrl(response.getUrl());//请求返回的url
								m.setcName(model.getCname());
							}
							currentList.addAll(list);
							adapter.notifyDataSetChanged();
						}
						if(currentCount == allCount && currentList.isEmpty()){
							ToastUtil.showLong(CameraPartListActivity.this, "无回放数据");
						}
					}

					@Override
					public void onHandleError(String errorInfo) {
						ToastUtil.showLong(CameraPartListActivity.this, errorInfo);
					}
				});

	}


	/**
	 * Splits allData into consecutive chunks of at most size items. For example, 7 items with size
	 * 3 give [0,3), [3,6) and [6,7). The chunks are subList views over allData, and size must be
	 * positive for i to advance.
	 */
	public List<List<CameraPlaybackModel>> getSubLists(List<CameraPlaybackModel> allData,int size){
		List<List<CameraPlaybackModel>> result = new ArrayList<List<CameraPlaybackModel>>();

		for (int i = 0; i < allData.size(); i+=size) {

			int end = 0;
			if(i + size > allData.size()){
				end = allData.size();
			}else{
				end = i + size;
			}
			result.add(allData.subList(i, end));
		}
		return result;
	}

	private void getAllPlayBakcModle( List<CameraPlaybackModel> list){
		// Set before any request goes out, so each reply compares currentCount against the full
		// total.
		allCount = list.size();
		for (CameraPlaybackModel model : list)
		{
			getPlayBack(model);
		}
	}

}

/*
 * Shows the recorded playback segments of one camera as a list, and opens the player for a segment
 * when its row is tapped. initData reads the camera code, start time, end time and camera name
 * from the launching intent, and getPlayBack requests the segments for that range. Each returned
 * segment is stamped with the response's shared URL and the camera name, then appended to
 * currentList. The adapter renders currentList, and a row tap passes that segment's URL and times
 * to PlayBackActivity2. The load-more gesture appends further pages from allList when it holds
 * them.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * 获取视频回放分段列表
 */
public class WXZYCamerPartListActivity extends BaseActivity {

	public static final String FIELD_META_DATA = "field_meta_data"; // metadata数据
	protected Context context;

	protected ListView listView;

	protected List<PlaybackModle> currentList = new ArrayList<PlaybackModle>();
	private PartAdapter adapter;
	public CanRefreshLayout refresh;
	/**
	 * Pages for load-more; currentPage is the index of the last page already appended to
	 * currentList.
	 */
	private List<List<PlaybackModle>> allList;
	private int currentPage = 0;
	private int allCount = 0;
	private int currentCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_playback_list);
		context = this;
		// The request starts before initUi creates the adapter, but onNext calls
		// adapter.notifyDataSetChanged, so the response has to be delivered after initUi has run.
		initData();
		initUi();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	protected void initData() {
		String ccode = getIntent().getStringExtra("ccode");
		String startTime = getIntent().getStringExtra("starttime");
		String endtime = getIntent().getStringExtra("endtime");
		String cname = getIntent().getStringExtra("cname");
		getPlayBack(ccode, startTime, cname, endtime);
	}

	protected void initUi() {
		((TextView) findView(R.id.tv_title)).setText("视频分段列表");
		listView = findView(R.id.can_content_view);
		adapter = new PartAdapter(this, currentList);
		listView.setAdapter(adapter);
		refresh = findView(R.id.refresh);
		refresh.setDuration(1000);
		refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Moves to the next page first and steps back if it does not exist. For example,
				// with 3 pages and currentPage 2 it becomes 3, equals the size, reverts to 2 and
				// shows the no-more-records toast.
				currentPage++;
				if (allList == null || currentPage == allList.size()) {
					currentPage--;
					// Complete the gesture on both paths so the footer does not stay in its
					// loading state.
					refresh.loadMoreComplete();
					ToastUtil.showLong(WXZYCamerPartListActivity.this, "没有更多记录了");
					return;
				}
				currentList.addAll(allList.get(currentPage));
				adapter.notifyDataSetChanged();
				refresh.loadMoreComplete();
			}
		});

	}

	/**
	 * 
	 * 说明:获取视频回放数据(包括回放地址，视频开始时间，结束时间)
	 * 
	 * @param ccode
	 *            视频设备ID
	 */

	protected void getPlayBack(final String ccode, String createTime, final String cname,
			String endtime) {

		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = s.format(new Date());
		// createTime carries the intent's start time; the camera code and the two time strings are
		// sent as given.
		Observable<GetPlayBackOcxOptionsResponse> observable = RetrofitUtil
				.getInstance().getService(ApiService.class, ServiceUrlManager.getServiceRootUrl())
				.getPlaybackOcxOptions(ccode, createTime, endtime);
		ObservableDecorator.decorate(observable).subscribe(
				new SimpleSubscriber<GetPlayBackOcxOptionsResponse>() {
					@Override
					public void onNext(GetPlayBackOcxOptionsResponse response) {
						List<PlaybackModle> list = response.getList();
						// A null list adds nothing, but the empty check below still runs and shows
						// the no-playback toast when nothing has been loaded.
						if (list != null) {
							for(PlaybackModle m:list){
								// Every segment in one response gets the same URL; segments differ
								// only in their begin and end times.
								m.setUrl(response.getUrl());
								m.setcName(cname);
							}
							currentList.addAll(list);
							adapter.notifyDataSetChanged();
						}
						if (currentList.isEmpty())
							ToastUtil.showLong(WXZYCamerPartListActivity.this, "无回放数据");
					}

					@Override
					public void onHandleError(String errorInfo) {
						ToastUtil.showLong(WXZYCamerPartListActivity.this, errorInfo);
					}
				});

	}

	/**
	 * 将存放所有数据的集合中数据,组合成每size个数据为一个集合,存放到一个集合中
	 * 
	 * @param allData
	 *            要进行分页的总集合
	 * @param size
	 *            每页显示的个数
	 * @return 一个新的集合,每size个数据为一个集合存放到此集合中
	 */
	public List<List<CameraPlaybackModel>> getSubLists(List<CameraPlaybackModel> allData,
																int size) {
		List<List<CameraPlaybackModel>> result = new ArrayList<List<CameraPlaybackModel>>();
		// Cuts allData into pages of size items, the last one possibly shorter: 5 items with size
		// 2 give [0,2), [2,4), [4,5). The pages are subList views backed by allData, and a size of
		// 0 or less never advances i.
		for (int i = 0; i < allData.size(); i = i + size) {
			int end = 0;
			if (i + size > allData.size()) {
				end = allData.size();
			} else {
				end = i + size;
			}
			result.add(allData.subList(i, end));
		}
		return result;
	}

	class PartAdapter extends CommonAdapter<PlaybackModle> {

		public PartAdapter(Context mContext, List<PlaybackModle> entities) {

			super(mContext, entities);

		}

		@Override
		protected void initializeView(ViewHolder holder, final PlaybackModle entity) {
			TextView tv_name = (TextView) holder.findViewById(R.id.tv_name);
			TextView tv_createtime = (TextView) holder.findViewById(R.id.tv_createtime);
			TextView tv_unbindtime = (TextView) holder.findViewById(R.id.tv_unbindtime);
			tv_name.setText("【相机名称】  " + entity.getcName());
			tv_createtime.setText("【开始时间】  " +
					TimerUtil.formatSQLDate(entity.getBeginTime()));
			tv_unbindtime.setText("【结束时间】  " +
					TimerUtil.formatSQLDate(entity.getEndTime()));
			// The listener is set again on every bind, so the entity it captures always matches
			// the row being bound.
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(WXZYCamerPartListActivity.this, PlayBackActivity2.class);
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

}

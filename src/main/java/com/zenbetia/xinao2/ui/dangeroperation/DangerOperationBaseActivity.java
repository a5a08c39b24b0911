/*
 * Lists paged hazardous-work records for the current user and opens a chosen record in a follow-up
 * screen. The records are requested through DangerOperationService, and the results come back
 * later as a ResponseEvent on the event bus. onEventMainThread sends a records response to
 * handleGetRcordsInfoDoneEvent, which appends the page, shows the action button when the response
 * allows it, and can open one record automatically after a notification launch. The fields
 * pageNum, recordsInfos, isfq and isSp are shared between the list loading, the click handlers and
 * goNextActivity.
 */
package com.zenbetia.xinao2.ui.dangeroperation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ThreeRecordsCommonAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.WxzyRecordsModel;
import com.zenbetia.xinao2.network.response.adapter.GetWxzyRecordsListAdapter;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.GetWxzyRecordsResponse;
import com.zenbetia.xinao2.service.DangerOperationService;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.util.List;

/**
 * Subclasses supply the screen that opens a record through goToNextActivity, and they may replace
 * the list adapter through initBaseAdapter.
 */
public abstract class DangerOperationBaseActivity extends AProjectListActivity<WxzyRecordsModel>{
	/**
	 * The three keys below name the extras that goNextActivity puts on the Intent for the next
	 * screen.
	 */
	public static final String NEXT_ACTIVITY_NAME="nextActivitName";
	public static final String RECORDS_EVENT_INFO="recordsEventInfo";
	public static final String IS_CHECK_PERMISSION="IS_CHECK_PERMISSION";
	/**
	 * Cleared by the first getRecords call.
	 */
	private boolean isFirstLoad=true;
	private LoadMoreListView lvRecords;
	/**
	 * Set to true in initDataSource when the user's role contains "aqzrr". It is sent with every
	 * list request, and it decides whether a record with state "-1" opens the check screen.
	 */
	protected boolean isSp;
	private int pageSize=10; // 每页条目数
	/**
	 * Advanced only when a response brings a non-empty page. While it is still 1, the next
	 * response replaces the list instead of adding to it.
	 */
	private int pageNum=1; // 页码索引，默认从1开始
	private AutofitTextView tvTitle;
	private User user;
	private TextView tvAction;
	private ThreeRecordsCommonAdapter adapter;
	private Project project;
	/**
	 * Stays null until the first non-empty page, or an empty first page, arrives. It is the same
	 * list given to the adapter, so a list position indexes it directly.
	 */
	private List<WxzyRecordsModel> recordsInfos;
	private boolean isLaunchedByNotification;
	private String sgdwid;
	/**
	 * Taken from the latest records response. It stays false until one arrives, so it decides both
	 * whether the action button is shown and whether pressing it is allowed.
	 */
	private boolean isfq;
	/**
	 * The record id to open automatically after a notification launch. It is compared with each
	 * record's getWxzyid.
	 */
	private String funid;
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		private WxzyRecordsModel model;

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			model = recordsInfos.get(position);
			goNextActivity(model);
		}
	};

	LoadMoreListView.OnLoadMoreListener onLoadMoreListener=new LoadMoreListView.OnLoadMoreListener(){

		@Override
		public void onLoadMore(){
			getRecords();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_danger_operation_base);
		// Registered before any request is sent, so that the records response can reach
		// onEventMainThread. It is unregistered in onDestroy.
		EventBusUtil.register(this);
		// Must come before initUI, because initUI calls getRecords, and the request needs user and
		// sgdwid.
		initDataSource();
		initUI();

	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}
	private void initUI() {
		tvTitle=(AutofitTextView) findView(com.tallalix.zxing.R.id.tv_title);
		tvAction=(TextView) findView(com.zenbetia.xinao.pre.R.id.tv_action);
		tvAction.setText(R.string.three_change_function_init);
		tvTitle.setText(getTitleId());
		lvRecords = (LoadMoreListView) findView(R.id.lv_records);
		adapter=initBaseAdapter(this);
		lvRecords.setAdapter(adapter);
		// 添加点击监听到listView
		lvRecords.setOnItemClickListener(itemClickListener);
		lvRecords.setOnLoadMoreListener(onLoadMoreListener);
		// Requests the first page; later pages are requested by the load-more listener.
		getRecords();
	}

	private void getRecords() {
		if (isFirstLoad) {
			LoadingDialogUtil.show(this, R.string.danger_operation_records_list);
			isFirstLoad=false;
		} 
		// Sends the request with the current pageNum. The page arrives later as a
		// GetWxzyRecordsEvent.
		this.requestRecordsList(user);
	}
	/**
	 * 请求项目记录列表
	 * @param user
	 */
	public void requestRecordsList(User user){
		LoadingDialogUtil.show(this, R.string.danger_operation_records_list);
		// Returns right away; the result is delivered only through the event bus.
		DangerOperationService.getInstance().getRecordsList(user,sgdwid,isSp,pageNum,pageSize);
	}	
	public abstract Class<?> goToNextActivity();
	@SuppressWarnings("unchecked")
	public ThreeRecordsCommonAdapter initBaseAdapter(Activity context){
		return new ThreeRecordsCommonAdapter(context);
	}
	@SuppressWarnings("unchecked")
	public ThreeRecordsCommonAdapter getUINewAdapter() {
		return adapter;
	}
	private void initDataSource() {
		user=HostApplication.getApplication().getCurrentUser();
		sgdwid = getIntent().getStringExtra("NEXTSTEPID");
		if (user.getRole().contains("aqzrr")) {
			isSp=true;
		}
		isLaunchedByNotification=getIntent().getBooleanExtra("INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", false);
		funid=getIntent().getStringExtra("INTENT_KEY_NEXT_STEP_ID");
		if(isLaunchedByNotification){
			project= (Project) getIntent().getSerializableExtra("INTENT_KEY_PROJECT");
		}
	}
	/**
	 * Left empty because this screen loads its list through getRecords.
	 */
	@Override
	protected void requestProjects(User user, int pageNo, int pageSize,
								   SearchProjectParameter searchProjectParamter) {
	}
	@Override
	public void onBackButtonClicked(View v) {
		finish();
	}
	@Override
	public void onActionButtonClicked(View v) {
		// A press before the first successful response is always refused, because isfq is still
		// false.
		if (!isfq) {
			Toast.makeText(this, getString(R.string.no_permission_apply_wxzy), Toast.LENGTH_SHORT).show();
			return;
		} 
		Intent intent = new Intent();
		intent.setClass(this, DangerOperationProActivity.class);
		startActivity(intent);
		finish();
	}
	private void handleGetRcordsInfoDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		GetWxzyRecordsResponse response=(GetWxzyRecordsResponse) event.getData();
		isfq=response.isfq();
		if (isfq) {
			tvAction.setVisibility(View.VISIBLE);
		}
		showWxzyList(response);
		// When opened from a notification, pages are searched for the record whose wxzyid equals
		// funid until it is found, and that record is opened once.
		if(isLaunchedByNotification){
			WxzyRecordsModel model=adpatProject(recordsInfos);
			if (model != null) {
				// Clearing the flag stops later pages from opening the record a second time.
				isLaunchedByNotification=false;
				goNextActivity(model);
			}
		}
	}
	private void showWxzyList(GetWxzyRecordsResponse response) {
		// Example: on page 1 with 10 items the list is cleared, filled with 10, and pageNum
		// becomes 2. A later page of 3 items makes 13 and pageNum 3. An empty page then only shows
		// "no more", and pageNum stays at 3.
		List<WxzyRecordsModel> infos=GetWxzyRecordsListAdapter.getInstance().adaptWxzyRecordsModels(response);
		if (!ListUtil.isEmpty(infos)) {
			recordsInfos=ListUtil.getSafeList(recordsInfos);
			if(pageNum==1){
				recordsInfos.clear();
			}
			pageNum++;
			recordsInfos.addAll(infos);
			adapter.setDataSource(recordsInfos);
		} else {
			if (1 == pageNum) {
				recordsInfos=ListUtil.getSafeList(recordsInfos);
				recordsInfos.clear();
				adapter.setDataSource(recordsInfos);
			} 
			Toast.makeText(this, getString(R.string.no_more_records), Toast.LENGTH_SHORT).show();
		}
		// Runs on both branches, so the load-more footer always ends.
		lvRecords.onLoadMoreComplete();
	}
	private WxzyRecordsModel adpatProject(List<WxzyRecordsModel> recordsInfos2) {
		WxzyRecordsModel model=null;
		// Requires funid to be non-null. The loop does not stop at a match, so if several records
		// match, the last one is returned.
		for (WxzyRecordsModel wxzyRecordsModel : recordsInfos2) {
			if (funid.equals(wxzyRecordsModel.getWxzyid())) {
				model = wxzyRecordsModel;
			}
		}
		return model;
	}

	protected void goNextActivity(WxzyRecordsModel model) {
		Intent intent=new Intent();
		// The extras are filled in before the state check, so a blocked record just drops this
		// Intent.
		intent.putExtra(NEXT_ACTIVITY_NAME, model.getWtype());
		intent.putExtra(RECORDS_EVENT_INFO, model);
		intent.putExtra(IS_CHECK_PERMISSION, isSp);
		// A record whose wspstate is "0" is never opened; only a toast is shown.
		if ("0".equals(model.getWspstate())) {
			Toast.makeText(this, getString(R.string.please_apply_new_work), Toast.LENGTH_SHORT).show();
			return;
		}
		// A wtype equal to the gczy string resource marks the special table layout for the next
		// screen.
		if (getString(R.string.gczy).equals(model.getWtype())) {
			intent.putExtra("isSpecialTable", true);
		} else {
			intent.putExtra("isSpecialTable", false);
		}
		// A record in state "-1" goes to DangerOperationCheckActivity only for an isSp user. Every
		// other record goes to the class the subclass returns.
		if ("-1".equals(model.getWspstate()) && isSp) {
			intent.setClass(this, DangerOperationCheckActivity.class);
		} else {
			intent.setClass(this, goToNextActivity());
		}
		intent.putExtra("isFq", isfq);
		startActivity(intent);
	}
	/**
	 * handle event bus type's {@link ResponseEvent} event
	 */
	@Override
	public void onEventMainThread(ResponseEvent event) {
		// A failed event shows its message and does not reach the switch below; a failed
		// records list also ends the load-more.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			if (event.getId() == ResposeEventStatus.GetWxzyRecordsEvent) {
				lvRecords.onLoadMoreComplete();
			}
			return;
		}
		switch (event.getId()) {		
			case ResposeEventStatus.GetWxzyRecordsEvent:
				handleGetRcordsInfoDoneEvent(event);
				break;			
			default:
				break;
		}
	}
}

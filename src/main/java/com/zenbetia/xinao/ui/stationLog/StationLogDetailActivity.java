/*
 * Shows one site log's detail in tabbed pages and lets a log updated today be opened for editing.
 * The log passed in the intent supplies the id. Each resume requests the detail from the server,
 * and the reply is parsed into detailData before the title and tabs are built, so the tabs exist
 * only after a successful reply. The action button beside the tabs starts StationLogUpdateActivity
 * with the parsed detail and the UPDATE flag. Getters expose the parsed detail, the flag and the
 * action button.
 */
package com.zenbetia.xinao.ui.stationLog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.stationLog.StationLogModel;
import com.zenbetia.xinao.model.view.tab.CompleteCheckOrderEditTabMenu;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.widget.TopIndicatorViewPager;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.JsonAdapterUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StationLogDetailActivity extends BaseFragmentActivity  {
	public static final String INTENT_KEY_ALLOW_EDIT = "INTENT_KEY_ALLOW_EDIT";

	TextView tv_action;// tab标题旁边的操作按钮
	private StationLogDetailTabAdapter adapter;
	/**
	 * detailData is the server's parsed detail. model is the list item from the intent and is used
	 * here only for its log id and, in initTabs, its update time.
	 */
	private StationLogModel detailData;
	private StationLogModel model;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_check_order_edit);
		// Registration lasts until onDestroy, so replies that arrive while the activity is in the
		// background are still handled.
		EventBusUtil.register(this);
		initDataSource();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting in onResume fetches the detail again each time the activity returns to the
		// foreground, such as after the update screen closes.
		requestStationLogDetail();
	}

	@Override
	public void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	private void requestStationLogDetail() {
		LoadingDialogUtil.show(this, R.string.getting_history_info);
		HostApplication.getApplication().getCurrentUser();
		ProjectService.getInstance().getCommonStationLog(ServiceUrlManager.getSiteLogInfo(),
				ResponseEventStatus.STATION_LOG_VIEW_DETAIL,getLogDetailParameter(),false) ;
		}

	private Map<String, String> getLogDetailParameter() {
		Map<String,String> params=new HashMap<String, String>();
		params.put("logid", model.getGid());
		return params;
	}

	private void initDataSource() {
		LinearLayout ll_btn_group=findViewById(R.id.ll_btn_group);
		// Later code calls methods on both the flag and the clicked item without a null check, so
		// the intent must carry both extras.
		ll_btn_group.setVisibility(View.GONE);
		flag = getIntent().getStringExtra("INTENT_KEY_FLAG");
		model = (StationLogModel) getIntent().getSerializableExtra("INTENT_KEY_CLICK_ITEM");
	}

	public void onBackButtonClicked(View view) {
		this.finish();
	}
	private void initView() {
		TextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		// Any flag other than NEW or UPDATE gets the plain detail title.
		if (flag.equals("NEW")) {
			tvTitle.setText(R.string.station_log_new);
		} else if (flag.equals("UPDATE")) {
			tvTitle.setText(R.string.station_log_update);
		} else {
			tvTitle.setText(R.string.station_log_detail);
		}
		initTabs();
	}


	private void initTabs() {
		tv_action = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
		// Editing is offered only when the log's update time falls on today's date, compared as
		// date strings.
		String dateStr=DateUtil.getDate(model.getUpdatetime());
		if(dateStr.equals(DateUtil.getCurrentDate())){
			tv_action.setVisibility(View.VISIBLE);
		}else {
			tv_action.setVisibility(View.GONE);
		}

		tv_action.setText("修改");// 设置当前tab的action标题
		SViewPager viewPager = findViewById(R.id.view_pager_content);
		List<CompleteCheckOrderEditTabMenu> tabs = getTabMenus();
		Indicator indicator = findViewById(R.id.indicator_tabs);
		adapter = new StationLogDetailTabAdapter(this, getSupportFragmentManager(), tabs);
		// 实例化vierpager帮助类
		@SuppressWarnings("unused")
		TopIndicatorViewPager indicatorViewPager = new TopIndicatorViewPager(this, indicator, viewPager, adapter);
		viewPager.setCanScroll(true); 
		// Setting the off-screen limit to the tab count keeps every page alive while the user
		// switches tabs.
		viewPager.setOffscreenPageLimit(tabs.size());
		tv_action.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The parsed detail, not the intent's list item, goes to the update screen.
				Intent intent=new Intent(StationLogDetailActivity.this,StationLogUpdateActivity.class);
				intent.putExtra("INTENT_KEY_CLICK_ITEM", detailData);
				intent.putExtra("INTENT_KEY_FLAG", "UPDATE");
				StationLogDetailActivity.this.startActivity(intent);
			}
		});
	}

	private List<CompleteCheckOrderEditTabMenu> getTabMenus() {
		List<CompleteCheckOrderEditTabMenu> tabs = new ArrayList<CompleteCheckOrderEditTabMenu>();
		List<String> tabNames = getTabNames();
		for (String tabName : tabNames) {
			CompleteCheckOrderEditTabMenu tabMenu = new CompleteCheckOrderEditTabMenu(tabName, R.drawable.ic_launcher);
			tabs.add(tabMenu);
		}
		return tabs;
	}

	private List<String> getTabNames() {
		List<String> tabNames = new ArrayList<String>();
		// Tab names come from a string array resource, one tab per entry.
		String[] tabs = this.getResources().getStringArray(R.array.station_log_project_check);
		tabNames.addAll(Arrays.asList(tabs));
		return tabNames;
	}
	private void handleGetStationLogDetail(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		JSONObject json = (JSONObject) event.getData();
		detailData = JsonAdapterUtil.parseLogDetail(json);
		// initView runs on every successful reply, so each resume builds a new adapter and click
		// listener.
		initView();
	}

	public void onEventMainThread(ResponseEvent event) {
		if (event.isOK()) {
			int eventId = event.getId();
			switch (eventId) {
			case ResponseEventStatus.STATION_LOG_VIEW_DETAIL:
				handleGetStationLogDetail(event);
				break;
			}
		} else {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
		}

	}

	public StationLogModel getDetailData() {
		return detailData;
	}


	public String getFlag() {
		return flag;
	}
	public TextView getTv_action() {
		return tv_action;
	}


}

/*
 * Shows a paged list of commission projects for the current user and opens the matching function
 * screen when a row is tapped. Load requests go through ProjectService, and their results arrive
 * later as ResponseEvents on the event bus, which this activity joins in onCreate and leaves in
 * onDestroy. pageNum is the shared cursor. Each request asks for the current page, and
 * displayProjectList moves it forward only after a non-empty page arrives.
 */
package com.zenbetia.xinao2.ui.commission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.NotificationFunctionMappingFactory;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.adapter.CommissionPojectListAdapter;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.CommissionProjectListResponse;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.CommissionProjectModel;
import com.zenbetia.xinao2.service.ProjectService;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

public class CommissionDoSomthingActivity extends BaseActivity {

	private LoadMoreListView lvRecords;

	private List<CommissionProjectModel> mRecords;

	private CommissionPojectListAdapter adapter;

	private boolean isFirstLoad;

	private User user;

	/**
	 * pageNum is the next page to request and starts at 1. It only moves forward, one step per
	 * non-empty page received, and pageSize asks for 10 rows per request.
	 */
	private int pageNum = 1, pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusUtil.register(this);
		setContentView(R.layout.activity_commission_project);

		initDataSource();
		initUI();
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	private void initDataSource() {
		user = HostApplication.getApplication().getCurrentUser();
	}

	private void initUI() {

		AutofitTextView tvTitle = (AutofitTextView) findView(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(R.string.commission_do_project);
		lvRecords = (LoadMoreListView) findView(R.id.lv_records);
		adapter = new CommissionPojectListAdapter(this);
		lvRecords.setAdapter(adapter);
		lvRecords.setOnItemClickListener(listener);
		lvRecords.setOnLoadMoreListener(onLoadMoreListener);
		getCommissionProjectList();
	}

	/**
	 * Asks the service for page pageNum without waiting for the answer, which comes back in
	 * onEventMainThread. pageNum only changes when a reply is displayed, so two calls before a
	 * reply request the same page twice.
	 */
	private void getCommissionProjectList() {
		if (isFirstLoad) {
			LoadingDialogUtil.show(CommissionDoSomthingActivity.this,
					R.string.project_getting_project_list);
			isFirstLoad = false;
		}
		ProjectService.getInstance().getCommissionProjectList(user, pageNum,
				pageSize);
	}

	
	/**
	 * Builds the launch for a tapped row. The row's type string picks the target activity class
	 * through NotificationFunctionMappingFactory. A new Project carrying only the row's project id
	 * and name is passed along, with the row's function id as the next step.
	 */
	protected void startNextActivity(CommissionProjectModel items) {
		Class<?> nextStepEntryActivity = NotificationFunctionMappingFactory
				.getFunctionActivity(items.getType().toString());

		Intent intent = new Intent(this, nextStepEntryActivity);
		intent.putExtra(
				"INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", true);
		Project project = new Project();
		project.setId(items.getProid());
		project.setName(items.getProname());
		intent.putExtra("INTENT_KEY_PROJECT", project);
		intent.putExtra("INTENT_KEY_NEXT_STEP_ID", items.getFunid());
		startActivity(intent);
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Ignores taps before any page has loaded, while mRecords is still null or empty.
			// Otherwise the tapped position is used directly as the index into mRecords.
			if (ListUtil.isEmpty(mRecords)) {
				return;
			}
			CommissionProjectModel model = mRecords.get(position);
			startNextActivity(model);

		}
	};
	LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Scrolling to the end requests whatever page pageNum points to. After an empty page
			// pageNum has not advanced, so the next scroll asks for that same page again.
			getCommissionProjectList();
		}
	};

	public void onBackButtonClicked(View view) {

		finish();
	}

	/**
	 * Closes the loading dialog and marks the list's load-more as finished before rendering, so
	 * the list can trigger another load-more later.
	 */
	private void handleGetProjectList(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		lvRecords.onLoadMoreComplete();
		displayProjectList(event);

	}

	private void displayProjectList(ResponseEvent event) {
		CommissionProjectListResponse response = (CommissionProjectListResponse) event
				.getData();
		List<CommissionProjectModel> records = response.getCommList();
		// Later pages are appended to a copy of mRecords, and that new list is handed to the
		// adapter. An empty later page changes nothing and returns early. For example, after pages
		// 1 and 2 of 10 rows each, pageNum is 3 and mRecords holds 20 rows.
		if (pageNum > 1) {
			if (!ListUtil.isEmpty(records)) {
				List<CommissionProjectModel> all = new ArrayList<CommissionProjectModel>(mRecords);
				all.addAll(records);
				mRecords = all;
				adapter.setDataSource(all);
				pageNum++;
			}
			return;
		}
		// An empty first page opens the main screen, but this activity stays open and the adapter
		// still gets the empty list.
		if (ListUtil.isEmpty(records)) {
			goMainActivity();// 进入main页面
		}
		// A first page replaces the list outright, and pageNum moves to 2 only if that page held
		// rows.
		mRecords = records;
		adapter.setDataSource(records);
		if (!ListUtil.isEmpty(records)) {
			pageNum++;
		}
	}

	private void goMainActivity() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}

	public void onEventMainThread(ResponseEvent event) {

		// A failed event of any id closes the loading dialog and shows the server message.
		// Successful events are dispatched by id, and ids other than the project-list result are
		// ignored.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			return;
		}
		switch (event.getId()) {
		case ResposeEventStatus.GetCommissionProjectListDoneEvent:
			handleGetProjectList(event);
			break;

		default:
			break;
		}

	}

}

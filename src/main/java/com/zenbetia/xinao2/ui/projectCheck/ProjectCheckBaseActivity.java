/*
 * Shows a paged list of project check records fetched through ProjectCheckService, with a search
 * panel whose spinners and text fields fill one shared SearchProjectParameter. onCreate registers
 * for bus events, then initDataSource reads intent extras, builds the spinner arrays and creates
 * searchParameter, and initUI binds the views and sends the first request. That order matters
 * because the spinners are built from those arrays and every request sends searchParameter.
 * Responses come back as ResponseEvent on onEventMainThread, where displayProjects merges each
 * page into mProjects and advances pageNo. Subclasses supply the title and may replace the
 * adapter, the click handling and the request.
 */
package com.zenbetia.xinao2.ui.projectCheck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectAdancedSearchActivity;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.adapter.ProjectCheckAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.CheckListEventModel;
import com.zenbetia.xinao2.network.response.adapter.ProjectCheckListAdapter;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.GetProjetCheckListResponse;
import com.zenbetia.xinao2.service.ProjectCheckService;
import com.zenbetia.xinao2.ui.util.DistanceUtil;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 工程检查列表基类
 */
public abstract class ProjectCheckBaseActivity extends AProjectListActivity<CheckListEventModel> {
	private LinearLayout llSearch; // 查询时使用的视图
	private EditText etSearchName; // 查询工程名称的输入框
	private LinearLayout llSpinnerType; // 工程类型查信息的组件
	private TextView tvType; // 工程类型查信息的组件
	private CustomSpinner spinnerType; // 工程类型查信息的组件

	private LinearLayout llSpinnerProcess; // 工程进度查信息的组件
	private TextView tvProcess; // 工程进度查信息的组件
	private CustomSpinner spinnerProcess; // 工程进度查信息的组件

	private LinearLayout llSpinnerStatus; // 工程状态查信息的组件
	private TextView tvStatus; // 工程状态查信息的组件
	private CustomSpinner spinnerStatus; // 工程状态查信息的组件

	private LinearLayout llSpinnerTimeAgo; // 有效日期多久之前查信息的组件
	private TextView tvTimeAgo; // 有效日期多久之前查信息的组件
	private CustomSpinner spinnerTimeAgo; // 有效日期多久之前查信息的组件

	private TextView chaxun;
	private TextView gaojisousuo;
	private View gray_layout;
	public RelativeLayout listview_root;
	public RelativeLayout search_content;
	public LinearLayout search_root;

	private AutofitTextView tvTitle;
	private TextView tvAction; // 右上角按钮的文本
	private LoadMoreListView lvRecords;
	private ArrayListAdapter<CheckListEventModel> adapter;
	private ArrayList<String> arrayType; // 工程类型
	private ArrayList<String> arrayProcess; // 工程进度
	private ArrayList<String> arrayStatus; // 工程状态
	private ArrayList<String> arrayTimeAgo; // 有效日期多久之前
	private Button btnAdancedSearch; // 高级查询

	/**
	 * Only the first request shows the loading dialog; later page loads run without it.
	 */
	private boolean isFirstLoad = true;
	private boolean isClickSearch = true;
	private boolean isFromAdancedSearch = false; // 是否从按钮进入高级搜索的界面

	private User user;
	private SearchProjectParameter searchProjectParameter;
	/**
	 * Next page to request. Searches reset it to 1, and displayProjects raises it only when a
	 * non-empty page arrives.
	 */
	private int pageNo = 1;
	/**
	 * Filter object changed by the spinner listeners and search buttons, and sent with every
	 * request.
	 */
	protected SearchProjectParameter searchParameter;
	/**
	 * Accumulated records across loaded pages; the adapter and item clicks both read this list.
	 */
	protected List<CheckListEventModel> mProjects;
	protected List<CheckListEventModel> proList;
	private final static int PAGE_SIZE = 10;
	private List<Project> projects;
	protected Project project;
	protected boolean isLaunchedByNotification;
	protected String funid;// 节点id
	private String sgdwid;// 施工单位id
	protected CheckListEventModel listInfo;
	private EditText et_fszy_info;
	private View ll_issmall_business;
	private EditText et_define;
	private EditText et_people_name;
	/**
	 * Requests the page at pageNo. Because an empty page leaves pageNo unchanged, the next scroll
	 * asks for the same page again.
	 */
	LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			getProjectListInfo();

		}
	};
	private TextView tv_issmall_business;
	private LinearLayout spinner_issmall_business;
	private ArrayList<String> arrayIsSmall; // 是否小商业
	private CustomSpinner spinnerIsSmall;

	/**
	 * Called once in initUI. Subclasses override it to supply a different row adapter.
	 */
	protected ArrayListAdapter<CheckListEventModel> initUINewAdapter() {

		return new ProjectCheckAdapter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_project_list);

		// Registration happens before initUI sends the first request, so the response event has a
		// subscriber when it arrives.
		EventBusUtil.register(this);
		initDataSource();
		initUI();
		initCheckListener();

	}

	/**
	 * gaojisousuo toggles the search panel, a touch on the gray overlay hides it, and chaxun runs
	 * a search from the current field values.
	 */
	protected void initCheckListener() {
		gaojisousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (search_content.getVisibility() == View.VISIBLE) {
					search_content.setVisibility(View.GONE);
				} else {
					search_content.setVisibility(View.VISIBLE);
				}
			}
		});

		gray_layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				search_content.setVisibility(View.GONE);
				// Returning true consumes the touch so it does not reach the views underneath the
				// overlay.
				return true;
			}
		});

		chaxun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Old results are dropped before the new search. The null check is needed because
				// mProjects is first created when a response arrives.
				if (mProjects != null) {
					mProjects.clear();
				}
				searchParameter.setFszyCode(et_fszy_info.getText().toString());
				tvAction.setText(R.string.my_projects_search);
				// The name field is copied only while isFromAdancedSearch is false; otherwise the
				// name already in searchParameter is kept.
				if (!isFromAdancedSearch) {
					searchParameter.setProName(etSearchName.getText()
							.toString());
				}
				// The same et_define text fills both the procode and code filters.
				searchParameter.setProcode(et_define.getText().toString());

				searchParameter.setCode(et_define.getText().toString());
				searchParameter.setPeopleName(et_people_name.getText()
						.toString());
				searchParameter.setProProcess(spinnerProcess
						.getSelectedPosition());
				// With pageNo back at 1, displayProjects clears the list and shows the new first
				// page instead of appending to it.
				pageNo = 1;
				getProjectListInfo();
				isClickSearch = true;
				isFromAdancedSearch = false;
				search_content.setVisibility(View.GONE);
			}
		});

	}

	@Override
	public void onBackButtonClicked(View view) {
		super.onBackButtonClicked(view);
	}

	/**
	 * Returns a new empty list on each call; it reads neither mProjects nor proList.
	 */
	public List<CheckListEventModel> getProList() {

		return new ArrayList<CheckListEventModel>();

	}

	@Override
	protected void onDestroy() {

		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	private void initUI() {
		listview_root = (RelativeLayout) findView(R.id.listview_root);
		search_content = (RelativeLayout) findView(R.id.content);
		chaxun = (TextView) findView(R.id.chaxun);
		gray_layout = findView(R.id.gray_layout);
		search_root = (LinearLayout) findView(R.id.search_bar);
		gaojisousuo = (TextView) findView(R.id.gaojisousuo);
		et_define = (EditText) findView(R.id.et_define);
		et_people_name = (EditText) findView(R.id.et_people_name);
		llSearch = (LinearLayout) findView(R.id.ll_search);

		llSpinnerType = (LinearLayout) findView(R.id.spinner_type);
		tvType = (TextView) findView(R.id.tv_type);
		// Each CustomSpinner is bound to its layout, label, listener and one of the arrays from
		// initDataSource, starting at position 0.
		spinnerType = new CustomSpinner(this, llSpinnerType, tvType,
				new MySpinnerTypeOnSpinnerListener(), arrayType, 0);

		llSpinnerProcess = (LinearLayout) findView(R.id.spinner_process);
		tvProcess = (TextView) findView(R.id.tv_process);
		spinnerProcess = new CustomSpinner(this, llSpinnerProcess, tvProcess,
				new MySpinnerProcessOnSpinnerListener(), arrayProcess, 0);

		llSpinnerStatus = (LinearLayout) findView(R.id.spinner_status);
		tvStatus = (TextView) findView(R.id.tv_status);
		spinnerStatus = new CustomSpinner(this, llSpinnerStatus, tvStatus,
				new MySpinnerStatusOnSpinnerListener(), arrayStatus, 0);

		llSpinnerTimeAgo = (LinearLayout) findView(R.id.spinner_start_time);
		tvTimeAgo = (TextView) findView(R.id.tv_time_ago);
		spinnerTimeAgo = new CustomSpinner(this, llSpinnerTimeAgo, tvTimeAgo,
				new MySpinnerTimeAgoOnSpinnerListener(), arrayTimeAgo, 0);

		btnAdancedSearch = (Button) findView(R.id.btn_advanced_search);
		tv_issmall_business = (TextView) findView(R.id.tv_issmall_business);
		spinner_issmall_business = (LinearLayout) findView(R.id.spinner_issmall_business);
		ll_issmall_business = findView(R.id.ll_issmall_business);
		spinnerIsSmall = new CustomSpinner(this, spinner_issmall_business,
				tv_issmall_business, new MySpinnerIsSmallOnSpinnerListener(),
				arrayIsSmall, 0);

		et_fszy_info = (EditText) findView(R.id.et_fszy_info);
		etSearchName = (EditText) findView(R.id.xiangmumingcheng);
		tvTitle = (AutofitTextView) findView(R.id.tv_title);
		tvTitle.setText(getTitleId());

		lvRecords = (LoadMoreListView) findView(R.id.lv_records);
		lvRecords.setOnItemClickListener(new MyOnItemClickListener());
		lvRecords.setOnLoadMoreListener(onLoadMoreListener);

		adapter = initUINewAdapter();
		lvRecords.setAdapter(adapter);

		// lvProjects is inherited. It gets the same adapter instance as lvRecords, so both lists
		// show the same data.
		lvProjects.setAdapter(adapter);
		lvProjects.setOnItemClickListener(new MyOnItemClickListener());

		tvAction = findViewById(R.id.tv_action);
		tvAction.setVisibility(View.VISIBLE);
		tvAction.setText("查询");
		tvAction.setVisibility(View.GONE);
		// First page request. The loading dialog appears because isFirstLoad is still true.
		getProjectListInfo();
	}

	/**
	 * 右上角的跳转查询按钮
	 */
	@Override
	public void onActionButtonClicked(View view) {
		// Two-state toggle. The first click opens llSearch and switches the label to finish. The
		// next click copies the fields, closes the panel and requests page 1, passing a null
		// location, unlike getProjectListInfo.
		if (isClickSearch && !isFromAdancedSearch) {
			llSearch.setVisibility(View.VISIBLE);
			tvAction.setText(R.string.my_projects_finish);
			isClickSearch = false;
		} else {
			searchParameter.setFszyCode(et_fszy_info.getText().toString());
			llSearch.setVisibility(View.GONE);
			tvAction.setText(R.string.my_projects_search);
			if (!isFromAdancedSearch) {
				searchParameter.setProName(etSearchName.getText().toString());
			}
			searchParameter.setProcode(et_define.getText().toString());

			searchParameter.setCode(et_define.getText().toString());
			searchParameter.setPeopleName(et_people_name.getText().toString());
			searchParameter.setProProcess(spinnerProcess.getSelectedPosition());
			pageNo = 1;
			requestProject(user, sgdwid, null, pageNo, PAGE_SIZE);
			isClickSearch = true;
			isFromAdancedSearch = false;
		}
	}

	/**
	 * 从服务器获取项目清单信息
	 */
	private void getProjectListInfo() {
		if (isFirstLoad) {
			LoadingDialogUtil.show(this, R.string.project_getting_project_list);
			isFirstLoad = false;
		}
		// An empty location only triggers a toast; the request is still sent with that value.
		String location = DistanceUtil.getCurrentLocation();
		if (TextUtils.isEmpty(location)) {
			Toast.makeText(this, getString(R.string.unkown_distance),
					Toast.LENGTH_SHORT).show();
		}
		requestProject(user, sgdwid, location, pageNo, PAGE_SIZE);
	}

	/**
	 * Protected so subclasses can change how the list is fetched. The current state of
	 * searchParameter goes with every call, and the result arrives later in onEventMainThread.
	 */
	protected void requestProject(User user, String sgdwid, String location,
			int pageNo, int pageSize) {
		ProjectCheckService.getInstance().getProjetListEvent(user, sgdwid,
				location, pageNo, pageSize, searchParameter);
	}

	/**
	 * 初始化Spinner组件中的数据源
	 */
	private void initDataSource() {
		sgdwid = getIntent().getStringExtra("NEXTSTEPID");
		listInfo = (CheckListEventModel) getIntent().getSerializableExtra(
				"checkListModel");
		user = HostApplication.getApplication().getCurrentUser();
		isLaunchedByNotification = getIntent().getBooleanExtra(
				"INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", false);
		// project and funid are read only for notification launches; handleGetProjectListDoneEvent
		// later uses project to pick the record to open.
		if (isLaunchedByNotification) {
			project = (Project) getIntent().getSerializableExtra(
					"INTENT_KEY_PROJECT");
			funid = getIntent()
					.getStringExtra("INTENT_KEY_NEXT_STEP_ID");
		}
		String[] proTypes = getResources().getStringArray(R.array.project_type);
		arrayType = new ArrayList<String>(); // 工程类型
		for (String string : proTypes) {
			arrayType.add(string);
		}

		String[] proProcess = getResources().getStringArray(
				R.array.project_process);
		arrayProcess = new ArrayList<String>(); // 工程进度
		for (String string : proProcess) {
			arrayProcess.add(string);
		}

		String[] proStatus = getResources().getStringArray(
				R.array.project_status);
		arrayStatus = new ArrayList<String>(); // 工程状态
		for (String string : proStatus) {
			arrayStatus.add(string);
		}

		String[] proStartTimeAgo = getResources().getStringArray(
				R.array.project_start_time_ago);
		arrayTimeAgo = new ArrayList<String>(); // 有效日期多久之前
		for (String string : proStartTimeAgo) {
			arrayTimeAgo.add(string);
		}

		// Option order must match MySpinnerIsSmallOnSpinnerListener, where positions 0, 1 and 2
		// map to "", "1" and "0".
		String[] proIsSmall = { "全部", "是", "否" };
		arrayIsSmall = new ArrayList<String>(); // 是否小商业
		for (String string : proIsSmall) {
			arrayIsSmall.add(string);
		}
		searchParameter = new SearchProjectParameter();
		// The process filter starts at 5, not at the spinner's initial position 0. It changes only
		// when a process is selected or a search copies getSelectedPosition.
		searchParameter.setProProcess(5);
	}

	@Override
	public abstract int getTitleId();

	/**
	 * By default a click just closes the activity; subclasses override this to act on the chosen
	 * record.
	 */
	protected void onProjectClicked(CheckListEventModel object) {

		finish();
	}

	@Override
	public void onEventMainThread(ResponseEvent event) {
		// On failure the dialog is dismissed and the message shown. For a list request the
		// load-more state is also ended, so a later scroll can request the page again.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			if (event.getId() == ResposeEventStatus.GetProjectListDoneEvent) {
				lvRecords.onLoadMoreComplete();
			}
			return;
		}
		switch (event.getId()) {
		case ResposeEventStatus.GetProjectListDoneEvent:
			handleGetProjectListDoneEvent(event);
			break;

		default:
			// Any other event id is passed to the superclass handler.
			super.onEventMainThread(event);
			break;
		}
	}

	private void handleGetProjectListDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		displayProjects(event);
		// For a notification launch, each list response looks up the notified project among the
		// loaded records and opens it. The object passed on is null if the project is not among
		// them.
		if (isLaunchedByNotification) {
			CheckListEventModel object = supplyProjectInfo(mProjects);
			onProjectClicked(object);
		}

	}

	@Override
	protected boolean showActionButton() {
		return true;// 要显示查询按钮
	}

	/**
	 * 空实现
	 */
	@Override
	protected void getProjectList() {

	}

	/**
	 * 补齐项目信息。给出一个project的entity对象，在mProjects中查找到对应的对象。
	 */
	private CheckListEventModel supplyProjectInfo(List<CheckListEventModel> list) {
		// Matches by comparing the project id string with String.valueOf(gid). The loop does not
		// stop at a match, so with duplicates the last one wins, and it returns null when nothing
		// matches.
		CheckListEventModel object = null;

		for (CheckListEventModel checkListEventModel : list) {
			if (project.getId().equals(
					String.valueOf(checkListEventModel.getGid()))) {
				object = checkListEventModel;
			}
		}
		return object;
	}

	/**
	 * Worked example: with pageNo 1 and 10 records returned, the list is cleared, pageNo becomes 2
	 * and the 10 are added. A second page of 10 makes 20 records and pageNo 3. An empty third page
	 * leaves both unchanged and posts the no-more toast. An empty page 1 clears the list and
	 * refreshes the adapter.
	 */
	private void displayProjects(ResponseEvent event) {
		GetProjetCheckListResponse response = (GetProjetCheckListResponse) event
				.getData();
		proList = ProjectCheckListAdapter.getInstance().adapt(response);
		if (!ListUtil.isEmpty(proList)) {
			mProjects = ListUtil.getSafeList(mProjects);
			if (1 == pageNo) {
				mProjects.clear();
			}
			pageNo++;
			addNewLoadedProject(proList);
			adapter.setList(mProjects);
		} else {
			mProjects = ListUtil.getSafeList(mProjects);
			if (1 == pageNo) {
				mProjects.clear();
				adapter.setList(mProjects);
			}
			// The toast goes out through the event bus and is targeted at this activity;
			// onEventMainThread(UIEvent) displays it.
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
					getString(R.string.no_more_records), this));
		}
		// Runs after both branches so the list leaves its loading state whether or not records
		// came back.
		lvRecords.onLoadMoreComplete();
	}

	/**
	 * Plain append of the new page. Overriding this lets a subclass change which records are kept.
	 */
	protected void addNewLoadedProject(List<CheckListEventModel> projects) {
		mProjects.addAll(projects);

	}

	@Override
	public void onEventMainThread(UIEvent event) {
		// Only toast events aimed at this instance are shown; all other UI events are ignored
		// here.
		if (event.isToastForTarget(this)) {
			ToastUtil.showShort(this, event.getMessage());
			return;
		}

	}

	/**
	 * Spinner监听器
	 */
	private class MySpinnerTypeOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

		@Override
		public void back(int position) {
			// Position 1 reveals the is-small-business row. Any other position hides it and resets
			// that filter to "" and its label to "全部", so a hidden filter cannot narrow the
			// results.
			searchParameter.setProType(position);
			if (position == 1) {
				ll_issmall_business.setVisibility(View.VISIBLE);
			} else {
				ll_issmall_business.setVisibility(View.GONE);
				searchParameter.setIsSmallBusiness("");
				tv_issmall_business.setText("全部");
			}

		}
	}

	/**
	 * Spinner监听器
	 */
	private class MySpinnerProcessOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

		@Override
		public void back(int position) {

			searchParameter.setProProcess(position);
		}
	}

	/**
	 * Spinner监听器
	 */
	private class MySpinnerStatusOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

		@Override
		public void back(int position) {
			searchParameter.setProStatus(position);
		}
	}

	/**
	 * Spinner监听器
	 */
	private class MySpinnerTimeAgoOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

		@Override
		public void back(int position) {
			// Builds a window from now back 30, 60 or 90 days. Down is the current time, and up is
			// the earlier time after calendar.add. For example, position 2 gives down as now and
			// up as 60 days before it. Positions above 3 leave both bounds unchanged.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			String startTimeUp = null;
			String startTimeDown = null;
			switch (position) {
			// Position 0 clears a window chosen earlier.
			case 0: // 空
				searchParameter.setStartTimeUp("");
				searchParameter.setStartTimeDown("");
				break;
			case 1: // 一个月之前
				startTimeDown = DateUtil.getDateTime(calendar.getTime());
				calendar.add(Calendar.DATE, -30);
				startTimeUp = DateUtil.getDateTime(calendar.getTime());
				searchParameter.setStartTimeUp(startTimeUp);
				searchParameter.setStartTimeDown(startTimeDown);
				break;
			case 2: // 二个月之前
				startTimeDown = DateUtil.getDateTime(calendar.getTime());
				calendar.add(Calendar.DATE, -60);
				startTimeUp = DateUtil.getDateTime(calendar.getTime());
				searchParameter.setStartTimeUp(startTimeUp);
				searchParameter.setStartTimeDown(startTimeDown);
				break;
			case 3: // 三个月之前
				startTimeDown = DateUtil.getDateTime(calendar.getTime());
				calendar.add(Calendar.DATE, -90);
				startTimeUp = DateUtil.getDateTime(calendar.getTime());
				searchParameter.setStartTimeUp(startTimeUp);
				searchParameter.setStartTimeDown(startTimeDown);
				break;
			}
		}
	}

	/**
	 * 列表项点击事件
	 */
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Indexes mProjects directly. This works because the adapter was given that same list
			// by setList, so row positions match.
			CheckListEventModel object = mProjects.get(position);
			onProjectClicked(object);
		}
	}

	/**
	 * 高级查询按钮监听器，跳转到高级查询页面。
	 */
	private class MyAdancedSearchOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Opens the advanced search screen with request code 0 and resets the inline panel,
			// label and flags to their closed state.
			Intent intent = new Intent(ProjectCheckBaseActivity.this,
					MyProjectAdancedSearchActivity.class);
			startActivityForResult(intent, 0);
			isClickSearch = true;
			isFromAdancedSearch = false;
			llSearch.setVisibility(View.GONE);
			tvAction.setText(R.string.my_projects_search);
		}
	}

	/**
	 * Spinner监听器
	 */
	private class MySpinnerIsSmallOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

		@Override
		public void back(int position) {
			// position 0代表全部，1代表是，2代表否
			switch (position) {
			case 0:
				searchParameter.setIsSmallBusiness("");
				break;
			case 1:
				searchParameter.setIsSmallBusiness("1");
				break;
			case 2:
				searchParameter.setIsSmallBusiness("0");
				break;

			}

		}
	}

}

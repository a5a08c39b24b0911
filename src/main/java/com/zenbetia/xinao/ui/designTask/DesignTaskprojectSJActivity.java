/*
 * Shows the current user's design-task delegations as a paged list, filtered by spinners and
 * search fields, and opens an accept or detail screen for a chosen item. onResume resets the page
 * counter and calls requestProjects, which hands the shared SearchProjectParameter to
 * ProjectService. Replies arrive asynchronously as ResponseEvent on the event bus, and
 * onEventMainThread sends them by id to handleGetProjectDesignList or handleGetDetailInfo. The
 * spinner listeners and both search buttons change the same parameter object, and each later
 * request reads it. When the intent carries a project and step id, each list reply also requests
 * that step's design info, and the detail reply opens the matching screen and then finishes this
 * activity.
 */
package com.zenbetia.xinao.ui.designTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskProjectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWProjectResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWTaskDetailResponse;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.ToastUtil;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner.OnSpinnerListener;

import java.util.ArrayList;
import java.util.List;

public class DesignTaskprojectSJActivity extends BaseActivity {
	private static final String TAG = DesignTaskprojectSJActivity.class.getName();
	public static final String INTENT_KEY_SJ_ACCEPT = "INTENT_KEY_SJ_ACCEPT";
	private LoadMoreListView lv_records;
	private MyProjectListAdapter adapter;
	/**
	 * Static, so every instance of this activity shares one page counter. It is reset to 1 on
	 * resume, on destroy and on each search, and it advances only when a page comes back with
	 * items.
	 */
	private static int pageno = 1;
	private TextView gaojisousuo;
	private TextView chaxun;
	public RelativeLayout search_content;
	private EditText etSearchName;
	private EditText et_people_name;
	private EditText et_fszy_info;
	private TextView tvAction;// 搜索|完成
	private LinearLayout llSearch;
	private EditText et_search_name;
	private EditText et_define;
	/**
	 * Toggles onActionButtonClicked between opening the search panel and running the search.
	 */
	private boolean isClickSearch = true;
	/**
	 * Cleared after the first load-more call, so getProjectList shows its own loading dialog only
	 * once.
	 */
	boolean isFirstLoad = true;
	/**
	 * When non-null, the screen runs in step mode: it presets the project code filter, fetches
	 * that step's detail after every list load, and finishes itself after the detail reply.
	 */
	private Project stepProject;
	private String stepId;
	/**
	 * The item whose detail is awaited. It is set on item click, or in step mode by matching
	 * stepId in handleGetDetailInfo.
	 */
	private DesignTaskProjectModel designTaskProjectModel;
	/**
	 * Holds every page loaded so far and is the same list handed to the adapter, so list positions
	 * index straight into it.
	 */
	private List<DesignTaskProjectModel> myProjects;
	private SearchProjectParameter searchProjectParameter;
	private User user;

	private CustomSpinner spinnerProcess;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_project_list);
		// Registering before any request is needed because all network results come back only as
		// bus events; onDestroy unregisters.
		EventBusUtil.register(this);

		// Must run before initView, which reads stepProject to preset the project code filter.
		initDateSource();

		initView();

		setOnClickListener();
	}

	private void initDateSource() {
		LogUtils.e(TAG,"进来了--------");
		stepProject = (Project) getIntent().getSerializableExtra("INTENT_KEY_PROJECT");
		stepId = getIntent().getStringExtra("INTENT_KEY_NEXT_STEP_ID");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the first page every time the screen returns to the foreground, for example
		// after coming back from the accept or detail screen.
		pageno = 1;
		requestProjects();
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		pageno = 1;
		super.onDestroy();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		String[] proTypes = getResources().getStringArray(R.array.project_type);
		ArrayList<String> arrayType = new ArrayList<String>();
		for (String string : proTypes) {
			arrayType.add(string);
		}
		// 标题
		((TextView)findViewById(R.id.tv_title)).setText(R.string.design_task_title);
		// 项目类型选择
		LinearLayout llSpinnerType = findViewById(R.id.spinner_type);
		TextView tvType = findViewById(R.id.tv_type);
		new CustomSpinner(this, llSpinnerType, tvType, new MySpinnerTypeOnSpinnerListener(), arrayType, 0);
		LinearLayout spinner_process = findViewById(R.id.spinner_process);
		TextView tvProcess = findViewById(R.id.tv_process);
		((TextView)findViewById(R.id.tv_process_hint)).setText("委任状态");
		ArrayList<String> array = new ArrayList<String>();
		array.add("全部");
		array.add("未接收");
		array.add("设计中");
		array.add("图纸已提交");
		array.add("已完成");
		array.add("已驳回");
		// Positions 0 to 5 map to the labels above. Position 0 ("全部") clears the delegation status
		// filter, and any other position is sent as its own index, so "设计中" at position 2 becomes
		// "2".
		spinnerProcess = new CustomSpinner(this, spinner_process, tvProcess, new MySpinnerProcessOnSpinnerListener(),
				array, 0);
		// The shared layout's status and start-time filters are not used by this screen.
		findViewById(R.id.ll_status).setVisibility(View.GONE);
		findViewById(R.id.ll_start_time).setVisibility(View.GONE);
		((TextView) findView(R.id.tv_title)).setText("设计任务");
		et_people_name = findView(R.id.et_people_name);
		et_fszy_info = findView(R.id.et_fszy_info);
		etSearchName = findView(R.id.xiangmumingcheng);
		gaojisousuo = findView(R.id.gaojisousuo);
		chaxun = findView(R.id.chaxun);
		search_content = findView(R.id.content);

		tvAction = (TextView) findView(R.id.tv_action);
		tvAction.setText(R.string.my_projects_search);
		tvAction.setVisibility(View.GONE);
		llSearch = (LinearLayout) findView(R.id.ll_search);
		et_search_name = (EditText) findView(R.id.et_search_name);
		et_define = (EditText) findView(R.id.et_define);
		searchProjectParameter = new SearchProjectParameter();
		// Starts the list filtered by the step project's ccode, but only when one was passed and
		// it is non-empty.
		if (stepProject != null && !TextUtils.isEmpty(stepProject.getCcode())) {
			searchProjectParameter.setProcode(stepProject.getCcode());
		}
		user = HostApplication.getApplication().getCurrentUser();
		lv_records = findViewById(R.id.lv_records);
		adapter = new MyProjectListAdapter(this);
		lv_records.setAdapter(adapter);
	}

	private class MySpinnerTypeOnSpinnerListener implements OnSpinnerListener {
		public void back(int position) {
			// The raw spinner index is stored, including 0 for the first entry.
			searchProjectParameter.setProType(position);
		}
	}
	private class MySpinnerProcessOnSpinnerListener implements OnSpinnerListener {
		public void back(int position) {
			if (position != 0) {
				searchProjectParameter.setDelegatestatus(String.valueOf(position));
			} else {
				searchProjectParameter.setDelegatestatus(null);
			}
		}
	}
	class MyProjectListAdapter extends ArrayListAdapter<DesignTaskProjectModel> {

		public MyProjectListAdapter(Activity context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DesignTaskProjectModel model = getList().get(position);
			ViewHolder holder = null;
			String wtStr = "";
			if (convertView == null) {
				convertView = LayoutInflater.from(DesignTaskprojectSJActivity.this).inflate(
						R.layout.lv_item_single_selection_nofengexian, null);
				holder = new ViewHolder();
				holder.tvFirst = convertView.findViewById(R.id.tv_first);
				holder.tvSecond = convertView.findViewById(R.id.tv_second);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Maps the delegation status code to a label. Codes 5 and 6 share the same string, and
			// any code not listed, such as "7", leaves the status line blank.
			switch (model.getWtstatus()) {
				case "0":
					wtStr = getString(R.string.design_task_wtstatus0);
					break;
				case "1":
					wtStr = "未接收";
					break;
				case "2":
					wtStr = getString(R.string.design_task_wtstatus2);
					break;
				case "3":
					wtStr = getString(R.string.design_task_wtstatus3);
					break;
				case "4":
					wtStr = getString(R.string.design_task_wtstatus4);
					break;
				case "5":
					wtStr = getString(R.string.design_task_wtstatus5);
					break;
				case "6":
					wtStr = getString(R.string.design_task_wtstatus5);
					break;
				case "8":
					wtStr = "加签中";
					break;
			}
			// Placed between each label and its value on every line below.
			String delimeter = getString(R.string.title_content_delimeter);
			// 第一部分
			StringBuilder sbFristPart = new StringBuilder();
			// 剩下的部分
			StringBuilder sb = new StringBuilder();
			// gid 为 "-1" 时显示任务名称
			if (model.getGid().equals("-1")) {
				sbFristPart.append(getString(R.string.project_name)).append(delimeter).append(model.getTaskname());
			} else {
				sbFristPart.append(getString(R.string.project_name)).append(delimeter).append(model.getName());
			}
			// Each remaining field ends in a newline except the last, so the second text view has
			// no trailing blank line.
			sb.append(getString(R.string.project_definition)).append(delimeter).append(model.getCode()).append("\n");
			sb.append(getString(R.string.project_type)).append(delimeter).append(model.getTypename()).append("\n");
			sb.append(getString(R.string.design_task_status)).append(delimeter).append(wtStr).append("\n");
			sb.append(getString(R.string.design_task_wtdate)).append(delimeter)
					.append(DateUtil.getDate(model.getWttime())).append("\n");
			sb.append(getString(R.string.design_task_wtpeople)).append(delimeter).append(model.getCreater())
					.append("\n");
			sb.append(getString(R.string.design_task_sjy)).append(delimeter).append(model.getSjry());

			holder.tvFirst.setText(sbFristPart);
			holder.tvSecond.setText(sb);
			return convertView;
		}
		class ViewHolder {
			private TextView tvFirst;
			private TextView tvSecond;
		}
	}
	// ===============================================点击事件===========================================
	/**
	 * 返回按钮点击事件
	 *
	 * @param view
	 */
	public void onBackButtonClicked(View view) {
		// When the search panel is open, back only closes it, and a second press leaves the
		// screen.
		if (llSearch.getVisibility() == View.VISIBLE) {
			llSearch.setVisibility(View.GONE);
			tvAction.setText(R.string.my_projects_search);
		} else {
			finish();
		}
	}

	/**
	 * “搜索｜完成”点击事件
	 *
	 * @param view
	 */
	public void onActionButtonClicked(View view) {
		// First tap shows the panel and relabels the button; second tap hides it, copies the
		// fields into the filter and reloads from page 1.
		if (isClickSearch) {
			llSearch.setVisibility(View.VISIBLE);

			tvAction.setText(R.string.my_projects_finish);
			isClickSearch = false;
		} else {
			llSearch.setVisibility(View.GONE);
			tvAction.setText(R.string.my_projects_search);
			pageno = 1;
			searchProjectParameter.setProName(et_search_name.getText().toString());
			// The single definition field feeds both the project code and the code filter.
			searchProjectParameter.setProcode(et_define.getText().toString());
			searchProjectParameter.setCode(et_define.getText().toString());
			requestProjects();
			isClickSearch = true;
		}
	}
	// ===============================================网络请求===========================================

	/**
	 * 获取项目列表
	 */
	private void requestProjects() {
		LoadingDialogUtil.show(this, R.string.project_getting_project_list);
		User user = HostApplication.getApplication().getCurrentUser();
		// Returns nothing here. The response, with a page size of 10, is handled later in
		// onEventMainThread.
		ProjectService.getInstance().getNoDesignProList(user, pageno, 10,"2", searchProjectParameter);
	}

	/**
	 * 处理获取项目列表的返回结果
	 *
	 * @param event
	 */

	private void handleGetProjectDesignList(ResponseEvent event) {
		GetSJRWProjectResponse response = (GetSJRWProjectResponse) event.getData();
		// 项目列表myProjects和界面绑定
		List<DesignTaskProjectModel> list = response.getItems();
		myProjects = ListUtil.getSafeList(myProjects);
		if (!ListUtil.isEmpty(list)) {
			// 清空数据
			if (1 == pageno) {
				myProjects.clear();
			}
			pageno++;
			myProjects.addAll(list);
			if (adapter != null) {
				adapter.setList(myProjects);
			}
		} else {
			// 清空数据
			if (1 == pageno) {
				myProjects.clear();
				adapter.setList(myProjects);
			}
			ToastUtil.show(DesignTaskprojectSJActivity.this, getString(R.string.no_more_records), Toast.LENGTH_SHORT);
		}
		// Stops the load-more indicator in both branches so the list can trigger another load.
		lv_records.onLoadMoreComplete();
		//获取设计信息等
		if (stepProject != null) {
			// In step mode every list reply fires this detail request, and its reply leads
			// handleGetDetailInfo to finish the activity.
			ProjectService.getInstance().getDesignInfo(stepProject.getId(), stepId, user.getId(), true);
		}
	}

	private void setOnClickListener() {
		lv_records.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				getProjectList();

			}
		});
		lv_records.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 获取详细信息
				LoadingDialogUtil.show(DesignTaskprojectSJActivity.this, R.string.getting_history_info);
				// The clicked row is remembered so handleGetDetailInfo knows which screen to open
				// when the detail reply arrives.
				designTaskProjectModel = myProjects.get(position);
				// 设置当前选中项
				HostApplication.getApplication().setCurrentProject(parseProject(designTaskProjectModel));
				ProjectService.getInstance().getDesignInfo(designTaskProjectModel.getGid(),
						designTaskProjectModel.getDid(), user.getId(), true);
			}
		});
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
		chaxun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing here, together with pageno = 1, makes the next reply replace the list
				// rather than append to it.
				if (myProjects != null) {
					myProjects.clear();
				}
				searchProjectParameter.setFszyCode(et_fszy_info.getText().toString());
				tvAction.setText(R.string.my_projects_search);
				searchProjectParameter.setProName(etSearchName.getText().toString());
				searchProjectParameter.setProcode(et_define.getText().toString());
				searchProjectParameter.setCode(et_define.getText().toString());
				searchProjectParameter.setPeopleName(et_people_name.getText().toString());
				// Sends the status spinner index as a second field, alongside the delegation
				// status that the spinner listener already set.
				searchProjectParameter.setProProcess(spinnerProcess.getSelectedPosition());
				pageno = 1;
				requestProjects();
				isClickSearch = true;
				search_content.setVisibility(View.GONE);

			}
		});
	}

	/**
	 * In step mode, scans the loaded items for the one whose did equals stepId, and the last match
	 * wins. If none matches, the previously selected model, possibly null, decides the screen, and
	 * with null no screen opens, yet the activity still finishes.
	 */
	private void handleGetDetailInfo(ResponseEvent event) {
		if (stepProject != null) {
			for (DesignTaskProjectModel i : myProjects) {
				if (i.getDid().equals(stepId)) {
					designTaskProjectModel = i;
					// 设置当前选中值
					Project p = new Project();
					// Only id, definition and name are filled here, fewer fields than parseProject
					// copies.
					p.setId(i.getGid());
					p.setDefinition(i.getCode());
					p.setName(i.getName());
					HostApplication.getApplication().setCurrentProject(p);
				}
			}
		}
		GetSJRWTaskDetailResponse getSJRWTaskDetailResponse = (GetSJRWTaskDetailResponse) event.getData();
		if (designTaskProjectModel != null) {
			// 未接收或状态 6 的委托进入接收界面，其余进入详情界面
			if (designTaskProjectModel.getWtstatus().equals("1") || designTaskProjectModel.getWtstatus().equals("6")) {
				Intent intent = new Intent(this, DesignTaskAcceptSJActivity.class);
				intent.putExtra(INTENT_KEY_SJ_ACCEPT, designTaskProjectModel);
				intent.putExtra("INTENT_KEY_DESIGN_TASK_DETAIL_DATA",
						getSJRWTaskDetailResponse);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, DesignTaskDetailViewActivity.class);
				intent.putExtra("INTENT_KEY_DESIGN_DETAIL", designTaskProjectModel);
				intent.putExtra("INTENT_KEY_DESIGN_TASK_DETAIL_DATA",
						getSJRWTaskDetailResponse);
				startActivity(intent);
			}
		}
		if (stepProject != null) {
			finish();
		}
	}
	private void getProjectList() {

		if (isFirstLoad) {
			LoadingDialogUtil.show(this, R.string.project_getting_project_list);
			isFirstLoad = false;
		}
		requestProjects();

	}
	public void onEventMainThread(UIEvent event) {
		// Only messages aimed at this activity are shown, so toasts meant for other screens are
		// ignored.
		if (event.isToastForTarget(DesignTaskprojectSJActivity.this)) {
			ToastUtil.showShort(DesignTaskprojectSJActivity.this, event.getMessage());
			return;
		}
	}
	public void onEventMainThread(ResponseEvent event) {
		// Any failed reply dismisses the loading dialog and shows its message. A failed list
		// request also ends the load-more state so the user can scroll again to retry.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(DesignTaskprojectSJActivity.this, event.getMessage());
			if (event.getId() == ResponseEventStatus.DESIGN_TASK_PROJECT_ACCEPT_LIST) {
				lv_records.onLoadMoreComplete();
			}
			return;
		}
		// Replies with any other id are ignored.
		switch (event.getId()) {
			// 获取项目列表
			case ResponseEventStatus.DESIGN_TASK_PROJECT_ACCEPT_LIST:
				LoadingDialogUtil.dismiss();
				handleGetProjectDesignList(event);
				break;

			// 获取设计任务详情
			case ResponseEventStatus.DESIGN_TASK_DETAIL_INFO_true:
				LoadingDialogUtil.dismiss();
				handleGetDetailInfo(event);
				break;
		}
	}
	/**
	 * Builds the Project stored as the app-wide current project from the row's gid, code, name,
	 * type, type id, ecode and address.
	 */
	private Project parseProject(DesignTaskProjectModel designTaskProjectModel) {
		Project project = new Project();
		project.setId(designTaskProjectModel.getGid());
		project.setDefinition(designTaskProjectModel.getCode());
		project.setName(designTaskProjectModel.getName());
		project.setType(designTaskProjectModel.getTypename());
		project.setTypeid(designTaskProjectModel.getTypeid());
		project.setEcode(designTaskProjectModel.getEcode());
		project.setAddress(designTaskProjectModel.getAddress());
		return project;
	}
}

/*
 * Shows the current user's safety-inspection project list with pull-to-refresh and paging, built
 * on a shared project-list base activity. requestProjects sends the request through
 * ProjectSafeService, and the reply comes back as a ResponseEvent on the main thread. The list
 * reply sets canSb, merges the page into projectList and completes the refresh. Tapping a row
 * stores a minimal Project as the app's current project and opens ProjectSafeJdlistActivity with
 * that row and canSb. When the screen is opened from a notification, the first list reply looks
 * for the notified project and, if it is not there, fetches it by id before opening it.
 */
package com.zenbetia.xinao2.ui.projectsafe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.adapter.ProjectSafeAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.GetMyJdProListResponse;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.ProjectSafeInfo;
import com.zenbetia.xinao2.service.ProjectSafeService;
import com.zenbetia.xinao2.ui.common.AProjectListActivity2;
import com.loadmore.listview.LoadMoreListView;

import java.util.List;

/**
 * 安全旁站-项目列表
 */
public class ProjectSafeActivity extends AProjectListActivity2 {
	/**
	 * Rows backing the adapter, in the same order passed to adapter.setList, so a clicked position
	 * indexes straight into it.
	 */
	private List<ProjectSafeInfo> projectList;

	private LinearLayout llSearch;
	private TextView tvAction;
	/**
	 * Read from the NEXTSTEPID extra and sent with every list request.
	 */
	private String sgdwid;
	/**
	 * True only until the first list reply is handled, so the notification jump happens at most
	 * once.
	 */
	private boolean isLunched;
	private String funId;
	private boolean isClickSearch = true; // 默认点击搜索
	private boolean isFromAdancedSearch = false; // 判断是否是从快速查询中点击查询
	private LoadMoreListView lvProjects;
	private ProjectSafeAdapter adapter;
	private Project project;

	/**
	 * Taken from each reply's isKeysb and forwarded to the next screen as CAN_SB, where it decides
	 * whether reporting is allowed.
	 */
	private boolean canSb = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		super.initData();
		sgdwid = getIntent().getStringExtra("NEXTSTEPID");
		// 通过推送消息打开
		isLunched = getIntent().getBooleanExtra("INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", false);
		// The project extra is read only in this case, and handleMyJdProListDone dereferences
		// project only while isLunched is true.
		if (isLunched) {
			funId = getIntent().getStringExtra("INTENT_KEY_NEXT_STEP_ID");
			project = (Project) getIntent().getSerializableExtra("INTENT_KEY_PROJECT");
		}

		//设置加载项目类型
		searchParameter.setProProcess(5);
	}

	@Override
	protected void initUi() {
		super.initUi();

		llSearch = (LinearLayout) findView(R.id.ll_search);
		tvAction = (TextView) findView(R.id.tv_action);

		lvProjects = (LoadMoreListView) findView(R.id.can_content_view);
		adapter = new ProjectSafeAdapter(this);
		lvProjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProjectSafeInfo prj = projectList.get(position);

				gotoNextActivity(prj);
			}
		});
		lvProjects.setAdapter(adapter);
	}

	@Override
	public void initRefresh() {
		refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to page 1 makes displayProList drop the old rows before adding new
				// ones, unless top projects are shown.
				pageNo = 1;
				if (needTop()) {
					getTopProject();
				} else {
					getProjectList();
				}
			}
		});
		initHeaderAndFooter();
	}

	@Override
	protected int getTitleId() {
		return R.string.prj_safe_list_title;
	}

	@Override
	protected void onProjectClicked(Project project) {

	}

	@Override
	protected void requestProjects(User user, int pageNo, int pageSize, SearchProjectParameter searchProjectParamter) {
		ProjectSafeService.getInstance().getMyJdProList(user, sgdwid, pageNo, pageSize, searchProjectParamter);
	}


	/**
	 * 搜索/查询
	 */
	@Override
	public void onActionButtonClicked(View v) {
		// Two-state toggle: the first click in plain search mode only clears isClickSearch.
		// Otherwise the page is reset to 1 and search mode is restored before the base class
		// handles the click.
		if (isClickSearch && !isFromAdancedSearch) {
			isClickSearch = false;
		} else {
			pageNo = 1;
			isClickSearch = true;
			isFromAdancedSearch = false;
		}
		super.onActionButtonClicked(v);
	}

	private void getProById(String proid) {
		LoadingDialogUtil.show(this, R.string.project_getting_project_list);
		HostApplication app = HostApplication.getApplication();
		User user = app.getCurrentUser();
		ProjectSafeService.getInstance().getMyJdProById(user, proid);
	}

	@Override
	public void onEventMainThread(ResponseEvent responseEvent) {
		// Any failed reply closes the dialog and shows its message. Only a failed list reply also
		// ends the refresh as failed, so the header stops spinning.
		if (!responseEvent.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, responseEvent.getMessage());
			if (responseEvent.getId() == ResposeEventStatus.GetMyJdProListDoneEvent) {
				endRefreshFailed();
			}
			return;
		}
		switch (responseEvent.getId()) {
		case ResposeEventStatus.GetMyJdProListDoneEvent:
			handleMyJdProListDone(responseEvent);
			break;
		case ResposeEventStatus.GetMyJdProByIdDoneEvent:
			handleGetMyJdProByIdDone(responseEvent);
			break;
		default:
			break;
		}
	}

	private void displayProList(List<ProjectSafeInfo> proList) {
		if (!ListUtil.isEmpty(proList)) {
			projectList = ListUtil.getSafeList(projectList);

			// 如果加载的是第一页，同时不显示顶部项目，则清空之前加载的列表
			if (1 == pageNo && !needTop()) {
				projectList.clear();
			}

			// The page number advances only when rows arrive. For example, after page 1 returns
			// rows the next load asks for page 2, while an empty reply repeats the same page.
			pageNo++;

			addNewLoadedProject(proList);
			adapter.setList(projectList);
		} else {
			// 如果加载的是第一页，同时不显示顶部项目，则清空之前加载的列表
			if (1 == pageNo && !needTop()) {
				projectList = ListUtil.getSafeList(projectList);
				projectList.clear();
				adapter.setList(projectList);
			}
			// 如果为空
			Toast.makeText(ProjectSafeActivity.this, getString(R.string.no_more_records), Toast.LENGTH_SHORT).show();
		}

		// A pull-down refresh shows the total row count in the header; otherwise the reply was a
		// load-more and only that is completed.
		if (refresh.isHeaderRefreshing()) {
			header.setCompleteStr("刷新完成,共" + projectList.size() + "条信息");
			refresh.refreshComplete();
		} else {
			refresh.loadMoreComplete();
		}
	}

	private void addNewLoadedProject(List<ProjectSafeInfo> projects) {
		projectList.addAll(projects);
	}

	private void gotoNextActivity(ProjectSafeInfo projectInfo) {
		HostApplication.getApplication().setCurrentProject(adapt(projectInfo));

		Intent intent = new Intent();
		intent.setClass(this, ProjectSafeJdlistActivity.class);
		intent.putExtra(ProjectSafeJdlistActivity.PROJECT_SAFE_INFO, projectInfo);
		intent.putExtra(ProjectSafeJdlistActivity.CAN_SB, canSb);
		startActivity(intent);
	}

	/**
	 * Copies only the name, and the code as the definition, into a new Project; no id is set.
	 */
	private Project adapt(ProjectSafeInfo projectInfo) {
		Project project = new Project();
		project.setName(projectInfo.getName());
		project.setDefinition(projectInfo.getCode());
		return project;
	}

	private void handleMyJdProListDone(ResponseEvent responseEvent) {
		LoadingDialogUtil.dismiss();
		GetMyJdProListResponse myjdListResponse = (GetMyJdProListResponse) responseEvent.getData();
		canSb = myjdListResponse.isKeysb();
		displayProList(myjdListResponse.getPrjList());
		if (isLunched) {
			isLunched = false;
			// Matches the notified project id against proid turned into a string, so proid 42
			// matches id "42".
			for (int i = 0; i < projectList.size(); i++) {
				ProjectSafeInfo pInfo = projectList.get(i);
				if (project.getId().equals(pInfo.getProid() + "")) {
					gotoNextActivity(pInfo);
					return;
				}
			}

			// If the project is not in the loaded rows, it is requested by id, and
			// handleGetMyJdProByIdDone opens the first result.
			getProById(project.getId());
		}
	}

	private void handleGetMyJdProByIdDone(ResponseEvent responseEvent) {
		LoadingDialogUtil.dismiss();
		GetMyJdProListResponse myjdListResponse = (GetMyJdProListResponse) responseEvent.getData();
		canSb = myjdListResponse.isKeysb();
		List<ProjectSafeInfo> prjList = myjdListResponse.getPrjList();
		// An empty reply opens nothing.
		if (prjList == null || prjList.isEmpty()) {
			return;
		}
		gotoNextActivity(prjList.get(0));
	}
}

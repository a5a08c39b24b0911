/*
 * Lists safety-disclosure projects page by page and lets the user long-press rows to build a
 * selection spanning several projects, which is submitted as one combined record. requestProjects
 * asks ProjectSafeService for a page. The GetMyJdProListDone response comes back through
 * onEventMainThread to handleMyJdProListDone, which reads the report permission, re-marks rows
 * already selected, replaces or extends the rows and shows or hides the button bar. checkedProList
 * keeps the selection across pages and refreshes, matched by proid, while pageNo advances only
 * when a non-empty page arrives. A tap opens the row's disclosure list; submit merges the
 * selection and opens the detail screen.
 */
package com.zenbetia.xinao2.ui.projectsafe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.zenbetia.xinao2.adapter.ProjectSafeWuxiaoCheckAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.ProjectInfo.ProjectMan;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.GetMyJdProListResponse;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.ProjectSafeInfo;
import com.zenbetia.xinao2.service.ProjectSafeService;
import com.zenbetia.xinao2.ui.common.AProjectListActivity2;
import com.loadmore.listview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class ProjectSafeWuxiaoActivity extends AProjectListActivity2 {
	/**
	 * Unit id read from the NEXTSTEPID extra and sent with every list request.
	 */
	private String sgdwid;
	private LinearLayout llSearch;
	private LoadMoreListView lvProjects;
	private ProjectSafeWuxiaoCheckAdapter adapter;
	private Button btnSumbit;
	private LinearLayout llBtns;
	private boolean isLunched;
	/**
	 * Rows shown in the list, indexed by position in the click handlers; it is rebuilt or extended
	 * in displayProList.
	 */
	private List<ProjectSafeInfo> projectList;
	private String funId;
	private Project project;
	private TextView tvAction;
	/**
	 * Together with isFromAdancedSearch this makes the action button alternate between two paths,
	 * as traced in onActionButtonClicked.
	 */
	private boolean isClickSearch = true;
	private boolean isFromAdancedSearch = false;
	/**
	 * Report permission from the last list response; it drives the button bar and is passed on to
	 * both next screens.
	 */
	private boolean canSb = false;
	/**
	 * Selected projects, unique by proid, kept across page loads and refreshes so a selection
	 * survives reloading the rows.
	 */
	private List<ProjectSafeInfo> checkedProList = new ArrayList<ProjectSafeInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		// Every request is limited to small-business projects by setting this flag on the search
		// parameter before the service call.
		searchProjectParamter.setIsSmallBusiness("1");
		ProjectSafeService.getInstance().getMyJdProList(user, sgdwid, pageNo, pageSize, searchProjectParamter);
	}

	@Override
	public void onActionButtonClicked(View view) {

		// The first press after a plain search only clears isClickSearch. The next press, or any
		// press after an advanced search, restarts from page 1 and resets both flags, so presses
		// alternate.
		if (isClickSearch && !isFromAdancedSearch) {
			isClickSearch = false;
		} else {
			pageNo = 1;
			isClickSearch = true;
			isFromAdancedSearch = false;
		}
		super.onActionButtonClicked(view);
	}

	/**
	 * Adds on check unless the same proid is already there, and on uncheck removes the first
	 * match, so the list never holds duplicates; unchecking an absent project does nothing.
	 */
	private void updateCheckedProList(ProjectSafeInfo proInfo, boolean checked) {
		if (checked) {
			for (ProjectSafeInfo cpro : checkedProList) {
				if (cpro.getProid() == proInfo.getProid()) {
					return;
				}
			}
			checkedProList.add(proInfo);
		} else {
			for (int i = 0; i < checkedProList.size(); i++) {
				if (checkedProList.get(i).getProid() == proInfo.getProid()) {
					checkedProList.remove(i);
					return;
				}
			}
		}
	}

	/**
	 * Marks rows of a freshly loaded page whose proid is in the selection with state 1, so the
	 * adapter shows them checked again; other rows keep the state the response gave them.
	 */
	private void setProCheckState(List<ProjectSafeInfo> proList) {
		if (!ListUtil.isEmpty(proList)) {
			for (ProjectSafeInfo pro : proList) {

				for (ProjectSafeInfo cpro : checkedProList) {
					if (pro.getProid() == cpro.getProid()) {
						pro.setState(1);
						break;
					}
				}
			}
		}
	}

	public void onSubmitButtonClicked(View view) {
		List<ProjectSafeInfo> proList = checkedProList;
		if (ListUtil.isEmpty(proList)) {
			Toast.makeText(this, R.string.prj_safe_jd_project_required, Toast.LENGTH_SHORT).show();
			return;
		}

		// Builds comma lists of ids and names, the distinct type names in first-seen order, and
		// the contacts of all selected projects made unique by userid.
		StringBuilder sb = new StringBuilder();
		StringBuilder sbName = new StringBuilder();
		List<String> proTypeList = new ArrayList<String>();
		List<ProjectMan> men = new ArrayList<ProjectMan>();
		for (ProjectSafeInfo pro : proList) {
			sb.append(pro.getProid());
			sb.append(",");
			sbName.append(pro.getName());
			sbName.append(",");
			if (!proTypeList.contains(pro.getTypeName())) {
				proTypeList.add(pro.getTypeName());
			}

			List<ProjectMan> proMen = pro.getMen();
			if (!ListUtil.isEmpty(proMen)) {
				for (ProjectMan man : proMen) {
					if (!existMan(men, man)) {
						men.add(man);
					}
				}
			}
		}

		StringBuilder sbType = new StringBuilder();
		for (String type : proTypeList) {
			sbType.append(type);
			sbType.append(",");
		}

		// The selection is not empty here, so each builder ends with a comma that substring drops;
		// ids 3 and 7 give "3,7," and then "3,7".
		String proids = sb.substring(0, sb.length() - 1);
		// The merged record carries only the joined names, types and contacts; the ids travel
		// separately as the PROIDS extra.
		ProjectSafeInfo proInfo = new ProjectSafeInfo();
		proInfo.setName(sbName.substring(0, sbName.length() - 1));
		proInfo.setTypeName(sbType.substring(0, sbType.length() - 1));
		proInfo.setMen(men);
		gotoNextActivity(proInfo, proids);
	}

	@Override
	public void onEventMainThread(ResponseEvent event) {
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			// Only a failed list request also ends the refresh state of the list.
			if (event.getId() == ResposeEventStatus.GetMyJdProListDoneEvent) {
				endRefreshFailed();
			}
			return;
		}
		if (event.getId() == ResposeEventStatus.GetMyJdProListDoneEvent) {
			handleMyJdProListDone(event);
		}
	}

	@Override
	protected void setContent() {
		setContentView(R.layout.activity_project_list_with_btn);
	}

	@Override
	protected void initData() {
		super.initData();
		sgdwid = getIntent().getStringExtra("NEXTSTEPID");
		isLunched = getIntent().getBooleanExtra("INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", false);

		// The notification extras are read only when the screen was started from a notification.
		if (isLunched) {
			funId = getIntent().getStringExtra("INTENT_KEY_NEXT_STEP_ID");
			project = (Project) getIntent().getSerializableExtra("INTENT_KEY_PROJECT");
		}
	}

	@Override
	protected void initUi() {
		super.initUi();
		llSearch = (LinearLayout) findView(R.id.ll_search);
		tvAction = (TextView) findView(com.zenbetia.xinao.pre.R.id.tv_action);
		lvProjects = (LoadMoreListView) findView(R.id.can_content_view);
		adapter = new ProjectSafeWuxiaoCheckAdapter(this);

		lvProjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProjectSafeInfo prj = projectList.get(position);
				gotoJdListActivity(prj);
			}
		});

		lvProjects.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				ProjectSafeInfo prj = projectList.get(position);
				// XOR with 1 toggles the state, so 0 becomes 1 and 1 becomes 0. The selection
				// follows the new state before the rows redraw, and returning true consumes the
				// long press.
				prj.setState(prj.getState() ^ 1);
				updateCheckedProList(prj, prj.getState() == 1);
				adapter.notifyDataSetChanged();
				return true;
			}
		});
		lvProjects.setAdapter(adapter);
		llBtns = (LinearLayout) findView(R.id.ll_btn_submit);
		btnSumbit = (Button) findView(R.id.btn_submit);
		btnSumbit.setText(R.string.prj_safe_jd_report_btn_text);
	}

	@Override
	public void initRefresh() {
		refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull-down always reloads from page 1, fetching top projects first when
				// needTop() holds.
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

	private void updateUi() {
		llBtns.setVisibility(canSb ? View.VISIBLE : View.GONE);
	}

	private void displayProList(List<ProjectSafeInfo> proList) {
		if (!ListUtil.isEmpty(proList)) {
			projectList = ListUtil.getSafeList(projectList);
			// Page 1 replaces the rows unless needTop() holds, in which case the page is appended
			// to the existing rows.
			if (1 == pageNo && !needTop()) {
				projectList.clear();
			}
			// pageNo moves on only when rows came back: with pageNo 1 and ten rows, the list is
			// cleared, filled with ten and pageNo becomes 2.
			pageNo++;
			addNewLoadedProject(proList);
			adapter.setList(projectList);
		} else {
			// An empty first page empties the list, while an empty later page keeps the rows and
			// only reports that there are no more records.
			if (1 == pageNo && !needTop()) {
				projectList = ListUtil.getSafeList(projectList);
				projectList.clear();
				adapter.setList(projectList);
			}
			Toast.makeText(this, getString(R.string.no_more_records), Toast.LENGTH_SHORT).show();
		}
		// Ends whichever gesture started the load: a header refresh reports the total row count,
		// otherwise the load-more footer is completed.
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

	private void gotoNextActivity(ProjectSafeInfo projectInfo, String proids) {
		setCurrentProject(projectInfo);
		Intent intent = new Intent();
		intent.setClass(this, ProjectSafeDetailActivity.class);
		intent.putExtra("F_EDITABLE", 1);
		intent.putExtra("CAN_REPORT", canSb);
		intent.putExtra("CAN_DELETE", true);
		intent.putExtra("PROJECT_INFO", projectInfo);
		intent.putExtra("PROIDS", proids);
		startActivity(intent);
	}

	private void gotoJdListActivity(ProjectSafeInfo projectInfo) {
		setCurrentProject(projectInfo);
		Intent intent = new Intent();
		intent.setClass(this, ProjectSafeJdlistActivity.class);
		intent.putExtra("PROJECT_SAFE_INFO", projectInfo);
		intent.putExtra("CAN_SHANGBAO", canSb);
		startActivity(intent);
	}

	/** The disclosure form stamps its photos with the current project's name (set as ProjectSafeActivity sets it). */
	private void setCurrentProject(ProjectSafeInfo projectInfo) {
		// Only the name is copied into a fresh Project; its other fields stay at their defaults.
		Project project = new Project();
		project.setName(projectInfo.getName());
		HostApplication.getApplication().setCurrentProject(project);
	}

	/**
	 * Contacts count as the same when their userid matches; an empty or null list never matches.
	 */
	private boolean existMan(List<ProjectMan> men, ProjectMan man) {
		if (ListUtil.isEmpty(men)) {
			return false;
		}
		for (ProjectMan item : men) {
			if (item.getUserid() == man.getUserid()) {
				return true;
			}
		}

		return false;
	}

	private void handleMyJdProListDone(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		GetMyJdProListResponse response = (GetMyJdProListResponse) event.getData();
		// The permission is read before displaying so that updateUi, run last, uses this
		// response's value.
		canSb = response.isKeysb();
		List<ProjectSafeInfo> proList = response.getPrjList();
		setProCheckState(proList);
		displayProList(proList);
		updateUi();
	}
}

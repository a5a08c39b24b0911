/*
 * Lists projects for danger operations and opens the operation-type selection for the chosen one.
 * A click writes an operation log and stores the project as the application's current project,
 * which DangerOperationNewApply later reads. It then passes the project id under
 * PROJECT_EVENT_INFO. When the activity is launched with a sell-project code extra, adaptProjects
 * opens every loaded project whose definition equals that code.
 */
package com.zenbetia.xinao2.ui.dangeroperation;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao2.service.ProjectProgressManagerService;
import com.melvelin.ecity.android.applibrary.MyApplication;

import java.util.List;

/**
 * 危险作业项目列表
 * 
 */
public class DangerOperationProActivity extends AProjectListActivity<Project> {

	public static final String PROJECT_EVENT_INFO = "projectEventInfo";

	@Override
	protected int getTitleId() {
		return R.string.project_list;
	}

	@Override
	protected boolean showActionButton() {
		return false;
	}

	@Override
	protected void onProjectClicked(Project project) {
		addOperLog(project);
		Intent intent = new Intent();
		intent.setClass(DangerOperationProActivity.this, DnagerOperationSelectionActivity.class);

		intent.putExtra(PROJECT_EVENT_INFO, project.getId());

		// The current project is stored before startActivity so that the activities started next
		// can read it.
		HostApplication.getApplication().setCurrentProject(project);
		startActivity(intent);
	}

	private void addOperLog(Project project) {
		User currentUser = HostApplication.getApplication().getCurrentUser();
		Context c = MyApplication.getApplication().getApplicationContext();
		String menuName = c.getString(R.string.menu_name_my_project);
		String detail = c.getString(R.string.operation_log_my_project_clicked_project);
		LogService.getInstance().addOperLog(currentUser, menuName, String.format(detail, project.getName()));
	}

	@Override
	protected void requestProjects(User user, int pageNum, int pageSize, SearchProjectParameter param) {
		// The search parameter is not forwarded to the service call.
		ProjectProgressManagerService.getInstance().getProListExceptGsh(user, pageNum, pageSize, false, 2, null);
	}

	@Override
	protected List<Project> adaptProjects(BaseGetProjectListResponse<Project> data) {
		List<Project> projectLean = super.adaptProjects(data);
		// 处理用户售出
		String code = getIntent().getStringExtra("INTENT_KEY_USER_SELL_PROJECT_CODE");
		// When the code is absent or empty, the list passes through without auto-opening any
		// project.
		if (null != code && !code.isEmpty()) {
			for (Project project : projectLean) {
				// Each match triggers onProjectClicked, so several matching projects would each
				// start a selection activity.
				if (project.getDefinition().equals(code)) {
					HostApplication.getApplication().setCurrentProject(project);
					onProjectClicked(project);
				}
			}
		} else {
			return super.adaptProjects(data);
		}
		return super.adaptProjects(data);
	}

}

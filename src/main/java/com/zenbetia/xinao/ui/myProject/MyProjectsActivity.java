/*
 * Lists the current user's projects, using AProjectListActivity for paging and display. An
 * INTENT_FROM value of 1 switches the title, adds the RYGl flag to the search and is passed on to
 * the detail screen. An INTENT_KEY_ECODE extra sends the request through ProjectService with that
 * code instead of the parent's request. An INTENT_KEY_USER_SELL_PROJECT_CODE extra makes the list
 * open the project with the matching definition as soon as results arrive.
 */
package com.zenbetia.xinao.ui.myProject;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.MyProjectListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.melvelin.ecity.android.applibrary.MyApplication;

import java.util.List;

/**
 * 项目列表
 */
public class MyProjectsActivity extends AProjectListActivity<Project> {

	/**
	 * Intent key read by several methods. A value of 1 selects the alternate title and search
	 * flag, and a missing extra reads as 0.
	 */
	public static final String INTENT_FROM = "intent_from";

	@Override
	protected int getTitleId() {
		return getIntent().getIntExtra(INTENT_FROM, 0) == 1 ? R.string.menu_name_user : R.string.my_projects_title;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ll_status is inherited from the parent and is made visible again on every resume.
		ll_status.setVisibility(View.VISIBLE);
	}


	@Override
	protected void onProjectClicked(final Project project) {
		// The operation log is written before the detail screen starts.
		addOperLog(project);
		final int intent_from = getIntent().getIntExtra(INTENT_FROM, 0);
		final Intent intent = new Intent(this, MyProjectDetailInfoActivity.class);
		// The flag is passed on only when it is 1, so otherwise the detail screen gets no
		// INTENT_FROM extra.
		if(intent_from == 1) {
			intent.putExtra(INTENT_FROM, 1);
		}
		startActivity(intent);
	}

	/**
	 * 添加操作日志
	 */
	private void addOperLog(final Project project) {
		final User user = HostApplication.getApplication().getCurrentUser();
		final Context context = MyApplication.getApplication().getApplicationContext();
		final String bigType = context.getString(R.string.menu_name_my_project);
		final String memo = context.getString(R.string.operation_log_my_project_clicked_project);
		// memo is a format string, and the project's name fills its placeholder.
		LogService.getInstance().addOperLog(user, bigType, String.format(memo, project.getName()));
	}

	@Override
	protected void requestProjects(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer) {
		final String ecode = getIntent().getStringExtra("INTENT_KEY_ECODE");
		// Distance is requested on every call, whichever request path is taken below.
		searchProjectParamer.setNeedDistance("1");
		if(getIntent().getIntExtra(INTENT_FROM, 0) == 1) {
			searchProjectParamer.setRYGl(true);
		}
		// Any non-null ecode, even an empty one, takes the ProjectService path with the extra
		// false argument. Only a missing extra falls back to the parent's request.
		if (ecode != null) {
			ProjectService.getInstance().getProList(user, page, pageSize, searchProjectParamer, ecode, false);
		} else {
			super.requestProjects(user, page, pageSize, searchProjectParamer);
		}

	}


    @Override
    protected List<Project> adaptProjects(BaseGetProjectListResponse<Project> response) {
        List<Project> responseList = super.adaptProjects(response);
        final String currentProjectCode = getIntent().getStringExtra("INTENT_KEY_USER_SELL_PROJECT_CODE");

        // Every item whose definition equals the code becomes the current project and is opened.
        // If several items match, each opens its own detail screen and the last match remains the
        // current project.
        if (currentProjectCode != null && !currentProjectCode.isEmpty())
            for (Project projectItem : responseList) {
                if (projectItem.getDefinition().equals(currentProjectCode))
                    {
                        HostApplication.getApplication().setCurrentProject(projectItem);
                        onProjectClicked(projectItem);
                    }
            }
       return super.adaptProjects(response);
    }

    @Override
	protected ArrayListAdapter<Project> initUIAdapter() {
		return new MyProjectListAdapter(this, new MyProjectItemClick(), true);
	}

    @Override
    public boolean needTop() {
        return true;
    }
}

/*
 * Lists projects for progress management and opens the matching progress-entry screen when one is
 * tapped. Pages of projects are requested through ProjectProgressManagerService. The first request
 * has its process filter set to 5, and later pages use the parameter as given. A tapped project is
 * routed by comparing its type string with string resources. Residential and commercial types open
 * the indoor screen with PROJECT_TYPE 1 or 2, and every other type opens the outdoor screen. Each
 * tap is also written to the operation log.
 */
package com.zenbetia.xinao2.ui.projectProgressManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao2.adapter.ProjectProgressAdapter;
import com.zenbetia.xinao2.service.ProjectProgressManagerService;
import com.melvelin.ecity.android.applibrary.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ProjectProgressManageActivity extends AProjectListActivity<Project> {

    /**
     * Intent key for the project type; the progress base activity reads it with a default of 0.
     */
    public final static String PROJECT_TYPE = "PROJECTTYPE";

    /**
     * Residential type value, read as projectType 1 by the indoor screen.
     */
    public final static int MYH = 1;

    /**
     * Commercial type value, read as projectType 2 by the indoor screen.
     */
    public final static int GSH = 2;

    /**
     * Ensures the process filter below is applied only to the first request.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleId() {
        return R.string.project_progress_manage;
    }

    @Override
    protected boolean showActionButton() {
        return true;
    }

    @Override
    protected void onProjectClicked(Project project) {
        Intent intent = new Intent();
        intent.putExtra(IndoorProjectInitActivity.PROJECT_EVENT_INFO, project);
        // Type names are compared by exact string equality with resources. Any type that matches
        // none of them falls to the outdoor screen without PROJECT_TYPE.
        if (this.getString(R.string.myh).equals(project.getType())) {
            intent.setClass(this, IndoorProjectInitActivity.class);
            intent.putExtra(PROJECT_TYPE, MYH);

        } else if (this.getString(R.string.szzy).equals(project.getType())) {
            intent.setClass(this, OutDoorInitActivity.class);
        } else if (this.getString(R.string.gsh).equals(project.getType())) {
            intent.setClass(this, IndoorProjectInitActivity.class);
            intent.putExtra(PROJECT_TYPE, GSH);

        } else {
            intent.setClass(this, OutDoorInitActivity.class);
        }
        startActivity(intent);
        // The log entry is added after the screen is started, using the current user.
        addOperLog(project);
    }

    @Override
    protected ArrayListAdapter<Project> initUIAdapter() {
        return new ProjectProgressAdapter(this, new MyProjectItemClick());
    }

    @Override
    protected void requestProjects(User user, int pageNo, int pageSize, SearchProjectParameter searchProjectParamter) {
        if (this.isFirst) {
            this.isFirst = false;
            // The filter is written into the caller's parameter object, so it stays on that object
            // for later requests unless the caller changes it.
            searchProjectParamter.setProProcess(5);
        }

        ProjectProgressManagerService.getInstance().getProListExceptGsh(user, pageNo, pageSize, false, 1,
                searchProjectParamter);
    }

    private void addOperLog(Project project) {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.project_progress_manage);
        String memo = context.getString(R.string.operation_log_my_project_clicked_project);
        // The memo resource is a format string filled with the project name.
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, project.getName()));
    }

    @Override
    protected List<Project> adaptProjects(BaseGetProjectListResponse<Project> response) {
        // Returns a new list with the same projects in the same order as the base adaptation.
        List<Project> adaptProjects = super.adaptProjects(response);

        List<Project> mProjects = new ArrayList<>();
        for (Project project : adaptProjects) {
            mProjects.add(project);
        }

        return mProjects;
    }

    @Override
    public boolean needTop() {
        return true;
    }

}

/*
 * Lists construction-control projects and opens ConstructPressureActivity for the one chosen. When
 * the screen is started from a notification, it keeps the next-step id from the intent and passes
 * it, with the launch flag, to the first project opened; the flag is then cleared. A project
 * without a type id is fetched again by id, and the first result of that lookup, delivered over
 * the event bus, is what gets opened. The first list request also sets the search parameter's
 * process filter to 5.
 */
package com.zenbetia.xinao2.ui.constructcontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao2.adapter.GxgkListAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.service.ProjectService;
import com.melvelin.ecity.android.applibrary.MyApplication;

import java.util.List;

public class ConstructControlActivity extends AProjectListActivity<Project> {
    private String funId;//  消息请求 id
    /**
     * Stays true while a notification launch is pending; gotoNextActivity clears it after the
     * first navigation.
     */
    private boolean isLunched = false;
    private Project curProject;
    /**
     * Lets the process filter be applied only on the first request and not again on later pages.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extras are read before super.onCreate, so the fields are set before anything
        // it triggers.
        isLunched = getIntent().getBooleanExtra("INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", false);
        if (isLunched) {
            funId = getIntent().getStringExtra("INTENT_KEY_NEXT_STEP_ID");
            curProject = (Project) getIntent().getSerializableExtra("INTENT_KEY_PROJECT");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleId() {
        return R.string.construct_control;
    }

    @Override
    protected ArrayListAdapter<Project> initUIAdapter() {
        return new GxgkListAdapter(this, new MyProjectItemClick());
    }

    @Override
    protected boolean showActionButton() {
        return true;
    }


    @Override
    protected void onProjectClicked(Project project) {
        addOperLog(project);
        // Without a type id the project is looked up again; the result arrives as
        // GetGxgkProByIdDoneEvent.
        if (StringUtil.isEmpty(project.getTypeid())) {
            getProjectById(project.getId());
        } else {
            gotoNextActivity(project);
        }

    }
    private void gotoNextActivity(Project project){
        // Sets the project as current app-wide before the next screen starts.
        HostApplication.getApplication().setCurrentProject(project);
        Intent intent = new Intent();
        intent.setClass(ConstructControlActivity.this, ConstructPressureActivity.class);
        intent.putExtra("INTENT_KEY_ISLUNCHED", isLunched);
        intent.putExtra("INTENT_KEY_RQ_GX_ID", funId);
        startActivity(intent);
        // Resets the flag after passing it on and then calls doNotificationNextStep with null.
        isLunched = false;
        doNotificationNextStep(null);
    }
    private void addOperLog(Project project) {
        User user = HostApplication.getApplication().getCurrentUser();
        MyApplication app = MyApplication.getApplication();
        Context context = app.getApplicationContext();

        String bigType = context.getString(R.string.construct_control);
        String memo = context.getString(R.string.operation_log_my_project_clicked_project);
        // The memo template is formatted with the clicked project's name.
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, project.getName()));
    }

    @Override
    protected void requestProjects(User user, int pageNo, int pageSize, SearchProjectParameter searchProjectParamter) {
        if(isFirst){
            searchParameter.setProProcess(5);
            isFirst = false;
        }
        ProjectService.getInstance().getGjgxgkProList(user, pageNo, pageSize, searchProjectParamter);

    }
    private void getProjectById(String proid){
        LoadingDialogUtil.show(this, R.string.project_getting_project_list);
        ProjectService.getInstance().getGxgkProById(proid);
    }
    @Override
    public void onEventMainThread(ResponseEvent event) {
        // A failed event only dismisses the loading dialog.
        if(!event.isOK()){
            LoadingDialogUtil.dismiss();
            return;
        }
        switch (event.getId()) {
            case ResposeEventStatus.GetGxgkProByIdDoneEvent:
                handleGetGxgkProByIdDone(event);
                break;
            default:
                super.onEventMainThread(event); // NEVER ever forget this code line
        }
    }
    private void handleGetGxgkProByIdDone(ResponseEvent event){
        LoadingDialogUtil.dismiss();
        BaseGetProjectListResponse<Project> response = (BaseGetProjectListResponse<Project>) event.getData();
        // Only the first adapted project is opened; an empty result just closes the dialog and
        // does not navigate.
        List<Project> list = adaptProjects(response);
        if(!ListUtil.isEmpty(list)){
            gotoNextActivity(list.get(0));
        }
    }
}

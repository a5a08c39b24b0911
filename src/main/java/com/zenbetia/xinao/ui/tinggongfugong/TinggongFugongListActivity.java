/*
 * Lists projects for the stop/resume workflow on top of AProjectListActivity. When the caller
 * passes an ecode it restricts the project request to that organisation unit. A tap remembers the
 * project and opens the detail screen with its isstop state, and a project whose definition
 * matches an intent extra is opened automatically once loaded. A confirmed dialog turns the
 * remembered project's isstop state into the code given to stopPro.
 */
package com.zenbetia.xinao.ui.tinggongfugong;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.ProjectListCommonAdapter2;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog4;

import java.util.List;

public class TinggongFugongListActivity extends AProjectListActivity<Project> {

    public static final String INTENT_FROM = "intent_from";
    private Project project;
    /**
     * Acts only on the positive button. For isstop "0", dialog type 1 maps to 1 and any other type
     * maps to 2, while "1" or "2" map to 0. It uses the project last stored by onProjectClicked.
     */
    private CustomAlertDialog4.OnCustomDialogListener customeDialogListener = new CustomAlertDialog4.OnCustomDialogListener() {
        @Override
        public void back(boolean isPositiveButtonClicked, String content, int type) {
            if (isPositiveButtonClicked) {

                switch (project.getIsstop()) {
                    case "0":
                        if (type==1){
                            stopPro(1,content);
                        }else {
                            stopPro(2,content);
                        }
                        break;
                    case "1":
                        stopPro(0,content);
                        break;
                    case "2":
                        stopPro(0,content);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected int getTitleId() {
        return R.string.tinggongfugong_title;
    }

    @Override
    protected void onResume() {
        super.onResume();
            ll_status.setVisibility(View.VISIBLE);
        // The list reloads from the first page on every return, so it refreshes after returning
        // from the detail screen. The first resume leaves the load to onCreate: a second one at
        // the same time doubled the rows, or emptied them when its pinned answer came last.
        if (mProjects == null) {
            return;
        }
        // Resets to the first page so the reload replaces the list instead of appending to it.
        pageNo = 1;
        // needTop is always true here, so every reload goes through getTopProject.
        if (needTop()) {
            getTopProject();
        }else {
            getProjectList();
        }
    }

    @Override
    protected void onProjectClicked(Project item) {

            // Kept in a field because the dialog listener reads its isstop state later.
            project = item;
            Intent intent = new Intent(TinggongFugongListActivity.this, TGFGDetailActivity.class);
            intent.putExtra("isstop", project.getIsstop());
            startActivity(intent);

    }

    //驳回
    private void showBohuiDialog(int type,String tip) {
        CustomAlertDialog4 dialog = null;
        String title = "驳回";
        dialog = new CustomAlertDialog4(this, title, tip, customeDialogListener,
                CustomAlertDialog4.DialogStyle.YESNO,
                type);

        dialog.setPositiveButtonTitle("确认");
        dialog.setNegativeButtonTitle("取消");
        dialog.show();
    }

    public void stopPro(int isstop,String content) {
    }

    private void addOperLog(Project project){
        //添加操作日志
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String	bigType = "停工复工";
        String memo = context.getString(R.string.operation_log_my_project_clicked_project);
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, project.getName()));
    }
    @Override
    protected void requestProjects(User user, int pageNo, int pageSize, SearchProjectParameter param) {
        // The ecode comes from TinggongFugongActivity's INTENT_KEY_ECODE extra; without it the
        // base class's default request is used.
        String ecode = getIntent().getStringExtra("INTENT_KEY_ECODE");
		if (ecode != null) {
			ProjectService.getInstance().getProList(user, pageNo, pageSize, param, ecode,false);
		} else {
			super.requestProjects(user, pageNo, pageSize, param);
		}
    }

    @Override
    protected List<Project> adaptProjects(BaseGetProjectListResponse<Project> response) {
        List<Project> projects =  super.adaptProjects(response);
        // Each project whose definition equals the extra becomes the current project and is
        // opened. The extra is then removed so later pages and reloads do not open it again.
        String projectCode = getIntent().getStringExtra("INTENT_KEY_USER_SELL_PROJECT_CODE");
        if (projectCode != null && !projectCode.isEmpty()) {
            for (Project p: projects) {
                if (p.getDefinition().equals(projectCode)) {
                    HostApplication.getApplication().setCurrentProject(p);
                    onProjectClicked(p);
                    getIntent().removeExtra("INTENT_KEY_USER_SELL_PROJECT_CODE");
                }
            }
            return super.adaptProjects(response);
        }
        return super.adaptProjects(response);
    }

    @Override
    protected ArrayListAdapter<Project> initUIAdapter() {
        // Builds the shared project row adapter with the distance column hidden.
        return new ProjectListCommonAdapter2(this, new MyProjectItemClick(),true){
            @Override
            public boolean isDisplayDistance() {
                return false;
            }
        };
    }
    @Override
    public boolean needTop() {
        return true;
    }
}

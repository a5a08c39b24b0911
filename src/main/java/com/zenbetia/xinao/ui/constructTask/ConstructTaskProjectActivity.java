/*
 * Shows the construction-task project list, with search, paging and item clicks handled by
 * AProjectListActivity, and picks its data source, filter and click action from the current user's
 * role. The initiator role ("sgrw_faqi") is checked before the accept role ("sgrw_accept") in
 * every branch, so a user matching both is treated as an initiator. Network results come back
 * through adaptProjects, which keeps the adapted list in a field. UI events for accept or reject
 * success then patch the status of matching items in that list and redraw the adapter.
 */
package com.zenbetia.xinao.ui.constructTask;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.ConstructTaskProjectListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.adapter.ConstructTaskProjectAdapter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.ConstructTaskProject;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.util.ArrayList;
import java.util.List;

public class ConstructTaskProjectActivity extends AProjectListActivity<ConstructTaskProject> {
    // 供进度选择
    private CustomSpinner spinnerProcess;
    /**
     * Holds the list returned by the latest adaptProjects call, so onEventMainThread can change
     * item statuses in place without a new request.
     */
    private List<Project> adaptProject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lets onEventMainThread receive task accept/reject events; it is paired with
        // the unregister in onDestroy.
        EventBusUtil.register(this);

        initSearchMethod();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected int getTitleId() {
        return R.string.construct_task_title;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the status filter for the role: initiators get a payment-status list and accept-role
     * users get a receive-status list. If neither role matches, no spinner is created,
     * spinnerProcess stays null and no filter is offered.
     */
    private void initSearchMethod() {
        LinearLayout spinner_process = findViewById(R.id.spinner_process);
        TextView tvProcess = findViewById(R.id.tv_process);
        TextView tvProcesshint = findViewById(R.id.tv_process_hint);
        // Role strings are looked up again here and in requestProjects and onProjectClicked, so
        // all three must use the same keys to stay consistent.
        String rolesAccept = ServiceKeys.OperationRoles.getRoles("sgrw_accept");
        String rolesFaqi = ServiceKeys.OperationRoles.getRoles("sgrw_faqi");
        User user = HostApplication.getApplication().getCurrentUser();
        if(user.getRole().contains(rolesFaqi)){
            tvProcesshint.setText("回款状态");
            ArrayList<String> array=new ArrayList<>();
            array.add("全部");
            array.add("未回款");
            array.add("已回款");
            spinnerProcess = new CustomSpinner(this, spinner_process, tvProcess, new MySpinnerProcessOnSpinnerListener(),
                    array, 0);
        }else if(user.getRole().contains(rolesAccept)){
            tvProcesshint.setText("接收状态");
            ArrayList<String> array=new ArrayList<>();
            array.add("全部");
            array.add("未接收");
            array.add("已接收");
            array.add("已驳回");
            spinnerProcess = new CustomSpinner(this, spinner_process, tvProcess, new MySpinnerProcessOnSpinnerListener(),
                    array, 0);
        }

    }
    //添加筛选条件
    private class MySpinnerProcessOnSpinnerListener implements CustomSpinner.OnSpinnerListener {
        @Override
        public void back(int position) {
            // Both hkState and jsState get the same value, whichever list is shown. For example,
            // position 2 ("已回款" or "已接收") gives "1" and position 3 ("已驳回") gives "2".
            if(position != 0){
            // Only the shared searchParameter is updated here; the listener does not start a
            // request itself.
            searchParameter.setHkState((position-1)+"");
            searchParameter.setJsState((position-1)+"");
            }
            else {
            // Position 0 ("全部") clears both filters to null, so neither state constrains the
            // search.
            searchParameter.setHkState(null);
            searchParameter.setJsState(null);
            }
        }
    }
    /**
     * Initiators load the task list they created. Every other user, including those with neither
     * role, loads the delegated task list, so the last two branches make the same call.
     */
    @Override
    protected void requestProjects(User user, int pageNo, int pageSize, SearchProjectParameter searchProjectParamter) {
        String rolesAccept = ServiceKeys.OperationRoles.getRoles("sgrw_accept");
        String rolesFaqi = ServiceKeys.OperationRoles.getRoles("sgrw_faqi");
        if (user.getRole().contains(rolesFaqi)) {
            ProjectService.getInstance().getSGTaskList(user, pageNo, pageSize, searchProjectParamter);
        } else if (user.getRole().contains(rolesAccept)) {
            ProjectService.getInstance().getDelegatedTaskList(user, pageNo, pageSize, searchProjectParamter);
        } else {
            ProjectService.getInstance().getDelegatedTaskList(user, pageNo, pageSize, searchProjectParamter);
        }

    }

    @Override
    protected void onProjectClicked(Project project) {
        String rolesAccept = ServiceKeys.OperationRoles.getRoles("sgrw_accept");
        String rolesFaqi = ServiceKeys.OperationRoles.getRoles("sgrw_faqi");
        User user = HostApplication.getApplication().getCurrentUser();
        // Initiators and users with neither role open the unit list screen with no extras. That
        // screen reads the current project from HostApplication instead.
        if (user.getRole().contains(rolesFaqi)) {
            Intent intent = new Intent(this, ConstructTaskUnitListActivity.class);
            startActivity(intent);
        } else if (user.getRole().contains(rolesAccept)) {
            // Accept-role users do not navigate here. A loading dialog is shown and the
            // receiving-side detail is requested with the clicked project's task id.
            LoadingDialogUtil.show(this, "正在获取历史数据");
            User currentUser = HostApplication.getApplication().getCurrentUser();
            ProjectService.getInstance().getSGTaskDetailJS(project, currentUser, project.getConstructTaskProjectInfo().getTaskid());
        } else {
            Intent intent = new Intent(this, ConstructTaskUnitListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected List<Project> adaptProjects(BaseGetProjectListResponse<ConstructTaskProject> response) {
        // The result is kept in adaptProject as well as returned, so later status events can find
        // the items by task id.
        adaptProject = ConstructTaskProjectAdapter.getInstance().adaptProject(response);
        return adaptProject;
    }

    @Override
    protected ArrayListAdapter<Project> initUIAdapter() {
        return new ConstructTaskProjectListAdapter(this, new AProjectListActivity.MyProjectItemClick());
    }

    @Override
    public void onEventMainThread(UIEvent event) {
        // 8001: 任务已接收, 8002: 任务已驳回
        switch (event.getId()) {
            case UIEventStatus.CONSTRCUT_TASK_ACCEPT_SUCCESS:
                String taskidAcc = (String) event.getData();
                // Every item whose task id equals the event data is updated, so duplicate task ids
                // all get the new status.
                for(Project i:adaptProject){
                    if(i.getConstructTaskProjectInfo().getTaskid().equals(taskidAcc)){
                        // Status "1" marks an accepted task; the reject branch below uses "2".
                        i.getConstructTaskProjectInfo().setWpstatus("1");
                    }
                }
                // The items were changed in place, so the adapter must be told to redraw them.
                getUIAdapter().notifyDataSetChanged();
                break;
            case UIEventStatus.CONSTRCUT_TASK_REJECT_SUCCESS:
                String taskidRej = (String) event.getData();
                for(Project i:adaptProject){
                    if(i.getConstructTaskProjectInfo().getTaskid().equals(taskidRej)){
                        i.getConstructTaskProjectInfo().setWpstatus("2");
                    }
                }
                getUIAdapter().notifyDataSetChanged();
                break;
            default:
                // Any other event, such as list responses, falls through to the base class
                // handler.
                super.onEventMainThread(event);
        }
    }

}

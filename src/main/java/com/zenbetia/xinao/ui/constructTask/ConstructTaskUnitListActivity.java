/*
 * Lists the construction units for the current project and lets the user open a task's detail or
 * go to the appoint screen. Loading runs as a chain on the event bus. onResume requests the unit
 * list, its response stores the items and requests the project's extra info, and that second
 * response builds the list adapter. A click on a row requests that task's detail, and the detail
 * response starts ConstructTaskViewDetailActivity with the detail, the task id and the project
 * info. Both screens reached from here receive projectData, so it must have arrived before either
 * is opened with complete extras.
 */
package com.zenbetia.xinao.ui.constructTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ConstructTaskUnitAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.GetProjectMoreInfoResponse;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.ConstructTaskUnitModel;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GetSGRWDetailResponse;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GetSGRWUnitListResponse;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

public class ConstructTaskUnitListActivity extends BaseActivity {
    /**
     * These extra keys are also read by ConstructTaskViewDetailActivity, so renaming them changes
     * both screens.
     */
    public static final String INTENT_KEY_PROJECT_MORE_DATA = "INTENT_KEY_PROJECT_MORE_DATA";
    public static final String INTENT_KEY_TASK_DETAIL = "INTENT_KEY_TASK_DETAIL";
    public static final String INTENT_KEY_TASK_ID = "INTENT_KEY_TASK_ID";
    /**
     * Unit rows from the latest list response; row clicks index into this list by position.
     */
    private List<ConstructTaskUnitModel> items;
    private ListView lvRecords;
    private User user;
    private Project project;
    private String taskid;
    /**
     * Extra project info from the second request, forwarded to the appoint and detail screens.
     */
    private GetProjectMoreInfoResponse projectData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        EventBusUtil.register(this);

        // initView must run before setOnClickListener because it looks up lvRecords, which the
        // listener is attached to.
        initDataSource();
        initView();
        setOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume reloads the list each time the screen comes back to the front,
        // for example after returning from the appoint or detail screen.
        requestConstructTaskUnit();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    public void onActionButtonClicked(View view) {
        Intent intent = new Intent(this, ConstructTaskAppointActivity.class);
        intent.putExtra(INTENT_KEY_PROJECT_MORE_DATA, projectData);
        startActivity(intent);
    }

    private void initDataSource() {
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.construct_task_list_title);

        TextView tvAction = findViewById(R.id.tv_action);
        tvAction.setText(R.string.construct_task_entrust);

        user = HostApplication.getApplication().getCurrentUser();
        // The entrust action is made visible only for roles that do not contain "sgdz".
        if (!user.getRole().contains("sgdz")) {
            tvAction.setVisibility(View.VISIBLE);
        }
        lvRecords = findViewById(R.id.lv_records);
    }

    private void requestConstructTaskUnit() {
        // The dialog stays open across both chained requests. It is dismissed when the project
        // info arrives or when either request fails.
        LoadingDialogUtil.show(this, R.string.construct_task_list_getting);
        Project project = HostApplication.getApplication().getCurrentProject();
        ProjectService.getInstance().getConstructTaskProList(project);
    }

    private void handleGetConstructTaskUnit(ResponseEvent event) {
        GetSGRWUnitListResponse data = (GetSGRWUnitListResponse) event.getData();
        items = data.getItems();
        // The extra info is requested only after the unit list arrives, so
        // handleGetProjectMoreInfo always finds items set.
        requestProjectById();
    }

    private void requestProjectById() {
        user = HostApplication.getApplication().getCurrentUser();
        // The user and project fields set here are used later by row clicks to request task
        // detail.
        project = HostApplication.getApplication().getCurrentProject();
        ProjectService.getInstance().getProjectMoreInfo(project);
    }

    private void handleGetProjectMoreInfo(ResponseEvent event) {
        projectData = (GetProjectMoreInfoResponse) event.getData();
        // The adapter is built only here, so the list appears once both the units and the project
        // info have loaded.
        ConstructTaskUnitAdapter adapter = new ConstructTaskUnitAdapter(this, items);
        lvRecords.setAdapter(adapter);
    }

    private void setOnClickListener() {
        lvRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked task id is kept in a field so handleTaskDetail can forward it with
                // the detail response.
                taskid = items.get(position).getTaskid();
                ProjectService.getInstance().getSGTaskDetailWR(project, user, items.get(position).getTaskid());
            }

        });
    }

    private void handleTaskDetail(ResponseEvent event) {
        GetSGRWDetailResponse data = (GetSGRWDetailResponse) event.getData();
        Intent intent = new Intent(this, ConstructTaskViewDetailActivity.class);
        intent.putExtra(INTENT_KEY_TASK_DETAIL, data);
        intent.putExtra(INTENT_KEY_TASK_ID, taskid);
        intent.putExtra(INTENT_KEY_PROJECT_MORE_DATA, projectData);

        startActivity(intent);
    }

    public void onEventMainThread(UIEvent event) {
        // Toasts are shown only for events aimed at this activity; other UI events are ignored.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }

    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            // Only the two chained requests opened the loading dialog, so only their failures
            // dismiss it. A failed detail request shows only the toast.
            if (event.getId() == ResponseEventStatus.CONSTRUCT_TASK_UNIT_LIST || event.getId() == ResponseEventStatus.MY_PROJECTS_GET_PROJECT_MORE_INFO) {
                LoadingDialogUtil.dismiss();
            }
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        // Successful responses with any other id are ignored.
        switch (event.getId()) {
            // 施工任务单位列表
            case ResponseEventStatus.CONSTRUCT_TASK_UNIT_LIST:
                handleGetConstructTaskUnit(event);
                break;
            // 项目详细信息
            case ResponseEventStatus.MY_PROJECTS_GET_PROJECT_MORE_INFO:
                LoadingDialogUtil.dismiss();
                handleGetProjectMoreInfo(event);
                break;
            // 施工任务详情
            case ResponseEventStatus.CONSTRUCT_TASK_VIEW_DETAIL_WR:
                handleTaskDetail(event);
                break;
        }
    }
}

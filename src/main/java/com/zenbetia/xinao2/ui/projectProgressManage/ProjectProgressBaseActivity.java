/*
 * Shared screen for project progress entry. It reads the user from the application and the project
 * and type from the intent, computes elapsed and planned working days, and fills the header
 * fields. It then installs the subclass adapter and requests the progress data. Subclasses receive
 * event-bus callbacks and forward other events to onMainEventThread. For the progress reply, that
 * method passes the result through the subclass's adaptProgressData into the adapter. Subclasses
 * supply the title, the adapter and that conversion.
 */
package com.zenbetia.xinao2.ui.projectProgressManage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.adapter.ProjectProgressBaseAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.GetProjecProgress.GetProgressEvenInfoResponse;
import com.zenbetia.xinao2.service.ProjectProgressManagerService;
import com.zenbetia.xinao2.ui.util.DateAndTimeUtil;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.util.List;

/**
 * 项目进度基类
 */
public abstract class ProjectProgressBaseActivity extends Activity {
    // 提交按钮
    protected TextView tvAction;

    protected AutofitTextView tvTitle;

    /**
     * List that shows the adapter's rows.
     */
    protected ListViewForScrollView lvProgress;

    protected User user;

    protected Project project;

    protected int projectType; // 如果值等于1 时候表示民用工程，等于2时是工商户改造工程。

    /**
     * Elapsed days since the project start, from DateAndTimeUtil.getDayCount.
     */
    protected int workday;

    /**
     * Working days between project start and end, from DateAndTimeUtil.getWorkTime; subclasses
     * skip or adjust their time target when it is not positive.
     */
    protected int totalDay;

    /**
     * Intent extra key for the serialized Project; the list screen sets it and initDataSource
     * reads it.
     */
    public static final String PROJECT_EVENT_INFO = "projectEventInfo";

    private EditText etName;

    private EditText etType;

    private EditText etAddress;

    private EditText etFinishTime;

    private EditText etEnd;

    private EditText etStart;

    private ProjectProgressBaseAdapter adapter;

    public abstract int getTitleId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up views. initDataSource runs first because
        // initUI uses project and workday.
        setContentView(R.layout.activity_project_progress_base);
        initDataSource();
        initUI();
    }

    protected void initDataSource() {
        user = HostApplication.getApplication().getCurrentUser();
        // A Project extra is required; the lines below dereference it directly.
        project = (Project) getIntent().getSerializableExtra(PROJECT_EVENT_INFO);
        // Defaults to 0 when absent, which happens for outdoor projects launched without a type.
        projectType = getIntent().getIntExtra(ProjectProgressManageActivity.PROJECT_TYPE, 0);
        workday = DateAndTimeUtil.getInstance().getDayCount(project.getStartTime());
        totalDay = DateAndTimeUtil.getInstance().getWorkTime(project.getStartTime(), project.getEndTime());
        // Warns when elapsed days exceed the planned working days.
        if (workday > totalDay) {
            Toast.makeText(this, getString(R.string.out_of_time), Toast.LENGTH_SHORT).show();
        }
    }

    private void initUI() {
        tvTitle = findViewById(R.id.tv_title);
        tvAction = findViewById(R.id.tv_action);
        lvProgress = findViewById(R.id.lv_progress);
        // The submit button starts visible. It is hidden later when the progress reply has no
        // records or an event fails.
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText(R.string.submit);

        etName = findViewById(R.id.et_pro_name);
        etType = findViewById(R.id.et_pro_type);
        etStart = findViewById(R.id.et_pro_starttime);
        etEnd = findViewById(R.id.et_pro_endtime);
        etAddress = findViewById(R.id.et_address);
        etFinishTime = findViewById(R.id.et_pro_finish_time);

        tvTitle.setText(getTitleId());

        // The adapter is set before the request is sent, so the reply always has an adapter to
        // fill.
        adapter = initUiAdapter();
        lvProgress.setAdapter(adapter);

        initViewData();

        getProgressList();
    }

    public ProjectProgressBaseAdapter getAdapter() {
        return adapter;
    }

    protected abstract ProjectProgressBaseAdapter initUiAdapter();

    private void initViewData() {
        etName.setText(project.getName());
        etType.setText(project.getType());
        etAddress.setText(project.getAddress());
        etStart.setText(project.getStartTime());
        etEnd.setText(project.getEndTime());
        // The finish-time field shows the elapsed day count, not a date.
        etFinishTime.setText("" + workday);
    }

    /**
     * 发起请求
     */
    private void getProgressList() {
        // Dismissed in handleGetProgressInfosDone, or in the subclass handler on failure.
        LoadingDialogUtil.show(this, R.string.getting_detail_info);

        requestProgressEventInfos(project);

    }

    private void requestProgressEventInfos(Project project) {
        ProjectProgressManagerService.getInstance().getPrograssEventInfo(project);
    }

    protected abstract List<? extends ABusinessModel> adaptProgressData(GetProgressEvenInfoResponse response);

    public void onBackButtonClicked(View v) {
        finish();
    }

    /**
     * 获取进度完毕
     * 
     * @param event
     */
    private void handleGetProgressInfosDone(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        GetProgressEvenInfoResponse response = (GetProgressEvenInfoResponse) event.getData();
        // With no records, submit is hidden and the adapter stays empty, so adaptProgressData is
        // not called.
        if (!response.getTotal().isSuccess()) {
            this.tvAction.setVisibility(View.GONE);

            Toast.makeText(this, getString(R.string.project_progress_no_records), Toast.LENGTH_SHORT).show();
            return;
        }

        // Subclasses build their rows here; the adapter receives whatever list they return.
        adapter.setDataList(adaptProgressData(response));
    }

    /**
     * On a failure event it closes the dialog and shows a network error, then still dispatches on
     * the event id.
     */
    public void onMainEventThread(ResponseEvent event) {
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            Toast.makeText(this, getString(R.string.network_default_error_msg), Toast.LENGTH_SHORT).show();
        }

        switch (event.getId()) {
        case ResposeEventStatus.GetProgressListEvent:
            handleGetProgressInfosDone(event);
            break;
        default:
            break;
        }
    }
}

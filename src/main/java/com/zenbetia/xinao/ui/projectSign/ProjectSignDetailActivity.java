/*
 * Shows one project's definition and name as read-only form rows above a paged list of that
 * project's sign-in records, and lets the user sign in for the project. onCreate registers for bus
 * events, reads the project from the intent, builds the views and requests the first page. Service
 * results come back as ResponseEvents on the main thread: a records page is appended to the list
 * and advances pageNo, and the list's load-more callback asks for the next page. The sign button
 * logs the operation and then calls the service; its success toast is routed back to this activity
 * as a UIEvent.
 */
package com.zenbetia.xinao.ui.projectSign;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.adapter.ProjectSignDetailItemAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.important.ProjectMapActivity;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetail;
import com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetailItem;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.adapter.ProjectSignDetailAdapter;
import com.zenbetia.xinao.network.response.model.GetProjectSignDetailRecordsResponse.GetProjectSignDetailRecordsResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目签到详情
 */
public class ProjectSignDetailActivity extends BaseActivity {

    /**
     * The caller must put a Serializable Project under this key; initFormFields dereferences it,
     * so a missing extra throws a NullPointerException in onCreate.
     */
    public static final String KEY_INTENT_PROJECT = "KEY_INTENT_PROJECT";

    // 每页签到记录数量
    private static final int PAGE_SIZE = 15;

    private TextView tvTitle;

    private TextView tvAction;

    // 项目信息表单
    private ListView lvFields;

    // 签到记录
    private LoadMoreListView lvRecords;

    private Project project;

    // 项目表单
    private List<SimpleFormField2<ProjectSignDetailItem>> formFields;

    private FormFieldsAdapter2<ProjectSignDetailItem> formFieldsAdapter;

    // 签到记录
    private List<ProjectSignDetailItem> records;

    private ProjectSignDetailItemAdapter adapter;

    /**
     * Page index sent with each request; it starts at 0 and grows only after a page with records
     * arrives, so a failed or empty response leads to the same page being requested again.
     */
    private int pageNo = 0;

    // 是否第一次加载数据
    private boolean isFirstLoad = true;

    // 加载更多
    private LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // Requests the page at the current pageNo, which is the one after the last page
            // received.
            loadData();
        }
    };

    // 点击签到记录，查看地图位置
    private AdapterView.OnItemClickListener onSignRecordClickedListenter = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes records directly, which is the same list handed to the adapter,
            // so rows and entries line up.
            ProjectSignDetailItem sign = records.get(position);

            Intent intent = new Intent(ProjectSignDetailActivity.this, ProjectMapActivity.class);
            // These extras match the ones ProjectSignDetailViewActivity sends, so the map screen
            // gets one record to show.
            intent.putExtra("INTENT_KEY_OPERATION_TYPE", 1);
            intent.putExtra("INTENT_KEY_DATA", sign);

            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_sign);

        // Registering before the first request ensures its response event is not missed.
        EventBusUtil.register(this);

        project = (Project) getIntent().getSerializableExtra(KEY_INTENT_PROJECT);

        initUI();
        // Called after initUI because the response handler writes to adapter and lvRecords.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from delivering responses to a destroyed activity.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    public void onActionButtonClicked(View view) {
        // The log entry is written before the sign request, whatever its outcome.
        addOperLog();

        User user = HostApplication.getApplication().getCurrentUser();
        Location location = PositionService.getLastLocation();
        // The result arrives as a PROJECT_SIGN_DONE event in onEventMainThread.
        WorkingSpotService.getInstance().sign4Project(user, project, location);
    }

    /**
     * 记录操作日志
     */
    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_project_sign);
        String memo = getString(R.string.operation_log_project_sign);
        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    /**
     * 初始化界面
     */
    @SuppressWarnings("unchecked")
    private void initUI() {
        tvTitle = (TextView) findView(R.id.tv_title);
        tvTitle.setText(R.string.project_sign_detail_title);

        tvAction = (TextView) findView(R.id.tv_action);
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText(R.string.sign);

        lvFields = (ListView) findView(R.id.lv_fields);
        lvRecords = (LoadMoreListView) findView(R.id.lv_records);
        lvRecords.setOnLoadMoreListener(onLoadMoreListener);
        adapter = new ProjectSignDetailItemAdapter(this);
        lvRecords.setAdapter(adapter);
        lvRecords.setOnItemClickListener(onSignRecordClickedListenter);

        formFieldsAdapter = new FormFieldsAdapter2<>(this);
        lvFields.setAdapter(formFieldsAdapter);

        // Must follow creation of formFieldsAdapter, since initFormFields ends by handing its list
        // to it.
        initFormFields();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        User user = HostApplication.getApplication().getCurrentUser();

        if (isFirstLoad) {
            LoadingDialogUtil.show(ProjectSignDetailActivity.this, R.string.project_sign_getting_records);
            isFirstLoad = false;
        }

        SearchProjectParameter searchParameter = new SearchProjectParameter();
        searchParameter.setDataType("1");
        // Sends the current page index and size; after two successful pages pageNo is 2, so the
        // third page of up to 15 records is requested.
        WorkingSpotService.getInstance().getProjectSignDetailRecords(user.getEcode(), user, project, true, pageNo,
            PAGE_SIZE, searchParameter);
    }

    /**
     * 初始化项目信息表单
     */
    private void initFormFields() {
        // Builds two read-only text rows, the project definition followed by the name.
        formFields = new ArrayList<SimpleFormField2<ProjectSignDetailItem>>();

        SimpleFormField2<ProjectSignDetailItem> field = new SimpleFormField2<ProjectSignDetailItem>();
        field.setAttribute("text");
        field.setName(getString(R.string.project_definition));
        field.setValue(project.getDefinition());
        field.setReadOnly(true);
        formFields.add(field);

        field = new SimpleFormField2<ProjectSignDetailItem>();
        field.setAttribute("text");
        field.setName(getString(R.string.project_name));
        field.setValue(project.getName());
        field.setReadOnly(true);
        formFields.add(field);

        formFieldsAdapter.setList(formFields);
    }

    /**
     * 处理签到事件
     * 
     * @param event
     */
    private void handleProjectSignDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();

        // The toast goes out as a UIEvent targeted at this activity and is shown by
        // onEventMainThread(UIEvent).
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.on_off_duty_sign_success), this));
    }

    /**
     * 获取签到记录
     * 
     * @param event
     */
    private void handleGetProjectSignDetailRecordsEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();

        // records is assigned nowhere else, so this supplies the list that every page is appended
        // to.
        records = ListUtil.getSafeList(records);
        GetProjectSignDetailRecordsResponse response = (GetProjectSignDetailRecordsResponse) event.getData();
        // A response with no records means there are no more pages: a toast is shown and pageNo
        // stays unchanged.
        if (!ListUtil.isEmpty(response.getRecords())) {
            List<ProjectSignDetail> signs = ProjectSignDetailAdapter.getInstance().adapt(response);
            if (!ListUtil.isEmpty(signs)) {
                // Only the first adapted sign's details are used as this page's rows.
                ProjectSignDetail sign = signs.get(0);
                if (!ListUtil.isEmpty(sign.getDetails())) {
                    // 合并分页结果
                    records.addAll(signs.get(0).getDetails());
                    adapter.setList(records);
                    // 加载成功后再调整页号
                    pageNo++;
                }
            }
        } else {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.no_more_records), this));
        }
        // Called on every path, as is the failure branch in onEventMainThread, so the list can
        // fire the next load-more.
        lvRecords.onLoadMoreComplete();
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failure dismisses the dialog and shows the server message; only a failed records
        // request also resets the list's load-more state.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            if (event.getId() == ResponseEventStatus.PROJECT_SIGN_GET_DETAIL_RECORDS) {
                lvRecords.onLoadMoreComplete();
            }
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.PROJECT_SIGN_DONE:
                handleProjectSignDoneEvent(event);
                break;
            case ResponseEventStatus.PROJECT_SIGN_GET_DETAIL_RECORDS:
                handleGetProjectSignDetailRecordsEvent(event);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(UIEvent event) {
        // Toasts aimed at other targets are ignored.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }
}

/*
 * Lists the current project's procedures in an expandable list, grouped by top-level procedure,
 * with the project's definition and name shown as read-only fields above it. Picking a child
 * procedure opens its sign-count list. The project comes from the intent extra. On every resume
 * the procedure list is requested again, and the response is parsed into parallel group-title and
 * child lists that feed a new adapter. The child click handler indexes the stored model list with
 * the group and child positions, which works because the groups are built from that list in the
 * same order. Failed responses and messages addressed to this activity appear as toasts.
 */
package com.zenbetia.xinao.ui.projectSign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.adapter.ProjectSignProcedureViewAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignCountsModel;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetailItem;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.util.JsonAdapterUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 工序签到列表
 */
public class ProjectSignProcedureActivity extends BaseActivity {

    public static final String KEY_INTENT_PROJECT = "KEY_INTENT_PROJECT";

    private TextView tvTitle;
    private TextView tvAction;
    private LoadMoreListView lvRecords;
    private ListView lvFields;
    private ExpandableListView lvProcedures;

    private List<SimpleFormField2<ProjectSignDetailItem>> formFields;
    private FormFieldsAdapter2<ProjectSignDetailItem> formFieldsAdapter;
    private ProjectSignProcedureViewAdapter adapter;
    private Project project;
    /**
     * Page index passed to the records request; it starts at 0.
     */
    private int pageNo = 0;
    /**
     * Makes only the first records request show the loading dialog; later pages load without it.
     */
    private boolean isFirstLoad = true;
    /**
     * Number of records requested per page.
     */
    private static final int PAGE_SIZE = 15;
    private List<ProjectSignDetailItem> records;
    /**
     * Full procedure tree from the last non-empty response; the child click handler reads children
     * from it.
     */
    private List<ProjectOnSignCountsModel> projectOnSignCountsModels;

    private ArrayList<String> groupTitles; //组标题
    /**
     * Parallel to groupTitles: entry i holds the children of group i.
     */
    private ArrayList<List<ProjectOnSignCountsModel>> childDatas; // 组数据集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_sign_detail);
        EventBusUtil.register(this);
        // The extra must be present: initFormFields and the procedure request both read this
        // project's fields.
        project = (Project) getIntent().getSerializableExtra(
                KEY_INTENT_PROJECT);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including when returning from the sign-count list, so the
        // procedures are fetched again each time the screen comes back to the front.
        this.requestProcdures();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        this.finish();
    }

    /**
     * Does nothing; initUI hides this button.
     */
    public void onActionButtonClicked(View view) {
    }

    private void requestProcdures() {
        LoadingDialogUtil.show(this,
                R.string.project_getting_procedure_list);
        HostApplication.getApplication().getCurrentUser();
        // The response is posted as GetProcedureListEvent and routed to handleGetProcedureList.
        // The only parameter sent is proid.
        ProjectService.getInstance().getCommonStationLog(
                ServiceUrlManager.queryProGxInfoForProSign(),
                ResponseEventStatus.GetProcedureListEvent,
                getProGxParameter(), false);
    }

    private Map<String, String> getProGxParameter() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("proid", project.getId());
        return map;
    }

    /**
     * 获取工序集合完成
     *
     * @param event
     */
    private void handleGetProcedureList(ResponseEvent event) {
        // Dismissed before parsing, so the dialog closes on both outcomes.
        LoadingDialogUtil.dismiss();
        JSONObject data = (JSONObject) event.getData();
        List<ProjectOnSignCountsModel> parsedModels = JsonAdapterUtil.parseProjectProcedureInfo(data);
        // When nothing is parsed, the message is posted as a UI event targeted here and toasted by
        // onEventMainThread(UIEvent). The previous list and adapter stay as they were.
        if (ListUtil.isEmpty(parsedModels)) {
            EventBusUtil.post(new UIEvent(
                    1,
                    getString(R.string.procedure_project_has_no_procedure), this));
        } else {
            projectOnSignCountsModels = parsedModels;
            parseProcedures(projectOnSignCountsModels);
            showProcedures();
        }
    }

    private void showProcedures() {
        // A new adapter is made for each response from the freshly built lists.
        adapter = new ProjectSignProcedureViewAdapter(this, groupTitles, childDatas);
        lvProcedures.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void parseProcedures(List<ProjectOnSignCountsModel> topProcedures) {
        // Both lists are recreated, so a refresh never appends to the old groups. For top
        // procedures A (children a1, a2) and B (child b1), groupTitles becomes [A, B] and
        // childDatas becomes [[a1, a2], [b1]].
        groupTitles = new ArrayList<>();
        childDatas = new ArrayList<>();
        for (ProjectOnSignCountsModel procedure : topProcedures) {
            groupTitles.add(procedure.getName());
            childDatas.add(procedure.getChildren());
        }
    }

    private void initUI() {
        tvTitle = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.project_sign_detail_title);
        tvAction = (TextView) findView(com.zenbetia.xinao.pre.R.id.tv_action);
        tvAction.setVisibility(View.GONE);
        lvFields = (ListView) findView(R.id.lv_fields);
        formFieldsAdapter = new FormFieldsAdapter2<ProjectSignDetailItem>(this);
        lvFields.setAdapter(formFieldsAdapter);
        lvProcedures = (ExpandableListView) findView(R.id.lv_exp);
        // Hides the default expand indicator.
        lvProcedures.setGroupIndicator(null);
        // A click on a child opens that procedure's sign-count list.
        lvProcedures.setOnChildClickListener(onSignRecordClickedListenter);
        initFormFields();
    }

    private void loadData() {

        User currentUser = HostApplication.getApplication().getCurrentUser();
        // 执行数据签到记录加载任务
        if (isFirstLoad) {
            LoadingDialogUtil.show(this,
                    R.string.project_sign_getting_records);
            isFirstLoad = false;
        }
        SearchProjectParameter searchParameter = new SearchProjectParameter();
        searchParameter.setDataType("1");

        // Requests one page of PAGE_SIZE records at pageNo for the current user's ecode and this
        // project.
        WorkingSpotService.getInstance().getProjectSignDetailRecords(
                currentUser.getEcode(), currentUser, project, true, pageNo,
                PAGE_SIZE, searchParameter);
    }

    private void initFormFields() {
        // Rows appear in list order, the definition and then the name, both as read-only text.
        formFields = new ArrayList<>();
        {
            SimpleFormField2<ProjectSignDetailItem> aProjectReportForm = new SimpleFormField2<ProjectSignDetailItem>();
            aProjectReportForm.setAttribute("text");
            aProjectReportForm.setName(getString(R.string.project_definition));
            aProjectReportForm.setValue(project.getDefinition());
            aProjectReportForm.setReadOnly(true);
            formFields.add(aProjectReportForm);
        }
        SimpleFormField2<ProjectSignDetailItem> f;
        f = new SimpleFormField2<ProjectSignDetailItem>();
        f.setAttribute("text");
        f.setName(getString(R.string.project_name));
        f.setValue(project.getName());
        f.setReadOnly(true);
        formFields.add(f);
        // Hands the rows to the adapter created in initUI, so initUI must create formFieldsAdapter
        // before calling this.
        formFieldsAdapter.setList(formFields);
    }


    /**
     * 签到完成
     *
     * @param event
     */
    private void handleProjectSignDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        // The success message is posted as a UI event targeted here and shown by
        // onEventMainThread(UIEvent).
        EventBusUtil.post(new UIEvent(
                1,
                getString(R.string.on_off_duty_sign_success), this));
    }

    public void onEventMainThread(ResponseEvent event) {
        // A failed response closes the dialog and toasts its message.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        switch (event.getId()) {
            case ResponseEventStatus.GetProcedureListEvent: // 获取工序
                this.handleGetProcedureList(event);
                break;
            case ResponseEventStatus.PROJECT_SIGN_DONE:
                this.handleProjectSignDoneEvent(event);
                break;
            // Other successful events are ignored.
            default:
                break;
        }
    }

    public void onEventMainThread(UIEvent event) {
        // UI events addressed to other targets are ignored.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
        }
    }

    /**
     * 加载更多监听
     */
    private LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadData();
        }
    };

    /**
     * 记录监听
     */
    private ExpandableListView.OnChildClickListener onSignRecordClickedListenter = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Both positions index the model list directly because childDatas was built from it in
            // the same order. The chosen child model goes to the next screen under
            // KEY_INTENT_CLICK_PROCEDURE.
            ProjectOnSignCountsModel sign = projectOnSignCountsModels.get(groupPosition).getChildren().get(childPosition);
            Intent intent = new Intent(ProjectSignProcedureActivity.this,
                    ProjectOnSignCountsListActivity.class);
            intent.putExtra("KEY_INTENT_CLICK_PROCEDURE", sign);
            ProjectSignProcedureActivity.this.startActivity(intent);
            // Returning false tells ExpandableListView the click was not handled.
            return false;
        }
    };


}

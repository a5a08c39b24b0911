/*
 * Shows the projects of one check-audit record passed in through the intent, and opens the issues
 * screen for a tapped project. onCreate registers on the event bus, reads the record, builds the
 * list and asks WorkingSpotService for the record's detail. The answer comes back as a
 * ResponseEvent on the main thread, where the project list and permission are adapted from it and
 * handed to the list adapter. The record must be read before the UI is built, because the title is
 * taken from its name.
 */
package com.zenbetia.xinao.ui.spotCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.CheckAuditDetailProjectAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.checkAudit.CheckAudit;
import com.zenbetia.xinao.model.business.permission.CheckAuditPermission;
import com.zenbetia.xinao.network.response.adapter.CheckAuditDetailAdapter;
import com.zenbetia.xinao.network.response.model.GetCheckAuditDetailResponse.GetCheckAuditDetailResponse;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

public class CheckAuditProjectsActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the Serializable CheckAudit record;
     * CheckAuditRecordsActivity uses this constant when it opens this screen.
     */
    public static final String INTENT_KEY_RECORD = "INTENT_KEY_RECORD";

    private LoadMoreListView lvProjects;
    private TextView tvTitle;
    /**
     * 高级搜索
     */
    private TextView gaojisousuo;
    /**
     * 查询按钮
     */
    private TextView chaxun;
    /**
     * 灰色布局
     */
    private View gray_layout;
    /**
     * 搜索栏布局
     */
    public LinearLayout search_root;

    /**
     * 搜索栏内容布局
     */
    public RelativeLayout search_content;
    /**
     * 列表根布局
     */
    public RelativeLayout listview_root;

    /**
     * 适配器
     */
    private ArrayListAdapter<Project> adapter;

    /**
     * 点检巡查记录
     */
    private CheckAudit checkAudit;

    /**
     * 点检记录对应的项目列表
     */
    private List<Project> projectList;

    /**
     * 点检巡查权限信息
     */
    private CheckAuditPermission mPermision;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_project_list);

        // Registered before the detail request goes out so its response event reaches
        // onEventMainThread; it is unregistered in onDestroy. initDataSource has to run before
        // initUI, which reads checkAudit.
        EventBusUtil.register(this);

        // 初始化界面数据源
        initDataSource();
        // 初始化界面显示
        initUI();
        // 获取点检巡查数据详情
        getDetail();
    }

    @Override
    protected void onDestroy() {
        // 注销监听器
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    /**
     * 初始化界面显示
     */
    private void initUI() {
        listview_root = (RelativeLayout) findView(R.id.listview_root);
        // 大布局
        search_content = (RelativeLayout) findView(R.id.content);
        // 查询按钮
        chaxun = (TextView) findView(R.id.chaxun);
        // 灰色布局
        gray_layout = findView(R.id.gray_layout);
        // 搜索栏布局
        search_root = (LinearLayout) findView(R.id.search_bar);
        //不需要高级搜索
        search_root.setVisibility(View.GONE);
        // 高级搜索
        gaojisousuo = (TextView) findView(R.id.gaojisousuo);

        // 标题
        tvTitle = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
        // checkAudit comes from the intent, so a launch without INTENT_KEY_RECORD fails here.
        tvTitle.setText(checkAudit.getName());

        // 项目列表
        lvProjects = (LoadMoreListView) findView(R.id.lv_records);
        lvProjects.setOnLoadMoreListener(onLoadMoreListener);

        // 绑定适配器
        adapter = new CheckAuditDetailProjectAdapter(this, onProjectClickedListener);
        lvProjects.setAdapter(adapter);

    }

    /**
     * 初始化界面对应的数据源
     */
    private void initDataSource() {
        // getSerializableExtra returns null when the extra is absent.
        checkAudit = (CheckAudit) getIntent().getSerializableExtra(INTENT_KEY_RECORD);

        // Default permission that stays in place until the detail response replaces it, so a
        // project opened before then carries this default.
        mPermision = new CheckAuditPermission();

    }

    /**
     * 获取点检巡查数据
     */
    private void getDetail() {
        User user = HostApplication.getApplication().getCurrentUser();
        // The request is asynchronous; the result arrives as a ResponseEvent with id
        // CHECK_AUDIT_GET_RECORD_DETAIL.
        WorkingSpotService.getInstance().getCheckAuditRecordDetail(user, checkAudit.getId());
    }

    /**
     * Replaces both projectList and mPermision from the response, and gives the adapter the same
     * list the click listener indexes.
     */
    private void handleGetDetailDoneEvent(ResponseEvent event) {
        // 关闭加载动画
        LoadingDialogUtil.dismiss();

        // 解析返回值
        GetCheckAuditDetailResponse response = (GetCheckAuditDetailResponse) event.getData();

        // 获取到项目列表
        projectList = CheckAuditDetailAdapter.getInstance().adaptProjects(response);

        // 获取创建、删除权限
        mPermision = CheckAuditDetailAdapter.getInstance().adaptPermission(response);

        // 刷新界面
        adapter.setList(projectList);
    }

    /**
     * The position it receives is used directly as an index into projectList, the list last given
     * to the adapter.
     */
    private AProjectListActivity.onProjectItemClick onProjectClickedListener = new AProjectListActivity.onProjectItemClick() {

        @Override
        public void onItemClick(int position) {
            // 当前被点击的项目对象
            Project project = projectList.get(position);

            // 启动巡查界面
            Intent intent = new Intent(CheckAuditProjectsActivity.this, CheckAuditIssuesActivity.class);
            // These keys are plain literals, so the issues screen must read the extras under
            // exactly these names.
            intent.putExtra("INTENT_KEY_CHECK_AUDIT", checkAudit);
            intent.putExtra("INTENT_KEY_PROJECT", project);
            intent.putExtra("INTENT_KEY_PERMISSION", mPermision);
            startActivity(intent);
        }
    };

    private LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
        }
    };

    public void onEventMainThread(UIEvent event) {

    }

    /**
     * Any failed response, whatever its id, dismisses the loading dialog and posts a toast event
     * aimed at this activity. Successful responses with other ids are ignored.
     */
    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, event.getMessage(), this));
            return;
        }

        if (event.getId() == ResponseEventStatus.CHECK_AUDIT_GET_RECORD_DETAIL) {
            // 处理获取点检巡查详情事件
            handleGetDetailDoneEvent(event);
        }

    }

}

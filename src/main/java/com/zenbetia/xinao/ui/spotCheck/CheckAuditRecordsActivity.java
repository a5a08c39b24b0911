/*
 * Lists the current user's check-audit records ten at a time and opens the projects screen for a
 * tapped record. Requests go out through WorkingSpotService, and results come back as
 * ResponseEvents on the main thread. A successful CHECK_AUDIT_GET_RECORDS response is adapted and
 * passed to displayRecords, which fills dataSource and advances pageNo. pageNo and dataSource are
 * shared by the load-more listener, the response handler and the click listener. Toasts travel as
 * UIEvents on the bus and are shown by the activity they target.
 */
package com.zenbetia.xinao.ui.spotCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.CheckAuditAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.checkAudit.CheckAudit;
import com.zenbetia.xinao.network.response.model.GetCheckAuditRecordsResponse.GetCheckAuditRecordsResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

public class CheckAuditRecordsActivity extends BaseActivity {
    private TextView tvTitle;
    private LoadMoreListView lvRecords;
    private CheckAuditAdapter adapter;
    /**
     * Null until the first response arrives; after that the same list is reused across pages and
     * is the one given to the adapter.
     */
    private List<CheckAudit> dataSource;
    // 当前页码，从1开始
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_load_more_list);

        // Registered before the first request in getExistingData so its response is received.
        EventBusUtil.register(this);

        initUI();
        getExistingData();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    private void initUI() {
        // 标题
        tvTitle = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.spot_check_title);
        // 记录列表
        lvRecords = (LoadMoreListView) findView(R.id.lv_records);
        // 绑定适配器
        adapter = new CheckAuditAdapter(this);
        lvRecords.setAdapter(adapter);
        // 注册点击事件
        lvRecords.setOnItemClickListener(onItemClickedListener);
        // 注册加载更多事件
        lvRecords.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page at pageNo, which displayRecords has already moved past the
                // last page that returned records.
                getExistingData();
            }
        });
    }

    private void getExistingData() {
        // 显示加载动画
        LoadingDialogUtil.show(this, R.string.getting_history_info);

        // 获取当前用户信息
        User user = HostApplication.getApplication().getCurrentUser();

        // Page size is fixed at 10; on the first call pageNo is 1.
        WorkingSpotService.getInstance().getCheckAuditRecords(user, pageNo, 10);
    }

    private void handleExistingDataDoneEvent(ResponseEvent event) {
        // 关闭加载动画
        LoadingDialogUtil.dismiss();

        // 解析返回值
        GetCheckAuditRecordsResponse response = (GetCheckAuditRecordsResponse) event.getData();

        // 获取到点检巡查日志列表
        List<CheckAudit> records = com.zenbetia.xinao.network.response.adapter.CheckAuditAdapter.getInstance()
                .adaptCheckRecords(response);

        // 刷新列表
        displayRecords(records);
    }

    private void displayRecords(List<CheckAudit> records) {
        // dataSource starts out null, so it goes through ListUtil.getSafeList before clear or
        // addAll.
        dataSource = ListUtil.getSafeList(dataSource);
        // Example: page 1 returns 10 records, so the list is replaced and pageNo becomes 2. Page 2
        // returns 4, which are appended for 14 rows, and pageNo becomes 3. Page 3 returns none, so
        // the rows stay, pageNo stays 3 and the no-more-records toast is posted.
        if (!ListUtil.isEmpty(records)) {
            if (1 == pageNo) {
                dataSource.clear();
            }
            dataSource.addAll(records);
            adapter.setList(dataSource);
            pageNo++;
        } else {
            // An empty first page clears the list and shows it empty rather than keeping old rows.
            if (1 == pageNo) {
                dataSource.clear();
                adapter.setList(dataSource);
            }
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.no_more_records), this));
        }
        // Runs whether or not records came back, so the list leaves its loading state in both
        // cases.
        lvRecords.onLoadMoreComplete();
    }

    private AdapterView.OnItemClickListener onItemClickedListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 当前被点击的点巡查记录
            CheckAudit record = dataSource.get(position);

            // 添加日志记录
            addOperLog(record);

            // 启动巡点检项目列表界面
            Intent intent = new Intent(CheckAuditRecordsActivity.this, CheckAuditProjectsActivity.class);
            intent.putExtra(CheckAuditProjectsActivity.INTENT_KEY_RECORD, record);
            startActivity(intent);
        }
    };

    public void onEventMainThread(UIEvent event) {
        // 处理Toast提示
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

    }

    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, event.getMessage(), this));
            // The load-more state is ended only for a failed records request, so the list can ask
            // again later.
            if (event.getId() == ResponseEventStatus.CHECK_AUDIT_GET_RECORDS) {
                lvRecords.onLoadMoreComplete();
            }
            return;
        }

        if (event.getId() == ResponseEventStatus.CHECK_AUDIT_GET_RECORDS) {
            // 处理获取点检巡查历史日志事件
            handleExistingDataDoneEvent(event);
        }

    }

    /**
     * 添加操作日志
     * 
     * @param record 点检巡查记录
     */
    private void addOperLog(CheckAudit record) {

        // 获取当前用户信息
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_check_audit);
        String memo = getString(R.string.operation_log_check_audit_click_record);

        // The memo resource is a format pattern; the record's name is filled into it.
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, record.getName()));
    }

}

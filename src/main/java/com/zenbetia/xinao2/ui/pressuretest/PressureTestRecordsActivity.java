/*
 * Pages through the current project's pressure test records in a load-more list. Requests go to
 * PressureTestWorkService, and results come back as EventBus ResponseEvents on onEventMainThread.
 * For that reason, registering in onCreate before initUI fires the first request, and
 * unregistering in onDestroy, frame the whole flow. pagenum starts at 1 and moves forward once for
 * each non-empty page, and page 1 replaces the list. Scanning a barcode forwards the code to
 * PressureNewListActivity. Submit needs at least two selected records, then asks for a test type
 * and opens the strength or air data screen.
 */
package com.zenbetia.xinao2.ui.pressuretest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.zxing.activity.CaptureActivity;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.adapter.PressureTestRecordsAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.ProssureTestResponse.PressureRecordsInfos;
import com.zenbetia.xinao2.network.response.model.ProssureTestResponse.PressureTestRecordsResponse;
import com.zenbetia.xinao2.service.PressureTestWorkService;
import com.zenbetia.xinao2.ui.util.DateAndTimeUtil;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.io.Serializable;
import java.util.List;

public class PressureTestRecordsActivity extends BaseActivity {

    /**
     * The number of the next page to request. Only displayListEvent advances it, and only when a
     * page comes back non-empty.
     */
    protected int pagenum = 1;
    protected int pagesize = 10;
    /**
     * Recomputed on each submit as the number of selected records in the adapter.
     */
    protected int count = 0;

    protected Project project;

    protected LoadMoreListView lvRecords;

    protected PressureTestRecordsAdapter adapter;

    /**
     * After each response this refers to the adapter's data source. Submitting passes the whole
     * loaded list, selected or not, to the next screen.
     */
    protected List<PressureRecordsInfos> mRecordsModels;

    /**
     * 滚动监听：LoadMoreListView
     */
    LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {

            requestPressureTestRecords();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before initUI, because initUI sends the first request and its
        // result is delivered only as an event.
        EventBusUtil.register(this);
        setContentView(R.layout.activity_welding_records);

        initDataSource();
        initUI();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    protected boolean showActionButton() {
        return true;
    }

    private void initDataSource() {
        project = HostApplication.getApplication().getCurrentProject();
    }

    private void initUI() {
        ((AutofitTextView) findView(com.tallalix.zxing.R.id.tv_title)).setText(R.string.pressure_test_records);
        lvRecords = (LoadMoreListView) findView(R.id.lv_records);

        Button btnPre = (Button) findView(R.id.btn_upload);
        TextView tvAction = (TextView) findView(com.zenbetia.xinao.pre.R.id.tv_action);
        if (showActionButton()) {
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText(R.string.scan);
        }
        btnPre.setText(R.string.write_msg);

        adapter = new PressureTestRecordsAdapter(PressureTestRecordsActivity.this);
        lvRecords.setAdapter(adapter);
        lvRecords.setOnLoadMoreListener(onLoadMoreListener);

        // The first page is requested straight away; later pages come only from the load-more
        // listener.
        requestPressureTestRecords();
    }

    protected void requestPressureTestRecords() {

        // The loading dialog is dismissed in onEventMainThread: for a failed event of any id, or
        // for a successful records event.
        LoadingDialogUtil.show(this, R.string.loading_test_records);
        PressureTestWorkService.getInstance().getPressureTestRecordsEvent(project, null,
                pagenum, pagesize);
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    public void onActionButtonClicked(View view) {

        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code 0 matches startActivityForResult above, and resultCode is not checked.
        // A cancelled scan normally returns no data, so parseScanResult yields "" and the
        // invalid-barcode toast is shown.
        if (requestCode == 0) {// 扫描结果返回码
            String captureCode = parseScanResult(data);
            if (TextUtils.isEmpty(captureCode)) {
                Toast.makeText(this, getString(R.string.invalid_barcode), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("captureCode", captureCode);
            intent.setClass(this, PressureNewListActivity.class);
            startActivity(intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 解析扫描结果
     *
     * @param data
     */
    private String parseScanResult(Intent data) {

        // Returns "" when data or its extras are missing. getString gives null when the key is
        // absent, and the caller's TextUtils.isEmpty treats "" and null alike.
        String captureCode = "";
        if (data == null) {
            return captureCode;
        }
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            captureCode = bundle.getString("INTENT_KEY_BARCODE");
        }
        return captureCode;
    }

    /**
     * 提交：点击事件
     *
     * @param view
     */
    public void onSubmitClicked(View view) {

        List<PressureRecordsInfos> models = adapter.getDataSource();
        if (ListUtil.isEmpty(models)) {
            Toast.makeText(this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, with three loaded records of which one is selected, count is 1 and a toast
        // is shown. With two selected, the type sheet opens.
        count = 0;
        for (PressureRecordsInfos model : models) {
            if (model.isSelected()) count++;
        }
        if (count < 2) {
            Toast.makeText(this, getString(R.string.please_select_two), Toast.LENGTH_SHORT).show();
            return;
        }
        showActionSheetDialog();
    }

    /**
     * 试验类型：ActionSheet
     */
    private void showActionSheetDialog() {

        String[] strings = getResources().getStringArray(R.array.pressure_test_type);
        // Sheet positions map to screens: 0 is strength with type "0", 1 is strength with type
        // "1", 2 is air with type "0", and 3 is air with type "1". The labels come from
        // R.array.pressure_test_type, so their order must match this mapping.
        ActionSheet.show(this, getString(R.string.please_select_test_type), strings, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.putExtra("pressureRecords", (Serializable) mRecordsModels);
                if (0 == position) {
                    intent.setClass(PressureTestRecordsActivity.this, StrengthTestDataActivity.class);
                    intent.putExtra("type", "0");
                } else if (2 == position) {
                    intent.setClass(PressureTestRecordsActivity.this, AirTestDataActivity.class);
                    intent.putExtra("type", "0");
                } else if (1 == position) {
                    intent.setClass(PressureTestRecordsActivity.this, StrengthTestDataActivity.class);
                    intent.putExtra("type", "1");
                } else if (3 == position) {
                    intent.setClass(PressureTestRecordsActivity.this, AirTestDataActivity.class);
                    intent.putExtra("type", "1");
                }
                startActivity(intent);
                ActionSheet.dismiss();
                // This screen is closed after launching, so going back from the data screen does
                // not return here.
                finish();
            }
        });
    }

    //------------------------------------------------------------------------------------------------------
    private void handelPressureRecordsDoneEvent(ResponseEvent event) {

        LoadingDialogUtil.dismiss();
        displayListEvent(event);
    }

    private void displayListEvent(ResponseEvent event) {

        // Worked case: pagenum 1 returns 10 records, so the list is cleared, filled, and pagenum
        // becomes 2. If page 2 then returns empty, the list is kept, pagenum stays 2, and a "no
        // more records" toast is posted. An empty first page clears the list instead.
        PressureTestRecordsResponse response = (PressureTestRecordsResponse) event.getData();
        List<PressureRecordsInfos> records = response.getRecords();
        mRecordsModels = adapter.getDataSource();
        if (!ListUtil.isEmpty(records)) {
            mRecordsModels = ListUtil.getSafeList(mRecordsModels);
            if (1 == pagenum) mRecordsModels.clear();
            pagenum++;
            mRecordsModels.addAll(records);
            // Divider flags are set over the whole merged list before it is handed back to the
            // adapter.
            initLisViewSpecialItem();
            adapter.setDataSource(mRecordsModels);
        } else {
            if (1 == pagenum) {
                mRecordsModels.clear();
                adapter.setDataSource(mRecordsModels);
            }
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
                    getString(R.string.no_more_records), this));
        }
        // Always reset after a response, so the list can trigger the next load-more.
        lvRecords.onLoadMoreComplete();
    }

    /**
     * Marks the first record, and every record whose collect-time date differs from the one before
     * it, as the start of a date group. Dates A, A, B give flags true, unchanged, true. The flag
     * is never set back to false.
     */
    private void initLisViewSpecialItem() {

        for (int i = 0; i < mRecordsModels.size(); i++) {
            if (0 == i) {
                mRecordsModels.get(i).setDeifferItem(true);
            } else {
                String time1 = DateAndTimeUtil.getDateFormTime(mRecordsModels.get(i).getCollecttime());
                String time0 = DateAndTimeUtil.getDateFormTime(mRecordsModels.get(i - 1).getCollecttime());
                if (!time1.equals(time0)) {
                    mRecordsModels.get(i).setDeifferItem(true);
                }
            }
        }
    }

    //------------------------------------------------------------------------------------------------------
    public void onEventMainThread(ResponseEvent event) {

        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            Toast.makeText(PressureTestRecordsActivity.this,
                    getString(R.string.on_off_duty_get_records_fail), Toast.LENGTH_SHORT).show();
            if (event.getId() == ResposeEventStatus.GetPressureTestRecordsDoneEvent) {
                lvRecords.onLoadMoreComplete();
            }
            return;
        }
        if (event.getId() == ResposeEventStatus.GetPressureTestRecordsDoneEvent) {
            //获取试压记录
            handelPressureRecordsDoneEvent(event);
        }
    }
}

/*
 * Shows the audit history of one visa order, identified by the KEY_VISAID extra, as a timeline.
 * onCreate sets the title, prepares the RecyclerView and starts getAuditDetail. Only a successful,
 * non-empty response fills auditItemList and calls initData, which turns each item into a Record
 * and gives the same list to the adapter and to a PicTimeline decoration. The action text opens
 * VisaOperateLogActivity for the same order.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaAuditDetailResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.VisaAuditItem;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.zenbetia.xinao2.ui.common.PicTimeline;
import com.zenbetia.xinao2.ui.common.Record;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class VisaCheckRecordActivity extends BaseAppcompatActivity {
    public RecyclerView rv_timeline;
    private VisaRecordAdapter recordAdapter;
    /**
     * The adapter and the timeline decoration share this one list, so both index the same records.
     */
    private ArrayList<Record> recordList = new ArrayList<>();
    private List<VisaAuditItem> auditItemList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visa_check_recordl_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_title = findViewById(com.tallalix.zxing.R.id.tv_title);
        tv_title.setText("审核记录");
        initView();
        getAuditDetail();
    }


    private void initView() {
        rv_timeline = findViewById(R.id.rv_timeline);
        rv_timeline.setLayoutManager(new LinearLayoutManager(this));
        rv_timeline.setHasFixedSize(true);

        // The header's action text serves as the entry point to the operation log.
        TextView tv_action = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tv_action.setVisibility(View.VISIBLE);
        tv_action.setText("操作日志");
    }

    /**
     * Passes the KEY_VISAID extra unchanged to the operation log screen.
     */
    public void onActionButtonClicked(View view) {
        Intent intent = new Intent(VisaCheckRecordActivity.this, VisaOperateLogActivity.class);
        intent.putExtra("KEY_VISAID", getIntent().getStringExtra("KEY_VISAID"));
        startActivity(intent);
    }

    /**
     * Runs only after auditItemList is filled, because it builds the records from that list just
     * once.
     */
    private void initData() {
        recordAdapter = new VisaRecordAdapter(this);
        for (VisaAuditItem item : auditItemList) {
            // The audit result is parsed as the record's integer code, so a non-numeric result
            // throws NumberFormatException; the same text, the other fields and the audit item
            // itself are passed alongside.
            recordList.add(new Record(Integer.parseInt(item.getAuditResult()), item.getOperateTime(), item.getAuditResult(), item.getOperateUser(), item.getAuditResultName(), item.getTaskName(), "", "", item));
        }
        recordAdapter.setData(recordList);
        rv_timeline.setAdapter(recordAdapter);
        // The decoration reads the same recordList as the adapter, taking colors and icons from
        // VisaTimeLineColor and VisaTimeDrawable.
        PicTimeline<Record> picTimeline = new PicTimeline<>(this);
        picTimeline.setData(recordList);
        picTimeline.setColor(new VisaTimeLineColor(this));
        picTimeline.setDrawableRes(new VisaTimeDrawable());
        rv_timeline.addItemDecoration(picTimeline);
    }

    private void getAuditDetail() {
        Observable<GetVisaAuditDetailResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getVisaAuditDetail(getIntent().getStringExtra("KEY_VISAID"));
        Observable observableDe = ObservableDecorator.decorate(observable);
        observableDe.subscribe(new SimpleSubscriber<GetVisaAuditDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // A failed request shows the error and closes the screen.
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(VisaCheckRecordActivity.this, "获取审核详情失败" + errorInfo);
                finish();
            }

            @Override
            public void onNext(GetVisaAuditDetailResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    // An empty record list also closes the screen after a toast.
                    if (ListUtil.isEmpty(response.getData())) {
                        ToastUtil.showLong(VisaCheckRecordActivity.this, "暂无审核记录");
                        finish();
                    } else {
                        auditItemList.addAll(response.getData());
                        initData();
                    }
                } else {
                    // A code other than "00000" only shows the hint message; the screen stays open
                    // with an empty timeline because initData never runs.
                    ToastUtil.showLong(VisaCheckRecordActivity.this, "获取审核详情失败" + response.getHintMessage());
                }
            }
        });
    }
}

/*
 * Shows the operation log of one visa as a vertical timeline. onCreate sets the title, prepares
 * the RecyclerView, then requests the log for the visa id in the KEY_VISAID extra. A successful
 * response is appended to auditItemList, and initData turns those entries into Record rows. It
 * then attaches a VisaOperateAdapter and a VisaOperatePicTimeline decoration that both read the
 * same recordList. A failed request closes the screen after a toast, while a non-"00000" code
 * leaves it open and empty.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.spotVisa.newsite.operate.VisaOperateAdapter;
import com.zenbetia.xinao.ui.spotVisa.newsite.operate.VisaOperatePicTimeline;
import com.zenbetia.xinao.ui.spotVisa.newsite.operate.VisaOperateTimeDrawable;
import com.zenbetia.xinao.ui.spotVisa.newsite.operate.VisaOperateTimeLineColor;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaLogResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.VisaOperateBean;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.zenbetia.xinao2.ui.common.Record;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class VisaOperateLogActivity extends BaseAppcompatActivity {

    public RecyclerView rv_timeline;
    private VisaOperateAdapter recordAdapter;
    /**
     * Shared by the adapter and the timeline decoration, so both see the same rows in the same
     * order.
     */
    private ArrayList<Record> recordList = new ArrayList<>();
    /**
     * Raw log entries from the server, filled only in the success callback before initData runs.
     */
    private List<VisaOperateBean> auditItemList = new ArrayList<VisaOperateBean>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visa_check_recordl_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText("操作日志");
        initView();
        getOperateLog();
    }

    private void initView() {
        rv_timeline = findViewById(R.id.rv_timeline);
        rv_timeline.setLayoutManager(new LinearLayoutManager(this));
        // The list's size does not depend on its content, so the RecyclerView can skip
        // re-measuring itself on item changes.
        rv_timeline.setHasFixedSize(true);
    }

    /**
     * Must run after auditItemList is filled. recordList is never cleared and a new decoration is
     * added on each call, so it is meant to run once per screen.
     */
    private void initData() {
        recordAdapter = new VisaOperateAdapter(this);
        for( VisaOperateBean item : auditItemList){
            // Each entry becomes a Record with a fixed first argument of 2, its node name passed
            // twice, two empty strings, and the original bean last so the adapter and decoration
            // can reach it.
            recordList.add(new Record(2, item.getCreateTime(),item.getOperateResult(),
                    item.getOperatorName(),item.getNodeName(),item.getNodeName(),"","", item));
        }
        recordAdapter.setData(recordList);
        rv_timeline.setAdapter(recordAdapter);
        // The decoration gets the same recordList plus its own colour and drawable providers, so
        // it can line its markers up with the adapter's rows.
        VisaOperatePicTimeline<Record> visaPicTimeline = new VisaOperatePicTimeline(this);
        visaPicTimeline.setData(recordList);
        visaPicTimeline.setColor(new VisaOperateTimeLineColor(this));
        visaPicTimeline.setDrawableRes(new VisaOperateTimeDrawable());
        rv_timeline.addItemDecoration(visaPicTimeline);
    }


    private void getOperateLog() {
        Observable<GetVisaLogResponse> observable =
                RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).
                        getVisaLog(getIntent().getStringExtra("KEY_VISAID"));
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetVisaLogResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(VisaOperateLogActivity.this, "获取审核详情失败" + errorInfo);
                // A transport or server error closes the screen, because without data there is
                // nothing to show.
                finish();
            }

            @Override
            public void onNext(GetVisaLogResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    // Entries are appended rather than replacing existing ones, so rows added
                    // earlier in this screen's life would remain.
                    auditItemList.addAll(response.getData());
                    initData();
                } else {
                    ToastUtil.showLong(VisaOperateLogActivity.this,
                            "获取审核详情失败" + response.getHintMessage());
                }
            }
        });
    }
}

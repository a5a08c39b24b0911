/*
 * Shows a paged list of entries for one record, whose id comes from the extras under "recodeId".
 * It fetches pages from getProPageDetailsPage and passes them to the base class's handleList.
 * Paging, the loading dialog and indicator handling work the same way as on the project records
 * screen. The action button, labelled "三维图", opens Tly3DPictureActivity with the same extras
 * bundle this screen received.
 */
package com.zenbetia.xinao.tuoluoyi.ui;

import android.os.Bundle;
import android.view.View;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.tuoluoyi.adapter.TlyProjectDetailsChildAdapter;
import com.zenbetia.xinao.tuoluoyi.bean.TlyProjectChlid;
import com.zenbetia.xinao.util.IntentUtils;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity4;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 陀螺仪记录详情
 */
public class TlyProjectDetailsChildActivity extends BaseRefreshRecycleviewActivity4 {
    private TlyProjectDetailsChildAdapter listAdapter;
    /**
     * The whole bundle is kept so onActionButtonClicked can forward it unchanged, including
     * graphUrl3d set by the records screen.
     */
    private Bundle bundle;
    /**
     * Stays null when the extra is missing, and is then sent as it is in the request.
     */
    private String recodeId;

    @Override
    protected void initData() {
        search_root.setVisibility(View.GONE);
        // The action button is hidden by default in the shared layout, so it is given a label and
        // shown here.
        tvAction.setText("三维图");
        tvAction.setVisibility(View.VISIBLE);
        bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("recodeId")) {
            recodeId = bundle.getString("recodeId");
        }
        // The first page loads right after setup.
        getProjectList();
    }

    @Override
    protected void onRcvRefresh() {
        // A refresh restarts from page 1 and raises the base-class isRefresh flag before loading.
        PAGE_NUM = 1;
        isRefresh = true;
        getProjectList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Load-more keeps the current PAGE_NUM held by the base class.
        getProjectList();
    }

    @Override
    protected String getTitleId() {
        return "陀螺仪记录";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        listAdapter = new TlyProjectDetailsChildAdapter<>();
        return listAdapter;
    }

    public void onActionButtonClicked(View view) {
        // Passes the bundle this screen was opened with. If there were no extras, null is passed.
        IntentUtils.getIntance().intent(this, Tly3DPictureActivity.class, bundle);
    }

    /**
     * 获取项目列表
     */
    private void getProjectList() {
        LoadingDialogUtil.show(this, "正在获取数据...");
        HostApplication.getApplication().getCurrentUser();
        // The record id, page number and page size are all sent as strings.
        Observable<TlyProjectChlid> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getProPageDetailsPage(recodeId, String.valueOf(PAGE_NUM), String.valueOf(PAGE_SIZE));
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<TlyProjectChlid>() {
            @Override
            public void onHandleError(String ex) {
                // Closing the dialog and indicators before the toast keeps the spinner from
                // staying up on a network error.
                finishRefreshLoadMore();
                ToastUtil.showLong(TlyProjectDetailsChildActivity.this, "获取列表失败" + ex);
            }

            @Override
            public void onNext(TlyProjectChlid response) {
                // Only "00000" counts as success. Other codes show the hint message and keep the
                // rows already shown.
                if ("00000".equals(response.getCode())) {
                    adaptData(response);
                } else {
                    ToastUtil.showLong(TlyProjectDetailsChildActivity.this, "获取列表失败" + response.getHintMessage());
                }
                // Reached on both success and failure codes, so the loading state always ends.
                finishRefreshLoadMore();
            }
        });
    }


    /**
     * 写入数据
     */
    private void adaptData(TlyProjectChlid response) {
        // An empty default means a missing data object or list still reaches handleList as an
        // empty page.
        List<TlyProjectChlid.DataBean.ListBean> listBeans = new ArrayList<>();
        if (response.getData() != null) {
            TlyProjectChlid.DataBean dataBean = response.getData();
            if (dataBean.getList() != null && dataBean.getList().size() > 0) {
                listBeans = dataBean.getList();
            }
        }
        handleList(listBeans);
    }

    /**
     * 刷新、加载相关处理
     */
    private void finishRefreshLoadMore() {
        LoadingDialogUtil.dismiss();
        // Each indicator is stopped only if it is running, since a request can come from either
        // gesture.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }
}

/*
 * Shows a paged list of records for one project, whose id comes from the intent extras under
 * "proId". Each load asks getProPageDetails for page PAGE_NUM of size PAGE_SIZE and passes the
 * returned rows to the base class's handleList. Refresh resets PAGE_NUM to 1 before loading again,
 * while load-more reuses whatever PAGE_NUM the base class currently holds. A loading dialog opens
 * before each request and closes in finishRefreshLoadMore on both the success and the error path.
 * Tapping a row opens TlyProjectDetailsChildActivity with that row's id and 3D graph URL.
 */
package com.zenbetia.xinao.tuoluoyi.ui;

import android.os.Bundle;
import android.view.View;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.tuoluoyi.adapter.TlyProjectDetailsAdapter;
import com.zenbetia.xinao.tuoluoyi.bean.TlyDetailsInfo;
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
 * 陀螺仪记录列表
 */
public class TlyProjectDetailsActivity extends BaseRefreshRecycleviewActivity4 {
    private TlyProjectDetailsAdapter listAdapter;
    /**
     * Stays null when the extra is absent, and is then sent as it is in the request.
     */
    private String proId;
    private Bundle bundle;

    @Override
    protected void initData() {
        search_root.setVisibility(View.GONE);
        // getExtras() can be null when the activity is started without a bundle, so the key is
        // only read after that check.
        bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("proId")) {
            proId = bundle.getString("proId");
        }
        // The first page loads as soon as setup finishes, without waiting for a pull-to-refresh.
        getProjectList();
    }

    @Override
    protected void onRcvRefresh() {
        // Page 1 is set before the request so the refresh always fetches the first page, and
        // isRefresh is raised for the base class.
        PAGE_NUM = 1;
        isRefresh = true;
        getProjectList();
    }

    @Override
    protected void onRcvLoadMore() {
        // PAGE_NUM is not changed here, so the page requested is the one the base class currently
        // holds.
        getProjectList();
    }

    @Override
    protected String getTitleId() {
        return "陀螺仪列表";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        listAdapter = new TlyProjectDetailsAdapter<>();
        listAdapter.setListener(item -> {
            if (item != null) {
                Bundle bundle = new Bundle();
                // The numeric id is stored as a String because the child screen reads it back with
                // getString("recodeId").
                bundle.putString("recodeId", String.valueOf(item.getId()));
                // The child screen forwards this whole bundle to its 3D picture screen, so this
                // key reaches that screen too.
                bundle.putString("graphUrl3d", item.getGraphUrl3d());
                IntentUtils.getIntance().intent(this, TlyProjectDetailsChildActivity.class, bundle);
            }
        });
        return listAdapter;
    }

    /**
     * 获取项目列表
     */
    private void getProjectList() {
        LoadingDialogUtil.show(this, "正在获取数据...");
        HostApplication.getApplication().getCurrentUser();
        // Page number and size are sent as strings, for example "1" and PAGE_SIZE on a refresh.
        Observable<TlyDetailsInfo> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getProPageDetails(proId, String.valueOf(PAGE_NUM), String.valueOf(PAGE_SIZE));
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<TlyDetailsInfo>() {
            @Override
            public void onHandleError(String ex) {
                // Dismissing the dialog and stopping the indicators first keeps the spinner from
                // hanging after a failed request.
                finishRefreshLoadMore();
                ToastUtil.showLong(TlyProjectDetailsActivity.this, "获取列表失败" + ex);
            }

            @Override
            public void onNext(TlyDetailsInfo response) {
                // "00000" is the success code. Any other code shows the server's hint message and
                // leaves the list unchanged.
                if ("00000".equals(response.getCode())) {
                    adaptData(response);
                } else {
                    ToastUtil.showLong(TlyProjectDetailsActivity.this, "获取列表失败" + response.getHintMessage());
                }
                // Runs after both the success and the failure code, so the dialog and indicators
                // always close.
                finishRefreshLoadMore();
            }
        });
    }


    /**
     * 写入数据
     */
    private void adaptData(TlyDetailsInfo response) {
        // Starts as an empty list so handleList always gets a non-null list, even when data or its
        // list is missing.
        List<TlyDetailsInfo.DataBean.ListBean> listBeans = new ArrayList<>();
        if (response.getData() != null) {
            TlyDetailsInfo.DataBean dataBean = response.getData();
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
        // Only the indicator that is active is finished, because refresh and load-more each start
        // their own.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }
}

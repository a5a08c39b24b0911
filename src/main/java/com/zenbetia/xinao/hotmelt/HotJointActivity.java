/*
 * Shows the weld joints ("焊口") of one hot-melt project, one page per request, and opens the
 * welding records of a tapped joint. The project id comes from the "proId" extra, or from the
 * serialized "hjProject" extra when a non-empty "gongxu" extra is present. The first load,
 * pull-to-refresh and load-more all go through getProjectList. It requests joints by project id
 * and page, passes the items to the base class's handleList, and then closes the loading dialog
 * and any running refresh or load-more animation.
 */
package com.zenbetia.xinao.hotmelt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.hotmelt.adapter.HotJointAdapter;
import com.zenbetia.xinao.hotmelt.bean.HotJointBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.weldingMachine.response.HJProject;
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

public class HotJointActivity extends BaseRefreshRecycleviewActivity4 {

    private HotJointAdapter listAdapter;
    /**
     * Holds the last item list received. A response with no item list leaves it unchanged, so the
     * previous list is passed to handleList again.
     */
    private List<HotJointBean.ItemsBean> items;
    private String proId;
    private HJProject hjProject;
    private Bundle bundle;

    @Override
    protected void initData() {
        search_root.setVisibility(View.GONE);
        bundle = getIntent().getExtras();
        if (null != bundle && bundle.containsKey("proId")) {
            proId = bundle.getString("proId");
        }

        hjProject =(HJProject) getIntent().getSerializableExtra("hjProject");
        String gongxu = getIntent().getStringExtra("gongxu");
        // A non-empty "gongxu" extra replaces the bundle's proId with the gid of the serialized
        // project, so "hjProject" must be supplied in that case.
        if (!TextUtils.isEmpty(gongxu)){
            proId = hjProject.getGid();
        }
        getProjectList();
    }

    @Override
    protected void onRcvRefresh() {
        // Restarts at page 1 and sets the base class's refresh flag before fetching again.
        PAGE_NUM= 1;
        isRefresh = true;
        getProjectList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Sends PAGE_NUM as it stands, because this class only ever sets it to 1.
        getProjectList();
    }

    @Override
    protected String getTitleId() {
        return "热熔焊口列表";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        listAdapter = new HotJointAdapter<>();
        // Null items are ignored. ReRongHanjActivity reads the lowercase keys "proid" and
        // "hkcode", so these key names must stay in step with it.
        listAdapter.setListener((HotJointBean.ItemsBean item) -> {
            if (item != null) {
                Bundle bundle = new Bundle();
                bundle.putString("proid", proId);
                bundle.putString("hkcode", item.getHkcode());
                IntentUtils.getIntance().intent(HotJointActivity.this, ReRongHanjActivity.class, bundle);
            }
        });
        return listAdapter;
    }

    private void getProjectList() {
        LoadingDialogUtil.show(this, "正在获取数据...");
        HostApplication.getApplication().getCurrentUser();
        Observable<HotJointBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getHkListByProid(
                proId,
                String.valueOf(this.PAGE_NUM),
                String.valueOf(this.PAGE_SIZE)
        );
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<HotJointBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                finishRefreshLoadMore();
                ToastUtil.showLong(HotJointActivity.this, "获取列表失败" + errorInfo);
            }

            @Override
            public void onNext(HotJointBean response) {
                // A response without the success flag leaves the list as it was, but the
                // indicators are still stopped below.
                if (response.isSuccess()) {
                    adaptData(response);
                }
                finishRefreshLoadMore();
            }
        });

    }

    private void adaptData(HotJointBean response) {

        List<HotJointBean.ItemsBean> content = new ArrayList<>();
        if (null != response.getItems()) {
            items = response.getItems();
        }

        handleList(items);
    }


    /**
     * Both the success and the error path call this, so the dialog and spinners close whatever the
     * outcome. Each finish call runs only while its animation is active.
     */
    private void finishRefreshLoadMore() {
        LoadingDialogUtil.dismiss();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }
}

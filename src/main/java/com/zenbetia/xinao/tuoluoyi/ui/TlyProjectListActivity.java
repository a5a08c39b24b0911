/*
 * Lists projects for the current user, filtered by the search box and three advanced-search
 * fields, and loaded page by page. Each request sends the user's encrypted id, ecode and group
 * level, the search text, the advanced-search values, and the page number and size. A successful
 * response also decides whether the "项目二维码" action button is visible, based on hasGyroQrCodeList.
 * Tapping a project opens TlyProjectDetailsActivity with its proId. Errors and non-success codes
 * switch to the no-data view.
 */
package com.zenbetia.xinao.tuoluoyi.ui;

import android.os.Bundle;
import android.view.View;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.tuoluoyi.adapter.TlyProjectListAdapter;
import com.zenbetia.xinao.tuoluoyi.bean.TlyProjectListInfo;
import com.zenbetia.xinao.util.IntentUtils;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity4;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 陀螺仪 项目列表
 */
public class TlyProjectListActivity extends BaseRefreshRecycleviewActivity4 {
    private TlyProjectListAdapter listAdapter;

    /**
     * Advanced-search items in a fixed order: index 0 is the 项目定义 text field, and indexes 1 and 2
     * are the type and stage selectors. getProjectList reads them by index, and while the list is
     * empty it sends "" for all three.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<>();

    @Override
    protected void initData() {
        // Only the label is set here. Visibility is decided by each successful response.
        tvAction.setText("项目二维码");
        setNoData("暂无数据");
        getProjectList();
    }

    @Override
    protected void onRcvRefresh() {
        PAGE_NUM = 1;
        isRefresh = true;
        getProjectList();
    }

    @Override
    protected void onRcvLoadMore() {
        getProjectList();
    }

    @Override
    protected void onSearchButtonClick() {
        // After the base handling, paging restarts at 1 so results for the new search replace the
        // old ones.
        super.onSearchButtonClick();
        PAGE_NUM = 1;
        isRefresh = true;
        getProjectList();
    }

    public void onActionButtonClicked(View view) {
        // Opens the QR list without extras.
        IntentUtils.getIntance().intent(this, TlyQrListActivity.class, null);
    }

    @Override
    protected String getTitleId() {
        // The search box hint is set here together with the title.
        et_search_content.setHint("请输入您需要查找的项目名称");
        return "项目列表";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        listAdapter = new TlyProjectListAdapter<>();
        listAdapter.setListener(item -> {
            if (item != null) {
                Bundle bundle = new Bundle();
                bundle.putString("proId", item.getProId());
                IntentUtils.getIntance().intent(this, TlyProjectDetailsActivity.class, bundle);
            }
        });
        return listAdapter;
    }

    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        // 清空之前的数据
        datas.clear();
        // 无数据源，编辑框
        AdvancedSearchItem item = new AdvancedSearchItem("项目定义", 1, null);
        datas.add(item);
        // 项目类型，类型选择框
        List<String> dataList1 = new ArrayList<>();
        // The selected position, not the label, is sent in the request. Reordering or inserting
        // entries here changes which position is sent for the same label.
        dataList1.add("全部");
        dataList1.add("工商户");
        dataList1.add("民用户");
        dataList1.add("市政中压");
        dataList1.add("次高压");
        dataList1.add("供暖工程");
        dataList1.add("泛能工程");
        dataList1.add(" LNG储配站 ");
        dataList1.add("门站");
        dataList1.add("调压站");
        dataList1.add("低压改造");
        AdvancedSearchItem item2 = new AdvancedSearchItem("项目类型", 2, dataList1);
        datas.add(item2);
        // 项目阶段，类型选择框
        List<String> dataList2 = new ArrayList<>();
        dataList2.add("全部");
        dataList2.add("项目立项");
        dataList2.add("施工图设计");
        dataList2.add("前期准备");
        dataList2.add("技术交底");
        dataList2.add("施工中");
        dataList2.add("竣工验收");
        dataList2.add("工程结算");
        dataList2.add("工程完工");
        AdvancedSearchItem item3 = new AdvancedSearchItem("项目阶段", 2, dataList2);
        datas.add(item3);
        return datas;
    }

    /**
     * 获取项目列表
     */
    private void getProjectList() {
        LoadingDialogUtil.show(this, "正在获取数据...");
        // The user's id, ecode and group level are all read from this object to scope the query.
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<TlyProjectListInfo> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getProPage(AesUtil.encrypt(user.getId(), "AES_KEY_16_BYTES")
                        , user.getEcode(), user.getGroupLevel(),
                        et_search_content.getText().toString(),
                        datas.isEmpty() ? "" : datas.get(0).getEditContent(),
                        datas.isEmpty() ? "" : datas.get(1).getSelectedPosition(),
                        (datas.isEmpty()) ? "" : datas.get(2).getSelectedPosition(),
                        String.valueOf(PAGE_NUM), String.valueOf(PAGE_SIZE));
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<TlyProjectListInfo>() {
            @Override
            public void onHandleError(String ex) {
                // On error the list is hidden and the no-data view is shown, even if earlier pages
                // had loaded.
                noDataViewShaw(true);
                finishRefreshLoadMore();
                ToastUtil.showLong(TlyProjectListActivity.this, "获取列表失败" + ex);
            }

            @Override
            public void onNext(TlyProjectListInfo response) {
                if ("00000".equals(response.getCode())) {
                    // A missing data object counts as having no gyro QR codes, which hides the
                    // action button.
                    boolean hasGyro = response.getData() != null && response.getData().isHasGyroQrCodeList();
                    tvAction.setVisibility(hasGyro ? View.VISIBLE : View.GONE);
                    adaptData(response);
                } else {
                    // A non-success code also switches to the no-data view before showing the
                    // server's hint message.
                    noDataViewShaw(true);
                    ToastUtil.showLong(TlyProjectListActivity.this, "获取列表失败" + response.getHintMessage());
                }
                // Called on both branches, so the loading dialog and indicators close whatever
                // code arrives.
                finishRefreshLoadMore();
            }
        });
    }


    /**
     * 写入数据
     */
    private void adaptData(TlyProjectListInfo response) {
        // An empty default lets handleList receive an empty page when data or its list is missing.
        List<TlyProjectListInfo.DataBean.ListBean> listBeans = new ArrayList<>();
        if (response.getData() != null) {
            TlyProjectListInfo.DataBean dataBean = response.getData();
            if (dataBean.getList() != null && dataBean.getList().size() > 0) {
                listBeans = dataBean.getList();
            }
        }
        // A page that has rows shows the list. An empty page, the first or one past the last,
        // keeps whatever visibility was set before, so the rows already loaded stay shown.
        if (listBeans.size() > 0) {
            noDataViewShaw(listBeans.size() == 0 ? true : false);
        }
        handleList(listBeans);
    }

    /**
     * 无数据页面显示
     */
    private void noDataViewShaw(boolean isShaw) {
        // The list and the no-data view are always set to opposite visibility.
        mRecyclerView.setVisibility(isShaw ? View.GONE : View.VISIBLE);
        rlNoData.setVisibility(isShaw ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新、加载相关处理
     */
    private void finishRefreshLoadMore() {
        LoadingDialogUtil.dismiss();
        // Finishes only the indicator that is running, whether the request came from a pull or a
        // load-more.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }
}

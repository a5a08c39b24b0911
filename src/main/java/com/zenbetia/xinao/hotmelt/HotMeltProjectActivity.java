/*
 * Lists the hot-melt projects the user can see, with paging, a free-text search and three advanced
 * filters, and opens a project's joint list when it is tapped. If the intent has no
 * "INTENT_KEY_ECODE" extra, the enterprise code and group level come from the current user and
 * isAll is "1". Otherwise isAll stays "0" and groupLev stays null. Start, refresh, load-more and
 * search all call getProjectList, which puts the search text, the filter values from datas and
 * fields of the user into one request. The response decides whether the list or the no-data view
 * is shown, and it can relabel the action button.
 */
package com.zenbetia.xinao.hotmelt;

import android.os.Bundle;
import android.view.View;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.hotmelt.adapter.HotMeltProjectAdapter;
import com.zenbetia.xinao.hotmelt.bean.HotMeltProjectBean;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.IntentUtils;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity4;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.zenbetia.xinao2.ui.zhinenghanji.HJDetailListActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HotMeltProjectActivity extends BaseRefreshRecycleviewActivity4 {

    private HotMeltProjectAdapter hotMeltProjectAdapter;
    private List<HotMeltProjectBean.ItemsBean> items;
    /**
     * getSearchData fills this in a fixed order, and getProjectList reads it by index: 0 is the
     * project-definition text, 1 the project type, 2 the project stage.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<>();
    private String groupLev;
    /**
     * Sent as the isAll request parameter: "1" when no enterprise code was passed in, "0"
     * otherwise.
     */
    private String isAll = "0";
    private String eCode;

    @Override
    protected void initData() {
        setNoData("暂无数据");
        eCode = getIntent().getStringExtra("INTENT_KEY_ECODE");
        if (eCode == null) {
            isAll = "1";
            User user = HostApplication.getApplication().getCurrentUser();
            eCode = user.getEcode();
            groupLev = user.getGroupLevel();
        }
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
        super.onSearchButtonClick();
        // Uses the same reset as a refresh, so a new search starts again at page 1 with the
        // current text and filters.
        PAGE_NUM = 1;
        isRefresh = true;
        getProjectList();
    }

    @Override
    protected String getTitleId() {
        // Besides returning the title, this sets the search box hint.
        et_search_content.setHint("请输入您需要查找的项目名称");
        return "热熔项目列表";
    }

    /**
     * Opens HJDetailListActivity with no extras. The button reads "关联项目" once a response reports
     * that projects can be linked.
     */
    public void onActionButtonClicked(View view) {
        IntentUtils.getIntance().intent(this, HJDetailListActivity.class, null);
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        hotMeltProjectAdapter = new HotMeltProjectAdapter<>();
        hotMeltProjectAdapter.setListener((HotMeltProjectBean.ItemsBean item) -> {
            if (item != null) {
                Bundle bundle = new Bundle();
                // String concatenation turns the gid into text. HotJointActivity reads it back
                // under the same "proId" key.
                bundle.putString("proId", "" + item.getGid());
                IntentUtils.getIntance().intent(HotMeltProjectActivity.this, HotJointActivity.class, bundle);
            }
        });
        return hotMeltProjectAdapter;
    }

    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        // Cleared first, so repeated calls rebuild the same three entries instead of appending
        // more.
        datas.clear();
        // The second argument is 1 here and 2 for the two option lists below. This item's entered
        // text is read back through getEditContent.
        AdvancedSearchItem item = new AdvancedSearchItem("项目定义", 1, null);
        datas.add(item);

        List<String> dataList1 = new ArrayList<>();
        // "全部" is at position 0 in both option lists. getProjectList sends the selected position,
        // not the label.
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
        item = new AdvancedSearchItem("项目类型", 2, dataList1);
        datas.add(item);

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
        item = new AdvancedSearchItem("项目阶段", 2, dataList2);
        datas.add(item);


        return datas;
    }


    /**
     * @desc:加载项目列表
     */
    private void getProjectList() {
        LoadingDialogUtil.show(this, "正在获取数据...");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<HotMeltProjectBean> observable = RetrofitUtil.getInstance().getService(ApiService.class,
                Constants.BASEURL).getProListWithHjjl(
                AesUtil.encrypt(user.getId(), "REPLACE_AES_KEY_"),
                et_search_content.getText().toString(),
                datas.isEmpty() ? "" : datas.get(0).getEditContent(), //项目定义
                datas.isEmpty() ? "" : datas.get(1).getSelectedPosition(),//项目类型
                !datas.isEmpty() ? datas.get(2).getSelectedPosition() : "", //项目阶段
                String.valueOf(this.PAGE_NUM),
                String.valueOf(this.PAGE_SIZE),
                "android", //平台标识
                "MOBILE_HOTMELT",
                groupLev,
                isAll,
                user.getVisible(),
                user.getGroupCode(),
                user.getGroupId(),
                user.getGroupId(),
                eCode
        );
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<HotMeltProjectBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                noDataViewShaw(true);
                finishRefreshLoadMore();
                ToastUtil.showLong(HotMeltProjectActivity.this, "获取列表失败" + errorInfo);
            }

            @Override
            public void onNext(HotMeltProjectBean response) {
                // Checked before and apart from the success flag, so even a failed response can
                // relabel the button.
                if (response.isCanLinkProject()) {//判断是否可以关联项目
                    tvAction.setText("关联项目");
                }
                if (response.isSuccess()) {
                    adaptData(response);
                    noDataViewShaw(false);
                } else {
                    noDataViewShaw(true);
                }
                finishRefreshLoadMore();
            }
        });

    }


    private void adaptData(HotMeltProjectBean response) {

        List<HotMeltProjectBean.ItemsBean> content = new ArrayList<>();
        if (null != response.getItems()) {
            items = response.getItems();
        }
        // An empty or still-null list switches to the no-data view before the list is handed to
        // handleList.
        noDataViewShaw(items == null || items.size() == 0);
        handleList(items);
    }

    /**
     * Shows either the list or the no-data layout; each call hides one and shows the other.
     */
    private void noDataViewShaw(boolean isShow) {
        mRecyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        rlNoData.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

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

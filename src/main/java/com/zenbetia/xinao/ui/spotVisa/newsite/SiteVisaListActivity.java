/*
 * Lists site visa orders for an enterprise code and group level, taken from the launching intent
 * or, when that is absent, from the current user, and lets the user filter, page, open, launch or
 * delete them. Refresh, load-more, search and a successful delete all lead into getProList, which
 * reads the six filter items built by getSearchData by position and posts them with the page
 * number to getVisaList. A success response goes through adaptData, which turns each SiteVisaBean
 * into a ProItem with six labelled rows and hands the list to handleList. The isDetail flag links
 * item clicks to onResume, so coming back from the read-only detail page keeps the current list.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.landcompensate.prolist.BaseProListAdapter;
import com.zenbetia.xinao.ui.landcompensate.prolist.ProItem;
import com.zenbetia.xinao.ui.spotVisa.SpotVisaActivity;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaListResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.SiteVisaBean;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity4;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SiteVisaListActivity extends BaseRefreshRecycleviewActivity4 {
    private String eCode;
    private String groupLev;
    private String isAll = "0";

    /**
     * Holds only the beans of the most recently received page, because adaptData overwrites it on
     * every response.
     */
    private List<SiteVisaBean> proList;
    /**
     * Filter items in the order getSearchData adds them; getProList reads indices 0 to 5 and sends
     * an empty string for every filter while this list is still empty.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<>();

    private BaseProListAdapter adapter;
    // set when the detail page is opened, so returning from it skips the refresh
    private boolean isDetail = false;
    private FloatingActionButton actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText et_search_content = findViewById(R.id.et_search_content);
        et_search_content.setHint("请输入您要查询的项目名称");
        // getProList makes this button visible when a response grants start permission; tapping it
        // opens LaunchVisaActivity with no visa extras.
        actionButton = findViewById(R.id.btn_floating);
        actionButton.setOnClickListener(v -> {
            // 跳转到到发起签证界面
            startActivity(new Intent(SiteVisaListActivity.this, LaunchVisaActivity.class));
        });
        // Opens SpotVisaActivity without finishing this activity, so this list stays on the back
        // stack.
        LinearLayout backOld = findViewById(R.id.ll_backold);
        backOld.setVisibility(View.VISIBLE);
        backOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HostApplication.getApplication(), SpotVisaActivity.class);
                startActivity(intent);
            }
        });
        eCode = getIntent().getStringExtra("INTENT_KEY_ECODE");
        groupLev = getIntent().getStringExtra("INTENT_KEY_GROUPLEV");
        // Without an ECODE extra, isAll becomes "1" and both codes come from the signed-in user;
        // if no user is signed in, eCode stays null.
        if (eCode == null) {
            isAll = "1";
            User user = HostApplication.getApplication().getCurrentUser();
            if (user != null) {
                eCode = user.getEcode();
                groupLev = user.getGroupLevel();
            }
        }
    }

    @Override
    protected void initData() {
        // Only shows the loading dialog; the request comes from onResume through onRcvRefresh, and
        // getProList's callbacks dismiss the dialog.
        LoadingDialogUtil.show(this, "正在获取现场签证...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume fetches page 1 again, except the one right after VisaDetailActivity;
        // clearing the flag afterwards makes later resumes refresh again.
        if (!isDetail) {
            onRcvRefresh();
        }
        isDetail = false;
    }

    @Override
    protected void onRcvRefresh() {
        // Restarting at page 1 with isRefresh set is the same sequence that onSearchButtonClick
        // uses, and that deleteVisa reaches through this method.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Fetches with PAGE_NUM and isRefresh as they currently stand; this class never advances
        // PAGE_NUM itself.
        getProList();
    }

    @Override
    protected String getTitleId() {
        return "现场签证";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        adapter = new BaseProListAdapter<>(this);
        adapter.setListener(new BaseProListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Items come from adaptData, where each ProItem's base data is its SiteVisaBean,
                // so both casts hold for this screen's items.
                ProItem proItem = (ProItem) adapter.getItem(position);
                SiteVisaBean siteVisaBean = (SiteVisaBean) proItem.getBaseData();
                Intent intent;
                // Flags are checked in order: editable orders reopen LaunchVisaActivity; orders
                // that are neither editable nor checkable open VisaDetailActivity and set
                // isDetail; checkable ones open LaunchVisaActivity and clear it. The editable
                // branch leaves isDetail as it was.
                if (siteVisaBean.isCanEdit()) {
                    intent = new Intent(SiteVisaListActivity.this, LaunchVisaActivity.class);
                } else if (!siteVisaBean.isCanCheck()) {
                    isDetail = true;
                    intent = new Intent(SiteVisaListActivity.this, VisaDetailActivity.class);
                } else {
                    isDetail = false;
                    intent = new Intent(SiteVisaListActivity.this, LaunchVisaActivity.class);
                }
                intent.putExtra("KEY_VISAID", siteVisaBean.getGid());
                intent.putExtra("KEY_VISA_INFO", siteVisaBean);
                // Tells the next screen whether the launch button is shown, that is, whether a
                // list response has granted start permission.
                intent.putExtra("button_show", actionButton.getVisibility() == View.VISIBLE);
                startActivity(intent);
            }
        });
        return adapter;
    }

    @Override
    protected void onSearchButtonClick() {
        super.onSearchButtonClick();
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        // getProList relies on these positions: 0 project definition, 1 type, 2 stage, 3 visa
        // number, 4 order status, 5 initiator. Type 1 entries have no option list and are read as
        // typed text; type 2 entries are read by selected position. Each call appends, so the
        // first six entries are the ones sent.
        AdvancedSearchItem m1 = new AdvancedSearchItem("项目定义", 1, null);
        datas.add(m1);
        List<String> dataList1 = new ArrayList<>();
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
        AdvancedSearchItem m2 = new AdvancedSearchItem("项目类型", 2, dataList1);
        datas.add(m2);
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
        AdvancedSearchItem m3 = new AdvancedSearchItem("项目阶段", 2, dataList2);
        datas.add(m3);
        AdvancedSearchItem m4 = new AdvancedSearchItem("签证单号", 1, null);
        datas.add(m4);
        List<String> dataList3 = new ArrayList<>();
        dataList3.add("全部");
        dataList3.add("已保存");
        dataList3.add("审核中");
        dataList3.add("驳回补充资料");
        dataList3.add("已完成");
        dataList3.add("不通过");
        dataList3.add("标记删除");
        // The selected position of this item passes through getApplyState before it is sent.
        AdvancedSearchItem m5 = new AdvancedSearchItem("订单状态", 2, dataList3);
        datas.add(m5);
        AdvancedSearchItem m6 = new AdvancedSearchItem("发起人", 1, null);
        datas.add(m6);
        return datas;
    }

    private void getProList() {
        // Without a signed-in user no request is made, but the dialog and both indicators are
        // still closed so the screen does not stay loading.
        User user = HostApplication.getApplication().getCurrentUser();
        if (user == null) {
            LoadingDialogUtil.dismiss();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            return;
        }
        // Arguments in order: encrypted user id, eCode, groupLev, page number and size as strings,
        // visa number (3), search box text, stage (2), type (1), project definition (0), status
        // via getApplyState (4), initiator (5), and a trailing empty string.
        Observable<GetVisaListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getVisaList(AesUtil.encrypt(user.getId(), "YOUR_AES_KEY_16B"), eCode, groupLev, PAGE_NUM + "", PAGE_SIZE + "", datas.isEmpty() ? "" : datas.get(3).getEditContent(), et_search_content.getText().toString(),
                        datas.isEmpty() ? "" : datas.get(2).getSelectedPosition(),
                        datas.isEmpty() ? "" : datas.get(1).getSelectedPosition(),
                        datas.isEmpty() ? "" : datas.get(0).getEditContent(),
                        datas.isEmpty() ? "" : getApplyState(datas.get(4).getSelectedPosition()), !datas.isEmpty() ? datas.get(5).getEditContent() : "", "");
        Observable observableDe = ObservableDecorator.decorate(observable);
        observableDe.subscribe(new SimpleSubscriber<GetVisaListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // Both callbacks close the dialog and both the refresh and load-more indicators,
                // since either gesture may have started the request.
                LoadingDialogUtil.dismiss();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                ToastUtil.showLong(SiteVisaListActivity.this, "获取列表失败" + errorInfo);
            }

            @Override
            public void onNext(GetVisaListResponse response) {
                LoadingDialogUtil.dismiss();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Only a "00000" code counts as success; any other code shows the server message
                // and leaves the list untouched.
                if ("00000".equals(response.getCode())) {
                    // The button is only ever shown here and never hidden, so once any response
                    // grants permission it stays visible.
                    if (response.getData().isHasVisaOrderStartPermission()) {
                        actionButton.setVisibility(View.VISIBLE);
                    }
                    adaptData(response);
                } else {
                    ToastUtil.showLong(SiteVisaListActivity.this, response.getMsg());
                }
            }
        });
    }

    private void adaptData(GetVisaListResponse response) {
        List<ProItem> data = new ArrayList<>();
        proList = response.getData().getList();
        // An empty page shows a toast and passes an empty list to handleList.
        if (ListUtil.isEmpty(proList)) {
            ToastUtil.show(this, "暂无数据", Toast.LENGTH_SHORT);
            handleList(data);
            return;
        }
        // Each bean becomes one ProItem that carries the bean itself (read back by the click
        // listener), its code, name and gid, and six label/value rows. Labels are padded with
        // ideographic spaces to the five characters of 申请订单号.
        for (SiteVisaBean pro : proList) {
            ProItem item = new ProItem();
            item.setBaseData(pro);
            item.setProCode(pro.getProCode());
            item.setProName(pro.getProName());
            item.setExtra2(pro.getGid());
            List<ProItem.Content> contents = new ArrayList<>();
            ProItem.Content content = new ProItem.Content();
            content.setText("项目定义　");
            content.setValue(pro.getProCode());
            contents.add(content);
            content = new ProItem.Content();
            content.setText("项目类型　");
            content.setValue(pro.getProTypeName());
            contents.add(content);
            content = new ProItem.Content();
            content.setText("申请订单号");
            content.setValue(pro.getOrderId());
            contents.add(content);
            content = new ProItem.Content();
            content.setText("施工单位　");
            content.setValue(pro.getGroupName());
            contents.add(content);
            content = new ProItem.Content();
            content.setText("订单状态　");
            content.setValue(pro.getStatusName());
            contents.add(content);
            content = new ProItem.Content();
            content.setText("订单时间　");
            content.setValue(pro.getCreateTime());
            contents.add(content);
            item.setData(contents);
            // Only editable orders get a swipe action, which deletes by gid; every other item gets
            // an explicit null listener.
            if (pro.isCanEdit()) {
                item.setOnSwipeLayoutClickListener(new ProItem.OnSwipeLayoutClickListener() {
                    @Override
                    public void onClick(int position) {
                        deleteVisa(pro.getGid());
                    }
                });
            } else {
                item.setOnSwipeLayoutClickListener(null);
            }
            data.add(item);
        }
        handleList(data);
    }

    /**
     * A null or empty value gives ""; otherwise the text goes through Integer.parseInt and back,
     * so "4" stays "4" and "04" becomes "4", while non-numeric text throws NumberFormatException.
     */
    private String getApplyState(String state) {
        if (TextUtils.isEmpty(state)) {
            return "";
        }
        return "" + Integer.parseInt(state);
    }

    private void deleteVisa(String gid) {
        // Shows its own dialog. A "00000" response reloads the list from page 1 via onRcvRefresh;
        // any other code shows the server message and leaves the list as is.
        LoadingDialogUtil.show(this, "正在删除...");
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .deleteVisa(gid);
        Observable observableDe = ObservableDecorator.decorate(observable);
        observableDe.subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(SiteVisaListActivity.this, "删除失败" + errorInfo);
            }

            @Override
            public void onNext(BaseSwaggerResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    onRcvRefresh();
                } else {
                    ToastUtil.showLong(SiteVisaListActivity.this, response.getMsg());
                }
            }
        });
    }
}

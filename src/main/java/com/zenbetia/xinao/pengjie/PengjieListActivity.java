/*
 * Shows a paged, searchable list of pengjie applications for one ecode, and lets the user open,
 * edit, add or delete them through the ApiService backend. onCreate resolves the ecode, then a
 * permission request decides whether the floating add button appears; onResume then loads page 1.
 * getProjectList builds its query from the search box and from the four advanced-search items that
 * getSearchData creates, reading them by index. adaptData attaches a swipe-delete action to the
 * rows that allow it. Tapping a row fetches its detail and opens either the edit screen or the
 * read-only screen, and a successful delete reloads page 1.
 */
package com.zenbetia.xinao.pengjie;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.pengjie.bean.PengJieListResponse;
import com.zenbetia.xinao.pengjie.bean.PengjieDetailResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.landcompensate.prolist.ProItem;
import com.zenbetia.xinao.ui.projectfine.bean.GetFineBooleanBean;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity4;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PengjieListActivity extends BaseRefreshRecycleviewActivity4 {

    /**
     * Ecode whose applications are listed, taken from the launching intent or, when that extra is
     * absent, from the current user.
     */
    private String eCode;
    /**
     * Set only in the fallback branch of onCreate; when the intent supplies an ecode this stays
     * null and is sent as null in the list query.
     */
    private String groupLev;
    private PengjieAdapter adapter;
    private String isAll = "0";
    private FloatingActionButton actionButton;
    /**
     * Advanced-search form shared with getProjectList, which reads entries 0 to 3 by position, so
     * the order built in getSearchData must stay as it is.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<>();
    /**
     * Holds the most recent non-empty page handed to adaptData.
     */
    private List<PengJieListResponse.DataDTO.ListDTO> list1 = new ArrayList<>();
    private List<PengJieListResponse.DataDTO.ListDTO> data = new ArrayList<>();
    private List<PengJieListResponse.DataDTO.ListDTO> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText editText = findViewById(R.id.et_search_content);
        editText.setHint("请输入碰接申请单号");
        actionButton = findViewById(R.id.btn_floating);
        tvTitle.setText("碰接列表");
        // Request code 0 opens the add screen; the list is reloaded by onResume when the user
        // comes back, not by a result callback.
        this.actionButton.setOnClickListener(v -> startActivityForResult(new Intent(this, PengjieAddActivity.class), 0));
        setNoData("暂无数据");
        eCode = getIntent().getStringExtra("INTENT_KEY_ECODE");
        if (eCode == null) {
            isAll = "1";
            User user = HostApplication.getApplication().getCurrentUser();
            eCode = user.getEcode();
            groupLev = user.getGroupLevel();
        }
        // Loading the list itself is left to onResume, which runs after onCreate.
        getBoolean();
    }

    /**
     * Asks the backend, by user id, whether the current user may add applications; the floating
     * button is only made visible here, when the code is "00000" and the data flag is true.
     */
    private void getBoolean() {
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetFineBooleanBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getPengJieBoolean(user.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetFineBooleanBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(PengjieListActivity.this, "获取权限失败" + errorInfo);
            }

            @Override
            public void onNext(GetFineBooleanBean response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    if (response.getData()) {
                        actionButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showLong(PengjieListActivity.this, response.getMsg());
                }
            }
        });
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes back into view, which covers the first
        // display and the return from the add, edit and detail screens.
        onRcvRefresh();
    }

    @Override
    protected void onRcvRefresh() {
        PAGE_NUM = 1;
        isRefresh = true;
        getProjectList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Requests with PAGE_NUM and isRefresh as they stand; this method changes neither.
        getProjectList();
    }

    @Override
    protected void onSearchButtonClick() {
        super.onSearchButtonClick();
        // A new search restarts the query from the first page.
        PAGE_NUM = 1;
        isRefresh = true;
        getProjectList();//获取项目列表
    }

    @Override
    protected String getTitleId() {
        et_search_content.setHint("请输入碰接申请单号");
        return "热熔项目列表";
    }

    public void onActionButtonClicked(View view) {
    }

    @Override
    protected PengjieAdapter getListAdapter() {
        // Kept in a field so the click handler can look up the tapped row by position; each tap
        // fetches that row's detail by gid before navigating.
        adapter = new PengjieAdapter(this);
        adapter.setListener(new PengjieAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                PengJieListResponse.DataDTO.ListDTO listDTO = (PengJieListResponse.DataDTO.ListDTO) adapter.getItem(position);
                getDetail(listDTO.getGid(), listDTO.isHasUpdatePerm());
            }
        });
        return adapter;
    }


    /**
     * Loads one application by gid and picks the screen from the row's update permission. With it,
     * PengjieAddActivity opens in re-edit mode with the record's status and isAgain set to true;
     * without it, PengjieDetailActivity opens read-only. Both receive the loaded record under
     * "data".
     */
    private void getDetail(String gid, Boolean isHasUpdateperm) {
        LoadingDialogUtil.show(PengjieListActivity.this, "正在加载");
        Observable<PengjieDetailResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getPengJiedetail(gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PengjieDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(PengjieListActivity.this, "获取详情失败" + errorInfo);
            }

            @Override
            public void onNext(PengjieDetailResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    response.getData();
                    Intent intent;
                    if (isHasUpdateperm) {
                        intent = new Intent(PengjieListActivity.this, PengjieAddActivity.class);
                        intent.putExtra("state", response.getData().getStatus());
                        intent.putExtra("isAgain", true);
                    } else {
                        intent = new Intent(PengjieListActivity.this, PengjieDetailActivity.class);
                    }
                    intent.putExtra("data", response.getData());

                    // Plain startActivity is enough because onResume refreshes the list on return.
                    startActivity(intent);
                } else {
                    ToastUtil.showLong(PengjieListActivity.this, response.getMsg());
                }
            }
        });
    }


    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        // Cleared first so repeated calls rebuild the four items instead of appending duplicates.
        datas.clear();
        AdvancedSearchItem item1 = new AdvancedSearchItem("碰接工单号", 1, null);
        datas.add(item1);
        AdvancedSearchItem item2 = new AdvancedSearchItem("项目定义", 1, null);
        datas.add(item2);
        List<String> dataList2 = new ArrayList<>();
        // getProjectList sends the selected position in this option list, not its text, so
        // reordering these entries changes the status filter value sent.
        dataList2.add("全部");
        dataList2.add("已保存");
        dataList2.add("已提交");
        dataList2.add("已接收");
        dataList2.add("已驳回");
        dataList2.add("碰接中");
        dataList2.add("已完成");
        AdvancedSearchItem item3 = new AdvancedSearchItem("碰接状态", 2, dataList2);
        datas.add(item3);
        // Entry 3 supplies the single date that fills both date slots of the list query.
        AdvancedSearchItem item5 = new AdvancedSearchItem("具备条件时间", 3, null);
        datas.add(item5);

        return datas;
    }

    private void getProjectList() {
        LoadingDialogUtil.show(PengjieListActivity.this, "正在获取数据...");
        String startDate = "";
        // The datas.isEmpty() guards cover a query made before getSearchData has filled the form;
        // every advanced field is then sent as an empty string. With no date entered, startDate
        // stays "" in both slots.
        if (!datas.isEmpty() && !TextUtils.isEmpty(datas.get(3).getEditContent())) {
            startDate = datas.get(3).getEditContent();
        }

        User user = HostApplication.getApplication().getCurrentUser();

        // The user id is sent encrypted through AesUtil, and the ecode and group level come from
        // onCreate. Entries 0 and 1 give the two text filters, entry 2 the status position and the
        // search box its own slot. Sorting by create_time descending is requested, PAGE_SIZE rows
        // for page PAGE_NUM.
        Observable<PengJieListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getProConnection(AesUtil.encrypt(user.getId(), "AES_KEY_16_BYTES"),
                eCode,
                groupLev,
                datas.isEmpty() ? "" : datas.get(0).getEditContent(),
                et_search_content.getText().toString(),
                datas.isEmpty() ? "" : datas.get(2).getSelectedPosition(),
                "",
                startDate,
                startDate,
                datas.isEmpty() ? "" : datas.get(1).getEditContent(),
                String.valueOf(PAGE_NUM),
                String.valueOf(PAGE_SIZE),
                "create_time",
                "desc");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PengJieListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // A failed request hides the list behind the no-data view until a later success
                // shows the list again.
                noDataViewShaw(true);
                finishRefreshLoadMore();
                ToastUtil.showLong(PengjieListActivity.this, "获取列表失败" + errorInfo);
            }

            @Override
            public void onNext(PengJieListResponse response) {
                // Any code other than "00000" only stops the loading indicators; no message is
                // shown.
                if (response.getCode().equals("00000")) {
                    if (!ListUtil.isEmpty(response.getData().getList())) {
                        adaptData(response);
                    } else {
                        handleList(new ArrayList<>());
                    }
                    // An empty page shows the no-more-records toast. An empty refresh or search
                    // also empties the list; an empty load-more keeps the rows already shown.
                    noDataViewShaw(false);
                }
                finishRefreshLoadMore();
            }
        });

    }

    /**
     * Attaches per-row delete behaviour before the page is passed to handleList.
     */
    private void adaptData(PengJieListResponse response) {
        list1 = response.getData().getList();
        for (PengJieListResponse.DataDTO.ListDTO listDTO : list1) {
            // Only rows the user may update and whose status is "1" get a delete action. It
            // captures the row's gid, so the position passed to onClick is not used.
            if (listDTO.isHasUpdatePerm()&& listDTO.getStatus().equals("1")){
                listDTO.setOnSwipeLayoutClickListener(new ProItem.OnSwipeLayoutClickListener() {
                    @Override
                    public void onClick(int position) {
                        deletePengjie(listDTO.getGid());
                    }
                });
            }else {
                // All other rows carry no delete action.
                listDTO.setOnSwipeLayoutClickListener(null);
            }
        }

        handleList(list1);
        if (ListUtil.isEmpty(list1)) {
            ToastUtil.showLong(PengjieListActivity.this, "没有更多记录了");
        }
    }

    private void deletePengjie(String gid) {
        HostApplication.getApplication().getCurrentUser();
        LoadingDialogUtil.show(this, "正在删除...");
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .deleteproConnection(gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(PengjieListActivity.this, "删除失败" + errorInfo);
            }

            @Override
            public void onNext(BaseSwaggerResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    // After a delete the whole list is reloaded from page 1, so the removed row
                    // disappears and paging restarts.
                    onRcvRefresh();
                } else {
                    ToastUtil.showLong(PengjieListActivity.this, response.getMsg());
                }
            }
        });
    }

    private void noDataViewShaw(boolean isShow) {
        // The list and the no-data view are never visible together.
        mRecyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        rlNoData.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes the loading dialog and ends whichever pull-to-refresh or load-more animation is
     * running; the checks leave an idle indicator untouched.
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

/*
 * Shows a paged list of records for the item whose pid arrives in the launching intent, fetched
 * for the current user and reloaded from page 1 on every resume. initData must run before any
 * fetch, because it stores the pid and the parcelable model that every request and every later
 * screen uses. Paging state (PAGE_NUM, PAGE_SIZE, isRefresh) lives in the base refresh activity
 * and is only reset here. getList fills the list and, when the server's canReport flag is true,
 * shows a report action. Tapping a row calls getJDDetail, which loads that row's detail and opens
 * the detail screen with the same model.
 */
package com.zenbetia.xinao.ui.aqjsjiaodi;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetANQJJDListResponse;
import com.zenbetia.xinao.network.response.GetAQJdDetailResponse1;
import com.zenbetia.xinao.network.response.GetAQJdListByPidResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.zenbetia.xinao2.ui.util.DateAndTimeUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class JDListActivity extends BaseRefreshRecycleviewActivity<GetAQJdListByPidResponse.ItemsBean> {

    /**
     * Search items built by getSearchData; the list is never cleared, so each call appends three
     * more entries.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<AdvancedSearchItem>();
    /**
     * Sent with both the list request and the detail request.
     */
    private String pid;
    /**
     * Holds the canReport flag from the latest successful list response.
     */
    private boolean canReport;
    /**
     * The intent's parcelable model, passed unchanged to the report and detail screens; the
     * adapter's bind parameter of the same name hides it inside that method.
     */
    private GetANQJJDListResponse.ItemsBean model;
    private String eCode;

    @Override
    protected void initData() {
        // The search bar is hidden here, so the search items from getSearchData are not shown on
        // this screen.
        search_root.setVisibility(View.GONE);
        pid = getIntent().getStringExtra("pid");
        model = getIntent().getParcelableExtra("model");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also provides the first load, since initData fetches nothing; returning from the report
        // or detail screen reloads page 1 as well.
        onRcvRefresh();
    }

    @Override
    public void onEventMainThread(UIEvent event) {

    }

    @Override
    public void onEventMainThread(ResponseEvent event) {

    }

    @Override
    protected void onRcvRefresh() {
        // onRcvLoadMore below does not change PAGE_NUM, so moving to the next page depends on how
        // the base class advances it after handleList.
        PAGE_NUM = 1;
        isRefresh = true;
        getList();
    }

    @Override
    protected void onRcvLoadMore() {
        getList();
    }

    @Override
    protected String getTitleId() {
        return "交底列表";
    }

    @Override
    protected void onSearchButtonClick() {
        super.onSearchButtonClick();
        PAGE_NUM = 1;
        isRefresh = true;
        getList();
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<GetAQJdListByPidResponse.ItemsBean>(R.layout.item_pro_aqjsjd_list) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final GetAQJdListByPidResponse.ItemsBean model, int position) {

                // The title shows the formatted jdtime, the body shows getDes, and the second
                // title and text views are hidden for every row.
                holder.text(R.id.title_one, DateAndTimeUtil.getDateFormTime(model.getJdtime()));
                holder.gone(R.id.title_two);
                holder.gone(R.id.tv_two);
                holder.text(R.id.tv_one, getDes(model));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The gid is turned into a string by concatenation before it is passed to
                        // getJDDetail.
                        String gid = "" + model.getGid();
                        getJDDetail(gid);
                    }
                });
            }
        };
    }

    /**
     * Builds a three-line description: creator with the unit name in parentheses, the raw jdtime,
     * then the content; for example creator "A" and unit "B" give a first line ending "A(B)", and
     * a null part appears as "null" through string concatenation.
     */
    private String getDes(GetAQJdListByPidResponse.ItemsBean model) {
        String des;
        String sgdw = "("+model.getSgdwName()+")";
        des = "交底人:" + model.getCreater() + sgdw + "\n交底时间:" + model.getJdtime() + "\n交底内容:" + model.getJdcontent();
        return des;
    }

    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        // Type 1 items are built with no option list, while type 2 items carry the option lists
        // built below.
        AdvancedSearchItem item = new AdvancedSearchItem("项目定义", 1, null);
        datas.add(item);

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

        AdvancedSearchItem item2 = new AdvancedSearchItem("项目类型", 2, dataList1);

        datas.add(item2);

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

    protected void getList() {
        User user = HostApplication.getApplication().getCurrentUser();
        // Page size and page number are sent as strings, for example PAGE_NUM 2 is sent as "2".
        Observable<GetAQJdListByPidResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getJdListByPid(
                pid,
                user.getId(),
                "" + PAGE_SIZE,
                "" + PAGE_NUM);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetAQJdListByPidResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(JDListActivity.this, "获取交底列表失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetAQJdListByPidResponse response) {
                // A response whose success flag is false is ignored: no toast is shown and the
                // list stays as it was.
                if (response.isSuccess()) {
                    canReport = response.isCanReport();
                    // Nothing here hides the action again, so once shown it stays visible even if
                    // a later response has canReport false.
                    if (canReport) {
                        tvAction.setText("上报");
                        tvAction.setVisibility(View.VISIBLE);
                        tvAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(JDListActivity.this, AQJDReportActivity.class);
                                // Passes the activity's intent model, not the tapped row's item.
                                intent.putExtra("model", model);
                                startActivity(intent);
                            }
                        });
                    }
                    // When items is null the server's message is shown and handleList is skipped,
                    // so the current rows stay.
                    if (response.getItems() == null) {
                        Toast.makeText(JDListActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    handleList(response.getItems());
                }
            }
        });
    }

    @Override
    public void onBackButtonClicked(View v) {
        finish();
    }

    /**
     * The user id defaults to an empty string when there is no user or no id, and this request
     * uses BASEURL_NEW rather than the BASEURL used by getList; the loading dialog is dismissed on
     * both the error and the response path.
     */
    protected void getJDDetail(final String gid) {
        loading("获取详情...");
        String id = "";
        User user = HostApplication.getApplication().getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            id = user.getId();
        }
        Observable<GetAQJdDetailResponse1> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getProAqjdDetail(pid, gid, id);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetAQJdDetailResponse1>() {

            @Override
            public void onHandleError(String errorInfo) {
                dismiss();
                Toast.makeText(JDListActivity.this, "获取详情失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetAQJdDetailResponse1 response) {
                dismiss();
                // Only the code "00000" opens the detail screen, which receives the whole response
                // as "aqjddetail" together with the intent model.
                if (response.getCode().equals("00000")) {

                    Intent intent = new Intent(JDListActivity.this, AQJDDetailActivity.class);
                    intent.putExtra("aqjddetail", response);
                    intent.putExtra("model", model);
                    startActivity(intent);
                } else {
                    // Any other code shows the failure text followed by the response's msg and
                    // hint message.
                    Toast.makeText(JDListActivity.this, "获取详情失败" + response.getMsg() + response.getHintMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}

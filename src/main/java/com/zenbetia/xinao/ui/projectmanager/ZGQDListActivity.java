/*
 * Shows a paged, refreshable list of rectification items for one project code, fetched through
 * ApiService.getZgqdCleanList and handed to the base class's handleList. initData settles the
 * project code from the intent or the current user, then sends the first request. Refresh,
 * load-more and search all run the same request again, reading the current page and the
 * advanced-search fields at that moment. Each row shows the project name and a multi-line summary,
 * and tapping it passes the item to ZGQDDetailActivity. The request reads the advanced-search rows
 * from getSearchData by position, so their order matters.
 */
package com.zenbetia.xinao.ui.projectmanager;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetCleanZGQDResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 工程项目整改清单 界面
 */
public class ZGQDListActivity extends BaseRefreshRecycleviewActivity<GetCleanZGQDResponse.ItemsBean> {

    /**
     * Filled by getSearchData. getZgqdCleanList reads index 0 as the project-definition text and
     * indices 1 to 3 as the project-state, rectification-type and rectification-state choices.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<>();
    private String eCode;
    private String cCode;

    @Override
    protected void initData() {
        eCode = getIntent().getStringExtra("INTENT_KEY_ECODE");
        cCode = getIntent().getStringExtra("INTENT_KEY_CODE");
        User user = HostApplication.getApplication().getCurrentUser();
        // Uses the current user's last code when the intent carries none, so the request still
        // names a project.
        if (eCode==null){
            eCode = user.getLastEcode();
        }
        // The first request goes out before the search hint is set, using the page values the base
        // class holds at this point.
        getZgqdCleanList();
        ((EditText)findViewById(R.id.et_search_content)).setHint("请输入工程名称");
    }


    @Override
    public void onEventMainThread(UIEvent event) {

    }

    @Override
    public void onEventMainThread(ResponseEvent event) {

    }

    @Override
    protected void onRcvRefresh() {
        // Starts again from page 1 with the refresh flag set, the same reset onSearchButtonClick
        // makes before querying.
        PAGE_NUM = 1;
        isRefresh = true;
        getZgqdCleanList();
    }

    @Override
    protected void onRcvLoadMore() {
        // PAGE_NUM is not changed here; the request uses whatever value it holds.
        getZgqdCleanList();
    }

    @Override
    protected String getTitleId() {
        return "整改清单";
    }

    @Override
    protected void onSearchButtonClick() {
        super.onSearchButtonClick();
        // A new search queries from page 1, so results for the old filters don't mix with pages
        // for the new ones.
        PAGE_NUM = 1;
        isRefresh = true;
        getZgqdCleanList();
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        // Reuses the monthly-report row layout and hides its second title and second text view, so
        // only the name and the getDes summary show.
        return new BaseRecyclerAdapter<GetCleanZGQDResponse.ItemsBean>(R.layout.item_pro_monthreport_detail) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final GetCleanZGQDResponse.ItemsBean model, int position) {
                holder.text(R.id.title_one,model.getProname());
                holder.gone(R.id.title_two);
                holder.gone(R.id.tv_two);
                holder.text(R.id.tv_one,getDes(model));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ZGQDListActivity.this,ZGQDDetailActivity.class);
                        // The whole item travels as an intent extra, which putExtra accepts only
                        // if ItemsBean is Serializable or Parcelable.
                        intent.putExtra("zgqddetail",model);
                        startActivity(intent);
                    }
                });
            }
        };
    }

    /**
     * Builds five "label:value" lines. A null field prints as "null" through string concatenation.
     */
    private String getDes(GetCleanZGQDResponse.ItemsBean model) {
        return "项目定义:" + model.getProcode()
                + "\n工程状态:" + model.getProstate()
                + "\n整改类型:" + model.getZgtype()
                + "\n整改状态:" + model.getZg_state()
                + "\n计划整改完成时间:" + model.getZgfinishtime_plan();
    }

    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        // Index 0, the project-definition entry, has no choice list. Its edit content is sent as
        // the second request argument.
        AdvancedSearchItem item1 = new AdvancedSearchItem("项目定义", 1, null);
        datas.add(item1);

        List<String> dataList1 = new ArrayList<>();
        dataList1.add("全部");
        dataList1.add("在建");
        dataList1.add("竣工");
        // Index 1. Each choice list starts with 全部 at position 0, and the request sends the
        // selected position rather than the text.
        AdvancedSearchItem item2 = new AdvancedSearchItem("工程状态", 2, dataList1);
        datas.add(item2);

        List<String> dataList2 = new ArrayList<>();
        dataList2.add("全部");
        dataList2.add("持证上岗");
        dataList2.add("手续办理");
        dataList2.add("安全文明施工");
        dataList2.add("设计方案");
        dataList2.add("施工方案");
        dataList2.add("表观质量");
        dataList2.add("隐蔽工程");
        dataList2.add("材料管理");
        dataList2.add("无损检测");
        dataList2.add("吹扫、试验");
        dataList2.add("工程数字化");
        dataList2.add("竣工资料");
        dataList2.add("现场签证");
        dataList2.add("工程结算");
        dataList2.add("其他");
        // Index 2, with sixteen choices counting 全部.
        AdvancedSearchItem item3 = new AdvancedSearchItem("整改类型", 2, dataList2);
        datas.add(item3);

        List<String> dataList3 = new ArrayList<>();
        dataList3.add("全部");
        dataList3.add("未整改");
        dataList3.add("整改中");
        dataList3.add("整改完成");
        dataList3.add("延期整改");
        // Index 3, the rectification state.
        AdvancedSearchItem item4 = new AdvancedSearchItem("整改状态", 2, dataList3);
        datas.add(item4);

        // Returns the field itself, the same list that getZgqdCleanList reads.
        return datas;
    }

    protected void getZgqdCleanList() {
        User user = HostApplication.getApplication().getCurrentUser();
        // eCode is wrapped as a one-element bracketed string, so a code E1 is sent as "['E1']".
        // Page size and number go as strings. While datas is empty, every filter goes as an empty
        // string. The selected positions are passed in the order state (index 3), project state
        // (index 1), type (index 2).
        Observable<GetCleanZGQDResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getZgqdCleanList(
                "['"+eCode+"']",
                datas.isEmpty()?"":datas.get(0).getEditContent(),
                et_gaoji_shebeibianma.getText().toString(),
                "" + PAGE_SIZE,
                "" + PAGE_NUM,
                datas.isEmpty()?"":datas.get(3).getSelectedPosition(),//整改状态
                datas.isEmpty()?"":datas.get(1).getSelectedPosition(),//工程状态
                datas.isEmpty()?"":datas.get(2).getSelectedPosition(),//整改类型
                user.getId(),
                "", "");
        // Failures show a toast. A response whose isSuccess is false is dropped, leaving the list
        // as it was.
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetCleanZGQDResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(ZGQDListActivity.this, "获取整改清单失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetCleanZGQDResponse response) {
                if (response.isSuccess()) {
                    handleList(response.getItems());
                }
            }
        });
    }
}

/*
 * Shows one project's quantity plan entries as a paged, pull-to-refresh list and opens a feedback
 * screen for the entry the user taps. The project id comes from the launching intent, and
 * getProList is the single loader: it sends the current user id, that project id and the paging
 * counters, then passes successful items to handleList. Refresh and search both reset PAGE_NUM to
 * 1 and set isRefresh before loading again, while load-more calls getProList with the paging state
 * left as it is.
 */
package com.zenbetia.xinao.ui.quantityreport;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetProQuantityPlanResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import rx.Observable;

public class QuantityPlanListActivity extends BaseRefreshRecycleviewActivity<GetProQuantityPlanResponse.ItemsBean> {
    /**
     * Project id taken from the intent extra "proid"; it is sent unchanged with every page request
     * and stays null if the caller did not supply it.
     */
    private String proid;
    @Override
    protected void initData() {
        // The search row is hidden, so the only filter this list ever sends is proid.
        search_root.setVisibility(View.GONE);
        // proid must be read before getProList, because the first request already uses it.
        proid=getIntent().getStringExtra("proid");
        getProList();
    }

    @Override
    public void onEventMainThread(UIEvent event) {

    }

    @Override
    public void onEventMainThread(ResponseEvent event) {

    }
    @Override
    protected void onRcvRefresh() {
        // Going back to page 1 and setting isRefresh before the request lets the next response
        // start the list over instead of appending to it.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Load-more changes neither PAGE_NUM nor isRefresh here, so the request uses whatever
        // paging state the base class holds.
        getProList();
    }

    @Override
    protected String getTitleId() {
        return "工程量计划";
    }

    @Override
    protected void onSearchButtonClick() {
        super.onSearchButtonClick();
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }
    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        // Rows reuse the month-report item layout: the group name goes in the first title, the
        // second title and second text are hidden, and the first text holds the three-line
        // description.
        return new BaseRecyclerAdapter<GetProQuantityPlanResponse.ItemsBean>(R.layout.item_pro_monthreport_detail) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final GetProQuantityPlanResponse.ItemsBean model, int position) {
                holder.text(R.id.title_one,model.getGroupname());
                holder.gone(R.id.title_two);
                holder.gone(R.id.tv_two);
                holder.text(R.id.tv_one,getDes(model));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped entry's group id travels as "unitid" and its check flag as
                        // "cancheck"; the next screen relies on these two keys.
                        Intent intent = new Intent(QuantityPlanListActivity.this, QuantityFeedbackActivity.class);
                        intent.putExtra("unitid",model.getGroupid());
                        intent.putExtra("cancheck",model.isCanCheck());
                        startActivity(intent);
                    }
                });
            }
        };
    }

    private String getDes(GetProQuantityPlanResponse.ItemsBean model) {
        // Java string concatenation turns a null creator, time or status into the text "null"
        // instead of throwing.
        return "填报人:"+model.getCreater()+"\n填报日期:"+model.getCreatetime()+"\n状态:"+model.getStatus();
    }

    protected void getProList() {
        // The dialog is dismissed on both the error and the success path; an unsuccessful response
        // only closes it and leaves the list unchanged.
        LoadingDialogUtil.show(this, "获取工程量计划...");
        HostApplication application = HostApplication.getApplication();
        User user = application.getCurrentUser();
        // Page size and number are turned into strings by concatenation, so a PAGE_SIZE of 10 and
        // a PAGE_NUM of 1 are sent as "10" and "1".
        Observable<GetProQuantityPlanResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getProQuantityPlan(""+PAGE_SIZE,""+PAGE_NUM,user.getId(),proid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetProQuantityPlanResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(QuantityPlanListActivity.this,"获取工程量计划失败",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetProQuantityPlanResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    handleList(response.getItems());
                }

            }
        });
    }
}

/*
 * Lets the user pick an engineering project from a searchable, paged list and returns the choice
 * to the caller. The search box is pre-filled from the PROINFO extra. Its text, the current user's
 * id, ecode and group level, and the base class's PAGE_NUM and PAGE_SIZE are sent to the project
 * list endpoint, and results go to the base class's handleList. A search action or pull-to-refresh
 * restarts at page 1, and load-more requests with the current page state. Tapping a row sets
 * RESULT_OK with the row in the "data" extra and finishes.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite;

import android.content.Intent;
import android.location.Location;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaProListResponse;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity3;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import rx.Observable;

public class VisaProjectActivity extends BaseRefreshRecycleviewActivity3 {

    /**
     * Last known position, read in initData and again on every refresh.
     */
    private Location location;
    /**
     * Intent extra keys a caller uses to pass the initial search text, a user name and a log id.
     */
    public static final String PROINFO = "PROINFO";
    public static final String USERNAME= "USERNAME";
    public static final String LOGID= "LOGID";
    private String logId;
    private String username;

    @Override
    protected void initData() {
        extra_fengexian.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.GONE);
        location = PositionService.getLastLocation();
        logId = getIntent().getStringExtra(LOGID);
        username = getIntent().getStringExtra(USERNAME);
        tvAddressSearch.setText(getIntent().getStringExtra(PROINFO));
        // The first load runs before the listeners are attached and uses the pre-filled search
        // text.
        getProList();
        //设置搜索框监听
        tvAddressSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload. Returning false leaves the
                // event unconsumed, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRcvRefresh();
                }
                return false;
            }
        });

        tvAddressSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows the cursor only while the search box is focused and hides it when focus
                // leaves.
                if (hasFocus) {
                    tvAddressSearch.requestFocus();
                    tvAddressSearch.setFocusableInTouchMode(true);
                    tvAddressSearch.setFocusable(true);
                    tvAddressSearch.setCursorVisible(true);
                } else {
                    tvAddressSearch.clearFocus();
                    tvAddressSearch.setCursorVisible(false);
                }
            }
        });
    }


    @Override
    protected void onRcvRefresh() {
        // PAGE_NUM and isRefresh are base-class fields. Resetting them before the request restarts
        // paging from the first page for the new search text.
        PAGE_NUM = 1;
        isRefresh =true;
        location = PositionService.getLastLocation();
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // PAGE_NUM is not changed here, so the page sent is whatever value the base class holds at
        // that moment.
        getProList();
    }

    @Override
    protected String getTitleId() {
        // Sets the search hint as a side effect, so tvAddressSearch must already be bound when the
        // base class calls this.
        tvAddressSearch.setHint("项目名称/项目定义");
        return "工程项目";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        // Rows reuse the item_power_origin layout, showing name, project definition code and
        // process name, and hiding the third row and the distance view.
        return new BaseRecyclerAdapter<GetVisaProListResponse.DataBean.ListBean>(R.layout.item_power_origin) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetVisaProListResponse.DataBean.ListBean model, int position) {
                holder.text(R.id.proname, model.getName());
                holder.text(R.id.left1, "项目定义");
                holder.text(R.id.left2, "项目阶段");
                holder.text(R.id.right1, model.getCode());
                holder.text(R.id.right2, model.getProcessName());
                holder.gone(R.id.ll_3);
                holder.gone(R.id.distance);
                holder.itemView.setOnClickListener(v -> {
                    Intent data = new Intent();
                    // The row model travels back as an extra, so ListBean must be Parcelable or
                    // Serializable.
                    data.putExtra("data", model);
                    setResult(RESULT_OK, data);
                    finish();
                });
            }
        };
    }

    /**
     * Refresh and load-more both go through this hook.
     */
    protected void getProList() {
        getProjectList();
    }

    private void getProjectList() {
        // The loading dialog is shown on every request and dismissed in both callbacks.
        LoadingDialogUtil.show(this, "获取工程...");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetVisaProListResponse> observable = RetrofitUtil.getInstance().
                getService(ApiService.class, Constants.BASEURL_NEW).
                getVisaProjectList(user.getId(), user.getEcode(), user.getGroupLevel(), tvAddressSearch.getText().toString().trim(), "" + PAGE_NUM, "" + PAGE_SIZE);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetVisaProListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // The same callback serves refresh and load-more, so both indicators are stopped
                // whichever one started the request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                LoadingDialogUtil.dismiss();
                Toast.makeText(VisaProjectActivity.this, "获取工程失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetVisaProListResponse getProListResponse) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Only a "00000" code passes the list to handleList; any other code shows the
                // server message and leaves the list as it was.
                if ("00000".equals(getProListResponse.getCode())) {
                    handleList(getProListResponse.getData().getList());
                } else {
                    Toast.makeText(VisaProjectActivity.this, getProListResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
                LoadingDialogUtil.dismiss();
            }
        });
    }
}

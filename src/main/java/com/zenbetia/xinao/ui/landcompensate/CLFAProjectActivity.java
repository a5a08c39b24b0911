/*
 * Shows a searchable, paged list of engineering projects and hands the one the user taps back to
 * the caller as the activity result. initData prefills the search box from the PROINFO extra and
 * loads the list; pull-to-refresh and the keyboard search action reset to page 1 and reload, while
 * load-more reloads with the current PAGE_NUM. Every load goes through getProjectList, which sends
 * the current user's identifiers, the trimmed search text and the paging values, then passes a
 * successful response's list to the base class's handleList.
 */
package com.zenbetia.xinao.ui.landcompensate;

import android.app.Activity;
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
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAProListResponse;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity3;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

public class CLFAProjectActivity extends BaseRefreshRecycleviewActivity3 {
    /**
     * Intent extra keys: PROINFO carries the initial search text, while USERNAME and LOGID are
     * read into fields in initData.
     */
    public static final String PROINFO = "PROINFO";
    public static final String USERNAME = "USERNAME";
    public static final String LOGID = "LOGID";
    private Location location;
    private String logId;
    private String username;

    @Override
    protected void initData() {
        extra_fengexian.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.GONE);
        // The last known position is cached here and read again on every pull-to-refresh.
        location = PositionService.getLastLocation();
        logId = getIntent().getStringExtra(LOGID);
        username = getIntent().getStringExtra(USERNAME);
        String proName = getIntent().getStringExtra(PROINFO);
        // The passed project name becomes the search keyword of the first request made just below.
        tvAddressSearch.setText(proName);
        getProList();

        tvAddressSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a reload; returning false leaves the editor's
                // default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    onRcvRefresh();
                }
                return false;
            }
        });
        tvAddressSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus makes the box editable in touch mode with a visible cursor; losing
                // focus clears focus and hides the cursor.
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
        // PAGE_NUM goes back to 1 so the request asks for the first page again, and isRefresh
        // marks this load as a refresh for the base class.
        PAGE_NUM = 1;
        isRefresh = true;
        location = PositionService.getLastLocation();
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // PAGE_NUM is not changed here, so the request uses whatever value the base class holds at
        // this point.
        getProList();
    }

    @Override
    protected String getTitleId() {
        // The search hint is set as a side effect of supplying the title.
        tvAddressSearch.setHint("项目名称/项目定义");
        return "工程项目";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<GetCLFAProListResponse.DataBean.ListBean>(R.layout.item_power_origin) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetCLFAProListResponse.DataBean.ListBean model, int position) {
                holder.text(R.id.proname, model.getName());
                holder.text(R.id.left1, "项目定义");
                holder.text(R.id.left2, "项目阶段");
                holder.text(R.id.right1, model.getCode());
                holder.text(R.id.right2, model.getProcessName());
                // Rows show only the name, code and process stage; the third row and the distance
                // view are hidden.
                holder.gone(R.id.ll_3);
                holder.gone(R.id.distance);
                // Tapping a row returns its model under the "data" extra with RESULT_OK and closes
                // the list, so the caller receives it only if it started this activity for a
                // result.
                holder.itemView.setOnClickListener(v -> {
                    Intent in = new Intent();
                    in.putExtra("data", model);
                    setResult(Activity.RESULT_OK, in);
                    finish();
                });
            }
        };
    }

    protected void getProList() {
        getProjectList();
    }

    private void getProjectList() {
        // The loading dialog is dismissed in both callbacks, after a failure and after a response
        // with any code.
        LoadingDialogUtil.show(this, "获取工程...");
        User user = HostApplication.getApplication().getCurrentUser();
        // The keyword is the trimmed search box text, so an empty box sends an empty keyword; page
        // number and size are sent as strings.
        rx.Observable<GetCLFAProListResponse> observable = RetrofitUtil
                .getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getCLFAProjectList(user.getId(), user.getEcode(), user.getGroupLevel(), tvAddressSearch.getText().toString().trim(),
                        PAGE_NUM + "", PAGE_SIZE + "");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetCLFAProListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // Both the refresh and load-more indicators are stopped, whichever one started the
                // load.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                LoadingDialogUtil.dismiss();
                Toast.makeText(CLFAProjectActivity.this, "获取工程失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetCLFAProListResponse response) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Only code "00000" counts as success; any other code shows the server message in
                // a toast and handleList is not called.
                if ("00000".equals(response.getCode())) {
                    handleList(response.getData().getList());
                } else {
                    Toast.makeText(CLFAProjectActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                }
                LoadingDialogUtil.dismiss();

            }
        });

    }
}

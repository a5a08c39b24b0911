/*
 * Lets the user pick an engineering project from a paged server list and hands the chosen item
 * back to the screen that started it. Intent extras supply the log id, username, supplier code and
 * the starting search text, and initData then loads the first page. Refresh, the keyboard search
 * action and load-more all go through getProList, which reads the search text, page number and
 * last known position each time it runs. Tapping a row returns that row's model as the "data"
 * extra with RESULT_OK and closes the screen.
 */
package com.zenbetia.xinao.ui.projectfine;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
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
import com.zenbetia.xinao2.ui.util.DataUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import rx.Observable;

/**
 * 工程选择项目
 */
public class FineProjectActivity extends BaseRefreshRecycleviewActivity3 {
    /**
     * Intent extra keys a caller uses when starting this screen; the value under PROINFO becomes
     * the starting search text.
     */
    public static final String LOGID = "LOGID";
    public static final String PROINFO = "PROINFO";
    public static final String USERNAME = "USERNAME";
    private Location location;
    private String logId;
    private String username;
    private String supplierCode;

    @Override
    protected void initData() {
        extra_fengexian.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.GONE);
        location = PositionService.getLastLocation();
        logId = getIntent().getStringExtra(LOGID);
        username = getIntent().getStringExtra(USERNAME);
        // The search box is filled before getProList runs, so a non-empty PROINFO makes the first
        // request a keyword search and drops the coordinates.
        tvAddressSearch.setText(getIntent().getStringExtra(PROINFO));
        // The supplier code is read under a literal key and sent unchanged as a request parameter
        // for every page.
        supplierCode = getIntent().getStringExtra("supplierCode");
        getProList();
        tvAddressSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search key reloads the list, starting again from page 1; returning
                // false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRcvRefresh();
                }
                return false;
            }
        });
        tvAddressSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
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
        // Restarts paging at page 1 and flags the load as a refresh before re-reading the
        // position.
        PAGE_NUM = 1;
        isRefresh = true;
        location = PositionService.getLastLocation();
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Nothing here changes PAGE_NUM; the request sends whatever value it holds.
        getProList();
    }

    @Override
    protected String getTitleId() {
        // The search hint is set as a side effect of the title lookup.
        tvAddressSearch.setHint("项目定义");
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
                holder.gone(R.id.ll_3);
                // An empty distance is shown as "未定位".
                if (TextUtils.isEmpty(model.getDistance())) {
                    holder.text(R.id.distance, "未定位");
                } else {
                    // The distance is divided by 1000 and labelled km, so it is read as metres.
                    // For example, "1500" gives 1.5 before DataUtil.getInt, and the value that
                    // comes back picks the label: 0.0 shows "<0.01km", above 8000 shows "未知距离",
                    // and anything else shows the number with "km".
                    double v = DataUtil.getInt(Double.parseDouble(model.getDistance()) / 1000.0);
                    holder.text(R.id.distance, v == 0.0 ? "<0.01km" : (v > 8000) ? "未知距离" : (v + "km"));
                }
                // The whole model goes back in the "data" extra, so ListBean has to be
                // Serializable or Parcelable to fit in an Intent.
                holder.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.putExtra("data", model);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                });
            }
        };
    }

    protected void getProList() {
        getProjectList();
    }

    private void getProjectList() {
        LoadingDialogUtil.show(this, "获取工程...");
        User user = HostApplication.getApplication().getCurrentUser();
        // A fresh position is read here, separate from the field set in initData and onRcvRefresh;
        // with no fix, lon and lat stay as empty strings.
        Location location = PositionService.getLastLocation();
        String lon = "";
        String lat = "";
        if (location != null) {
            lon = location.getLongitude() + "";
            lat = location.getLatitude() + "";
        }

        // 按关键字搜索时不携带经纬度
        if (!TextUtils.isEmpty(tvAddressSearch.getText().toString().trim())) {
            lon = "";
            lat = "";
        }

        // Parameters in order: user id, group level, ecode, page number and page size as strings,
        // the trimmed keyword, supplier code, an empty string, then longitude and latitude.
        Observable<GetCLFAProListResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getFineProjectList(user.getId(),
                        user.getGroupLevel(),
                        user.getEcode(),
                        PAGE_NUM + "",
                        PAGE_SIZE + "",
                        tvAddressSearch.getText().toString().trim(),
                        supplierCode,
                        "",
                        lon,
                        lat);
        // Both callbacks stop the refresh and load-more indicators and dismiss the loading dialog
        // shown at the start, whether the request fails or returns.
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetCLFAProListResponse>() {
            @Override
            public void onHandleError(String msg) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                LoadingDialogUtil.dismiss();
                Toast.makeText(FineProjectActivity.this, "获取罚款单列表失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetCLFAProListResponse result) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

                // Only a "00000" code passes the page to handleList; any other code shows the
                // server message and leaves the list as it was.
                if ("00000".equals(result.getCode())) {
                    handleList(result.getData().getList());
                } else {
                    Toast.makeText(FineProjectActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                }
                LoadingDialogUtil.dismiss();
            }
        });
    }

}

/*
 * Lets the user pick an engineering project from a paged, searchable list, where each row shows
 * its distance from the user. Coordinates come from PositionService's last location when one
 * exists. Otherwise a single AMap fix is requested, and its callback sends the list request.
 * Either way, getProjectList sends the current page, the search text and the coordinates, and the
 * reply goes to the inherited handleList. Tapping a row returns that row as the activity result
 * and closes the screen.
 */
package com.zenbetia.xinao.ui.projectcheck.activity;

import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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

public class CheckProjctActivity extends BaseRefreshRecycleviewActivity3 {

    private Location location;
    private String username;
    private String logId;
    /**
     * Intent extra keys. PROINFO's value pre-fills the search field, and LOGID and USERNAME are
     * read in initData.
     */
    public static final String LOGID = "LOGID";
    public static final String USERNAME = "USERNAME";
    public static final String PROINFO = "PROINFO";
    private String supplierCode;

    /**
     * Coordinates sent with the list request as text. They are null until a last location or a fix
     * sets them, and afterwards they keep their latest value.
     */
    private String longitude, latitude;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Coordinates are sent to the list request as strings. A failed fix sends none, so the
            // rows show as not located instead of measured from 0,0.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                longitude = aMapLocation.getLongitude() + "";
                latitude = aMapLocation.getLatitude() + "";
            }

            // Stopping after the first callback makes the fix one-shot, since each further
            // callback would send another list request.
            mLocationClient.stopLocation();

            getProjectList();

        }
    };
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * A second options object, given the SignIn purpose and used for the first start in
     * getMLocagionCLient.
     */
    AMapLocationClientOption option = new AMapLocationClientOption();

    @Override
    protected void initData() {
        extra_fengexian.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.GONE);
        location = PositionService.getLastLocation();
        logId = getIntent().getStringExtra(LOGID);
        username = getIntent().getStringExtra(USERNAME);
        // The search text doubles as the query sent by getProjectList, so the PROINFO extra
        // becomes the first search.
        tvAddressSearch.setText(getIntent().getStringExtra(PROINFO));
        supplierCode = getIntent().getStringExtra("supplierCode");
        // First load. This also decides whether a location fix is needed before the request goes
        // out.
        getProList();
        tvAddressSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key refreshes from page 1 with whatever is typed. Other
                // editor actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRcvRefresh();
                    return true;
                }
                return false;
            }
        });
        tvAddressSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Keeps the cursor visible only while the field has focus.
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


    /**
     * Reached only when PositionService has no last location. The list request is then sent from
     * the location callback, or at once if the client cannot be created.
     */
    public void getMLocagionCLient() {
        try {
            mLocationClient = new AMapLocationClient(HostApplication.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
            // Without a client the list loads without coordinates.
            getProjectList();
            return;
        }

        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
//给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
//启动定位
        mLocationClient.startLocation();

    }


    @Override
    protected void onRcvRefresh() {
        // A refresh always starts again from the first page. PAGE_NUM and isRefresh are inherited
        // fields.
        PAGE_NUM = 1;
        isRefresh = true;
        location = PositionService.getLastLocation();
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        getProList();
    }

    @Override
    protected String getTitleId() {
        // Sets the search hint as a side effect, then returns the screen title text.
        tvAddressSearch.setHint("项目名称");
        return "工程项目";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {

        return new BaseRecyclerAdapter<GetCLFAProListResponse.DataBean.ListBean>(R.layout.item_power_origin) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetCLFAProListResponse.DataBean.ListBean model, int position) {
                // The shared row layout is reused. The first two rows get fixed labels with the
                // project code and stage, and the third row is hidden.
                holder.text(R.id.proname, model.getName());
                holder.text(R.id.left1, "项目定义");
                holder.text(R.id.left2, "项目阶段");
                holder.text(R.id.right1, model.getCode());
                holder.text(R.id.right2, model.getProcessName());
                holder.gone(R.id.ll_3);
                if (TextUtils.isEmpty(model.getDistance())) {
                    holder.text(R.id.distance, "未定位");
                } else {
                    // The server value is divided by 1000 and labelled km, so it is treated as
                    // metres. After DataUtil.getInt, 0 shows "<0.01km", a value above 8000 shows
                    // unknown distance, and any other value shows the number with km. Text that is
                    // not numeric makes parseDouble throw.
                    double distance = DataUtil.getInt((Double.parseDouble(model.getDistance()) / 1000));
                    holder.text(R.id.distance, distance == 0 ? "<0.01km" : distance > 8000 ? "未知距离" : distance + "km");
                }


                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    // putExtra compiles here only because the row model is Serializable or
                    // Parcelable. The caller receives it under "data" with RESULT_OK.
                    intent.putExtra("data", model);
                    setResult(RESULT_OK, intent);
                    finish();
                });
            }
        };
    }

    protected void getProList() {
        // A cached position is preferred, so the request is sent at once without starting the
        // location client.
        Location location = PositionService.getLastLocation();
        if (location != null) {
            longitude = location.getLongitude() + "";
            latitude = location.getLatitude() + "";
            getProjectList();

        } else {
            getMLocagionCLient();
        }


    }

    private void getProjectList() {

        // Shown once per request and dismissed in both the error and the success callback.
        LoadingDialogUtil.show(this, "获取工程...");

        User user = HostApplication.getApplication().getCurrentUser();
        String BUSINESS_TYPE="EXAMINE_LIST";
        String PROPERTY="2";

        Observable<GetCLFAProListResponse> observable =
                RetrofitUtil.getInstance()
                        .getService(ApiService.class, Constants.BASEURL_NEW)
                        .getCheckProjectList(user.getId(),user.getGroupLevel(), user.getEcode(), PAGE_NUM + "", PAGE_SIZE + "", tvAddressSearch.getText().toString()
                                , longitude, latitude,BUSINESS_TYPE,PROPERTY);

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetCLFAProListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // Both indicators are finished, because this one request path serves
                // pull-to-refresh and load-more alike.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                LoadingDialogUtil.dismiss();
                Toast.makeText(CheckProjctActivity.this, "获取项目列表失败", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNext(GetCLFAProListResponse response) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Only the code "00000" counts as success. Any other code shows the server's
                // message, and the list is left as it was.
                if ("00000".equals(response.getCode())) {

                    handleList(response.getData().getList());
                } else {
                    Toast.makeText(CheckProjctActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();

                }
                LoadingDialogUtil.dismiss();
            }
        });

    }


}

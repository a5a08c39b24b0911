/*
 * Lists engineering projects for raising an alarm, searched by the search-box text together with
 * the device id, the last known location and the page. The user raises an alarm against a project
 * after a confirmation dialog. initData reads the log id, sender name and default search text from
 * the launching Intent and runs the first search. Refresh resets to page 1 with a fresh location,
 * while load-more reuses the current page number. A successful alarm marks isSuccess, sets
 * RESULT_OK and finishes, and onDestroy sets the result again from that flag.
 */
package com.zenbetia.xinao.ui.face;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.safeLogin.DeviceUtils;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.face.request.AlarmBody;
import com.zenbetia.xinao.ui.face.response.GetAIProjectListResponse;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity3;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.zenbetia.xinao2.ui.util.DataUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 智能告警 选择工程
 */
public class FaceWariningProjectActivity extends BaseRefreshRecycleviewActivity3 {
    /**
     * Intent extra keys the caller fills: PROINFO is the initial search text, LOGID is passed with
     * the alarm call, and USERNAME becomes the sender.
     */
    public static final String PROINFO = "PROINFO";
    public static final String LOGID = "LOGID";
    public static final String USERNAME = "USERNAME";

    private String logId;
    private String username;
    private Location location;// 工程搜索时要定位
    /**
     * Set only when the success tip is dismissed; onDestroy maps true to RESULT_OK and false to
     * RESULT_CANCELED.
     */
    private boolean isSuccess;


    @Override
    protected void initData() {
        extra_fengexian.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.GONE);
        // 获取定位信息
        location = PositionService.getLastLocation();
        logId = getIntent().getStringExtra(LOGID);
        username = getIntent().getStringExtra(USERNAME);
        // Set before getProList so the first search uses the default text.
        tvAddressSearch.setText(getIntent().getStringExtra(PROINFO));// 有默认值
        getProList();// 搜索工程

        // 输入法搜索工程
        tvAddressSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The IME search action restarts from page 1, and returning false lets the
                    // editor keep its default handling of the action.
                    onRcvRefresh();
                }
                return false;
            }
        });

        // 焦点变化时切换搜索框的焦点和光标状态
        tvAddressSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cursor is shown while the field has focus and hidden once it loses focus.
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
        // Page 1 and a new location fix, so a refreshed list reflects the current position.
        PAGE_NUM = 1;
        isRefresh = true;
        location = PositionService.getLastLocation();
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Uses PAGE_NUM as it stands; this method does not change it.
        getProList();
    }

    @Override
    protected String getTitleId() {
        // Sets the search hint as a side effect of supplying the title.
        tvAddressSearch.setHint("项目名称/项目定义");
        return "工程项目";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<GetAIProjectListResponse.DataBean.ListBean>(R.layout.item_power_origin) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetAIProjectListResponse.DataBean.ListBean model, int position) {
                holder.text(R.id.proname, model.getName());

                // An empty distance is shown as not located.
                if (TextUtils.isEmpty(model.getDistance())) {
                    holder.text(R.id.distance, "未定位");
                } else {
                    // The distance is divided by 1000 and passed through DataUtil.getInt, then
                    // shown in km. A result of 0 shows "<0.01km" and any result above 8000 shows
                    // unknown distance. A non-numeric string makes parseDouble throw.
                    double d = DataUtil.getInt(Double.parseDouble(model.getDistance()) / 1000);
                    holder.text(R.id.distance, d == 0 ? "<0.01km" : d > 8000 ? "未知距离" : d + "km");
                }

                holder.text(R.id.left1, "项目定义");
                holder.text(R.id.left2, "项目阶段");
                holder.text(R.id.right1, model.getCode());
                holder.text(R.id.right2, model.getProcessName());
                // The third row of the item layout is hidden for projects.
                holder.gone(R.id.ll_3);

                holder.itemView.setOnClickListener(v -> {
                    // Each row asks for confirmation, and only the OK button calls alarm for that
                    // row's project.
                    MessageDialog.show(FaceWariningProjectActivity.this,
                            "提示",
                            "请确认是否对该项目进行告警？",
                            "确定", "取消")
                            .setOnOkButtonClickListener((baseDialog, v1) -> {
                                // 发起告警
                                alarm(model);
                                return false;
                            })
                            .setOnDismissListener(() -> {
                            });

                });
            }

        };
    }

    // 获取工程列表
    protected void getProList() {
        // Single search entry point, used by initData, refresh and load-more.
        getProjectList();
    }


    // 获取项目数据
    private void getProjectList() {
        LoadingDialogUtil.show(this, "获取工程...");
        // Sends the trimmed search text; a null location sends empty longitude and latitude
        // strings. Every outcome finishes both the refresh and load-more indicators and dismisses
        // the loading dialog. Only code "00000" hands the list to handleList, while errors and
        // other codes show the no-data toast.
        Observable<GetAIProjectListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getAIProjectList(DeviceUtils.getUniqueId(FaceWariningProjectActivity.this),
                        tvAddressSearch.getText().toString().trim(),
                        location == null ? "" : location.getLongitude() + "",
                        location == null ? "" : location.getLatitude() + "",
                        PAGE_NUM + "",
                        PAGE_SIZE + "");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetAIProjectListResponse>() {
            @Override
            public void onHandleError(String message) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                LoadingDialogUtil.dismiss();
                Toast.makeText(FaceWariningProjectActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetAIProjectListResponse model) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

                if ("00000".equals(model.getCode())) {
                    handleList(model.getData().getList());
                } else {
                    Toast.makeText(FaceWariningProjectActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                }
                LoadingDialogUtil.dismiss();
            }
        });
    }


    // 告警
    private void alarm(GetAIProjectListResponse.DataBean.ListBean model) {
        // Builds the alarm body from the project row, the sender name and a fresh location and
        // address, then posts it under logId.
        LoadingDialogUtil.show(this, "正在告警...");
        AlarmBody body = new AlarmBody();
        body.setProcode(model.getCode().trim());// 项目定义
        body.setProName(model.getName().trim());// 项目名称
        // Empty or null gid and sender values are sent as empty strings.
        body.setProid(TextUtils.isEmpty(model.getGid()) ? "" : model.getGid());
        body.setSender(TextUtils.isEmpty(username) ? "" : username);
        body.setSenderid("");// 发送人id给空
        // This local fix shadows the field, so the alarm uses the location at send time rather
        // than the one used for the search.
        Location location = PositionService.getLastLocation();
        String address = PositionService.getCurrentAddress();
        // Lonlat is "longitude,latitude"; for example, longitude 116.4 and latitude 39.9 give
        // "116.4,39.9". Without a fix it stays empty.
        StringBuffer locationbuffer = new StringBuffer();
        if (location != null) {
            locationbuffer.append(location.getLongitude() + ",");
            locationbuffer.append(location.getLatitude() + "");
        }
        body.setLonlat(locationbuffer.toString());
        body.setAddress(address);

        // The body's toString() output is posted under a JSON media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        Log.e("TAG", "alarm: " + body.toString());
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .alarm(
                        logId,
                        requestBody
                );
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(FaceWariningProjectActivity.this, "告警失败" + message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(BaseSwaggerResponse model) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

                // On "00000", dismissing the tip dialog records success, sets RESULT_OK and closes
                // the screen. Other codes keep the screen open and show the server message.
                if ("00000".equals(model.getCode())) {
                    TipDialog.show(FaceWariningProjectActivity.this, "告警成功！", TipDialog.TYPE.SUCCESS)
                            .setOnDismissListener(() -> {
                                isSuccess = true;
                                FaceWariningProjectActivity.this.setResult(Activity.RESULT_OK);
                                finish();
                            });
                } else {
                    LoadingDialogUtil.dismiss();
                    Toast.makeText(FaceWariningProjectActivity.this, model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result follows isSuccess, which only the success tip's dismissal sets.
        if (isSuccess) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
    }
}

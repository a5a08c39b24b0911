/*
 * Lists projects page by page and, when a row is clicked, requests a QR record for that project
 * and shows it in a popup. initData, pull-to-refresh, load-more and the search button all lead
 * into getProjectList. It builds the request from the current user, the search box, and either the
 * last known location or fixed coordinates. Both requests show a loading dialog first and rely on
 * finishRefreshLoadMore to dismiss it and end any refresh or load-more animation. Paging uses the
 * inherited PAGE_NUM and isRefresh fields, which refresh and search reset before reloading.
 */
package com.zenbetia.xinao.tuoluoyi.ui;

import android.location.Location;
import android.text.TextUtils;
import android.view.View;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.tuoluoyi.adapter.TlyProjectQrAdapter;
import com.zenbetia.xinao.tuoluoyi.bean.TlyPopoupQrInfo;
import com.zenbetia.xinao.tuoluoyi.bean.TlyProjectQrInfo;
import com.zenbetia.xinao.tuoluoyi.bean.TlyQrBody;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity4;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public class TlyQrListActivity extends BaseRefreshRecycleviewActivity4 {
    /**
     * Created in getListAdapter; its row-click listener passes the clicked item straight to
     * qrCodeGyroRecord, the only path into that request.
     */
    private TlyProjectQrAdapter listAdapter;
    /**
     * Created once in initData and reused for every QR shown, so each new result overwrites the
     * previous title and image.
     */
    private TlyQrPopoup qrPopoup;
    @Override
    protected void initData() {
        ll_high_search.setVisibility(View.GONE);
        if(qrPopoup == null)
            qrPopoup = new TlyQrPopoup(this);
        setNoData("暂无数据");
        getProjectList();
    }

    @Override
    protected void onRcvRefresh() {
        // Restarts from page 1 and flags a refresh before reloading, while load-more below reuses
        // the current PAGE_NUM unchanged.
        PAGE_NUM = 1;
        isRefresh = true;
        getProjectList();
    }

    @Override
    protected void onRcvLoadMore() {
        getProjectList();
    }

    @Override
    protected String getTitleId() {
        // Sets the search hint as a side effect of supplying the title.
        et_search_content.setHint("项目名称");
        return "项目列表";}

    @Override
    protected void onSearchButtonClick() {
        String content = this.et_search_content.getText().toString();
        // An empty query only shows a toast and the reload still runs; with empty text
        // getProjectList sends coordinates instead of a name.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showLong(this, "请输入项目名称");
        }
        super.onSearchButtonClick();
        PAGE_NUM = 1;
        isRefresh = true;
        getProjectList();
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        listAdapter = new TlyProjectQrAdapter();
        listAdapter.setListener((v,item)->{
            qrCodeGyroRecord(item);
        });
        return listAdapter;
    }

    private void getProjectList() {
        LoadingDialogUtil.show(this, "正在获取数据...");
        User user = HostApplication.getApplication().getCurrentUser();
        Location location = PositionService.getLastLocation();
        // Coordinates are sent as strings, so a fix of 116.25, 39.5 becomes "116.25" and "39.5"
        // through string concatenation.
        String longitude = "", latitude = "";
        if (location != null) {
            longitude = location.getLongitude() + "";
            latitude = location.getLatitude() + "";
        } else {
            // fallback coordinates when no location fix is available
            longitude = "116.2529";
            latitude = "39.5420";
        }
        // coordinates are only sent when not searching by project name
        Observable<TlyProjectQrInfo> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getDistanceGyro(user.getProviderCode(), user.getEcode(), user.getGroupLevel(), et_search_content.getText().toString(), TextUtils.isEmpty(et_search_content.getText().toString()) ? longitude : "", TextUtils.isEmpty(et_search_content.getText().toString()) ? latitude : "", PAGE_NUM+"", PAGE_SIZE+"");
        // With "abc" in the search box the request carries name "abc" and empty coordinates; with
        // an empty box it carries an empty name plus both coordinates.
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<TlyProjectQrInfo>() {
            @Override
            public void onHandleError(String errorInfo) {
                // A network failure shows the no-data view and dismisses the dialog shown at the
                // start.
                noDataViewShaw(true);
                finishRefreshLoadMore();
                ToastUtil.showLong(TlyQrListActivity.this, "获取列表失败" + errorInfo);
            }

            @Override
            public void onNext(TlyProjectQrInfo response) {
                // Only the exact code "00000" fills the list; any other code shows the no-data
                // view and the server's hint message.
                if("00000".equals(response.getCode())){
                    adaptData(response);
                }else {
                    noDataViewShaw(true);
                    ToastUtil.showLong(TlyQrListActivity.this, "获取列表失败" + response.getHintMessage());
                }
                finishRefreshLoadMore();
            }
        });
    }

    /**
     * Sends the clicked project's id, code and name with the current user's id, real name and
     * provider code, then shows the returned data as a QR code in the popup.
     */
    private void qrCodeGyroRecord(TlyProjectQrInfo.DataBean.ListBean item) {
        LoadingDialogUtil.show(this, "正在获取数据...");
        User user = HostApplication.getApplication().getCurrentUser();
        TlyQrBody qrBody = new TlyQrBody();
        qrBody.setProId(String.valueOf(item.getGid()));
        qrBody.setProCode(item.getCode());
        qrBody.setProName(item.getName());
        qrBody.setGathererId(user.getId());
        qrBody.setCreateUser(user.getRealName());
        qrBody.setProviderCode(user.getProviderCode());
        Observable<TlyPopoupQrInfo> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .qrCodeGyroRecord(qrBody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<TlyPopoupQrInfo>() {
            @Override
            public void onHandleError(String errorInfo) {
                finishRefreshLoadMore();
                ToastUtil.showLong(TlyQrListActivity.this, "获取列表失败" + errorInfo);
            }

            @Override
            public void onNext(TlyPopoupQrInfo response) {
                if("00000".equals(response.getCode())){
                    // A success response without data shows nothing but still dismisses the dialog
                    // below.
                    if(response.getData() != null){
                        // The title is set before the JSON is built, so if building throws, the
                        // title changes but the popup is not shown.
                        qrPopoup.setTlyPopTitle(response.getData().getIdprojectBName());
                        try {
                            // The QR content is this seven-field JSON object copied from the
                            // response data, passed to the popup as text.
                            JSONObject json = new JSONObject();
                            json.put("qrCodeId",response.getData().getQrCodeId());
                            json.put("gathererId",response.getData().getGathererId());
                            json.put("providerCode",response.getData().getProviderCode());
                            json.put("idprojectA",response.getData().getIdprojectA());
                            json.put("idprojectAName",response.getData().getIdprojectAName());
                            json.put("idprojectB",response.getData().getIdprojectB());
                            json.put("idprojectBName",response.getData().getIdprojectBName());
                            qrPopoup.setTlyQr(json.toString());
                            qrPopoup.showPopupWindow();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    ToastUtil.showLong(TlyQrListActivity.this, "获取列表失败" + response.getHintMessage());
                }
                finishRefreshLoadMore();
            }
        });
    }

    private void adaptData(TlyProjectQrInfo response) {
        // Starts from an empty list, so a missing data object or a null or empty list all reach
        // handleList as an empty list and switch to the no-data view.
        List<TlyProjectQrInfo.DataBean.ListBean> listBeans = new ArrayList<>();
        if(response.getData() != null){
            TlyProjectQrInfo.DataBean dataBean = response.getData();
            if(dataBean.getList() != null && dataBean.getList().size() > 0){
                listBeans = dataBean.getList();
            }
        }
        noDataViewShaw(listBeans.size()==0);
        handleList(listBeans);
    }
    private void noDataViewShaw(boolean isShow) {
        mRecyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        rlNoData.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    private void finishRefreshLoadMore() {
        LoadingDialogUtil.dismiss();
        // Each indicator is finished only while it is running, so this can follow any request,
        // however it was started.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }
}

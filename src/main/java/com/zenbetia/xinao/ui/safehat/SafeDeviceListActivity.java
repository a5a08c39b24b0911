/*
 * Shows one project's safety-helmet devices as a paged, pull-to-refresh list and opens a live
 * stream for a tapped device. The project id and the request token arrive as intent extras and are
 * reused on every request. getProList posts a JSON filter that carries only the page size, page
 * number and project id, then hands non-empty results to the base class's handleList. Tapping a
 * row calls getPush, which asks the server for a stream address and starts the player screen with
 * it.
 */
package com.zenbetia.xinao.ui.safehat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetPushResponse;
import com.zenbetia.xinao.network.response.GetonlinedevicesResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.PlayVideoWithIJKActivity;
import com.zenbetia.xinao.ui.safehat.requestbody.DeviceListBody;
import com.zenbetia.xinao.ui.safehat.requestbody.GetPushBody;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 智能安全帽-设备列表页面
 */
public class SafeDeviceListActivity extends BaseRefreshRecycleviewActivity<GetonlinedevicesResponse.DataBean> {
    /**
     * Project id sent as the proId filter in every device-list request; it is overwritten from the
     * intent in initData.
     */
    private String proId="";
    //网络请求token
    private String token;
    private String projectId="";
    @Override
    protected void initData() {
        // getStringExtra returns null for a missing extra, so these fields can end up null rather
        // than keeping the empty-string defaults above.
        proId        = getIntent().getStringExtra("proId");
        token        = getIntent().getStringExtra("token");
        projectId    = getIntent().getStringExtra("projectId");
        // The inherited keyword search bar is hidden, so this list has no filter input of its own
        // and the first page loads straight away.
        search_root.setVisibility(View.GONE);
        getProList();
        EditText et_search_content =findViewById(R.id.et_search_content);
        et_search_content.setHint("请输入工程名称");
    }
    @Override
    protected void onRcvRefresh() {
        // Refresh restarts from page 1 and sets isRefresh before reloading, while load-more below
        // sends whatever PAGE_NUM currently holds.
        PAGE_NUM = 1;
        isRefresh = true;
        // 下拉刷新数据
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // 上拉加载更多
        getProList();
    }

    @Override
    protected String getTitleId() {
        return "设备列表";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new BaseRecyclerAdapter<GetonlinedevicesResponse.DataBean>(R.layout.item_safehat_devicelist) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetonlinedevicesResponse.DataBean model, int
                    position)   {
                    // Each row shows the device name and the user name bound to that device.
                    holder.text(R.id.device_name,model.getDeviceName());
                    holder.text(R.id.user_name,model.getUserName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The device id becomes the device field of the stream request, and the
                        // SIP id is only passed on to the player screen.
                        getPush(model.getDeviceId(),model.getSipId());
                    }
                });
            }
        };
    }

    /**
     * 获取设备列表信息
     */
    protected void getProList() {
        // The loading dialog opened here is dismissed on both the error path and the response
        // path.
        LoadingDialogUtil.show(SafeDeviceListActivity.this, "获取设备信息...");
       DeviceListBody  deviceListBody = new DeviceListBody();
        // Apart from page size, page number and project id, every filter is sent as an empty
        // string or an empty list.
        deviceListBody.setConpanyIdList(new ArrayList<String>());
        deviceListBody.setDeviceId("");
        deviceListBody.setDeviceName("");
        deviceListBody.setLimit(PAGE_SIZE+"");
        deviceListBody.setPage(PAGE_NUM+"");
        deviceListBody.setProId(proId);
        deviceListBody.setProjectName("");
        deviceListBody.setSimNum("");
        deviceListBody.setStatus("");
        // The body is whatever DeviceListBody.toString() returns, posted as UTF-8 JSON, with the
        // token passed alongside it on the call to the helmet base URL.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), deviceListBody.toString());
        Observable<GetonlinedevicesResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.SAFEHAT_BASEURL).getonlinedevices(token,body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetonlinedevicesResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                // Both the refresh and the load-more indicators are finished, because either
                // gesture may have started this request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(SafeDeviceListActivity.this,"获取设备信息失败"+errorInfo);
            }

            @Override
            public void onNext(GetonlinedevicesResponse response) {
                LoadingDialogUtil.dismiss();
                // Only code 200 counts as success. A 200 with null or empty data finishes the
                // indicators and shows a "no more records" message instead of calling handleList.
                if(response.getCode()==200){
                    if(response.getData()==null||response.getData().size()==0){
                        //没有更多数据了
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        ToastUtil.showLong(SafeDeviceListActivity.this,"没有更多记录了");
                    }else{
                        handleList(response.getData());
                    }
                }else{
                    ToastUtil.showLong(SafeDeviceListActivity.this,response.getMsg());
                }
                }
        });
    }


    /**
     * 获取直播流
     */
    protected void getPush(final String id,final String sipId) {
        // The dialog is dismissed on both the error and the response path.
        LoadingDialogUtil.show(SafeDeviceListActivity.this, "获取直播流...");
        User user = HostApplication.getApplication().getCurrentUser();
        GetPushBody getPushBody = new GetPushBody("0",id);
        getPushBody.setUserName(user.getLoginName());
        getPushBody.setRealName(user.getRealName());
        // Picks the company name to send. For example, groupLevel "4" with a non-empty company
        // sends the company, while groupLevel "2" or an empty company falls back to the
        // corporation. groupLevel must be numeric text, or Integer.parseInt throws
        // NumberFormatException.
        if(Integer.parseInt(user.getGroupLevel())>=3&&!TextUtils.isEmpty(user.getCompany())){
            getPushBody.setCompanyName(user.getCompany());
        }else{
            getPushBody.setCompanyName(user.getCorporation());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),getPushBody.toString());
        Observable<GetPushResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.SAFEHAT_BASEURL).getPush(token,body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetPushResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(SafeDeviceListActivity.this,"获取直播流失败");
            }

            @Override
            public void onNext(GetPushResponse response) {
                LoadingDialogUtil.dismiss();
                if(response.getCode()==200){
                 // The first entry of the returned data list is taken as the stream address, so a
                 // 200 response needs at least one entry.
                 String rtmpPath= response.getData().get(0);
                    Intent videoIntent = new Intent(SafeDeviceListActivity.this, PlayVideoWithIJKActivity.class);
                    videoIntent.putExtra("VIDEO_PATH", rtmpPath);
                    videoIntent.putExtra("id",id);
                    videoIntent.putExtra("token",token);
                    videoIntent.putExtra("VIDEO_NAME", "直播");
                    // These extras put the player in live mode, and the id, token and SIP id are
                    // passed on unchanged.
                    videoIntent.putExtra("KEY_TYPE", "VALUE_LIVE");
                    videoIntent.putExtra("KEY_SIPID", sipId);
                    startActivity(videoIntent);
                }else{
                    ToastUtil.showLong(SafeDeviceListActivity.this,response.getMsg());
                }
            }
        });
    }
}

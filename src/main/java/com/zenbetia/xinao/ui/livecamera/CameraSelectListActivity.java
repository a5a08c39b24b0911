/*
 * Shows a list of cameras passed in through the intent and opens a live view for the one tapped.
 * initData parses the PLAYBACK_META_DATA JSON string into a CameraPlaybackListModel, and initUi
 * binds its list to PlayBackAdapter. A row tap fetches a preview URL for the camera's ccode
 * through ApiService and starts LiveActivity2 with it. A second route, gotoHaiKangLogin, stores
 * the chosen camera in currentAliveModel and starts HkLogin. That login reports back through
 * handler and, on success, leads to gotoLive and LiveActivity.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.demo.sdk6x.data.TempData;
import com.demo.sdk6x.live.LiveActivity;
import com.demo.sdk6x.live.LiveActivity2;
import com.demo.sdk6x.live.ServiceModel;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetPreviewOcxOptionsResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class CameraSelectListActivity extends BaseActivity {
    /**
     * Intent key of a serializable Map<String, String> that gotoLive forwards as the camera list
     * request parameters.
     */
    public static final String REQUEST_MAP = "request_map";
    /**
     * Intent key of a JSON string describing the camera list; initData parses it.
     */
    public static final String PLAYBACK_META_DATA = "playback_meta_data";
    protected CameraPlaybackListModel listModel;
    private User user;
    /**
     * Camera picked in gotoHaiKangLogin; gotoLive reads it once the login reports success, so it
     * is set before HkLogin is created.
     */
    private CameraPlaybackModel currentAliveModel;

    /**
     * Receives the HkLogin outcome: what 0 opens the live view and what 1 shows a failure toast.
     * The loading dialog is dismissed first for either code, and any other code only dismisses it.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LoadingDialogUtil.dismiss();
            switch (msg.what) {
                case 0:
                    gotoLive();
                    break;
                case 1:
                    showToastMessage("视频服务验证失败");
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_playback_list);
        initData();
        initUi();
    }


    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    public void onBackButtonClicked(View v){
        finish();
    }

    protected void initData(){
        user = HostApplication.getApplication().getCurrentUser();
        try {
            // The extra is parsed into a JSONObject and turned back into a string for Gson. If
            // parsing throws JSONException, listModel stays null and initUi sets no adapter.
            JSONObject metaData = new JSONObject(getIntent().getStringExtra(PLAYBACK_META_DATA));
            listModel = GsonUtil.toObject(metaData.toString(),CameraPlaybackListModel.class);
            // Passes the list through DeduplicateHelper keyed on the gid field before it is shown.
            listModel.setModelList(DeduplicateHelper.deduplicate(listModel.getModelList(), "gid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected void initUi(){
        ((TextView) findView(R.id.tv_title)).setText("相机列表-直播");
        ListView listView = findView(R.id.can_content_view);
        // Covers the case where initData could not build listModel.
        if (listModel != null){
            listView.setAdapter(new PlayBackAdapter(this, listModel.getModelList()));
        }
    }

    private void gotoHaiKangLogin(CameraPlaybackModel entity) {
        currentAliveModel = entity;
        //海康平台登录
        LoadingDialogUtil.show(this,"视频服务验证中");
        new HkLogin(this, handler);
    }

    private void gotoLive() {
        ServiceModel model = new ServiceModel();
        // ServiceModel carries the current user, the chosen camera and the upload and camera list
        // endpoints to LiveActivity.
        model.setUserid(user.getId());
        model.setUsername(user.getRealName());
        model.setCcode(currentAliveModel.getCcode());
        model.setCname(currentAliveModel.getCname());
        model.setProid(currentAliveModel.getProid());
        model.setUrl(ServiceUrlManager.getUploadOnlineUrl());
        model.setCameraListUrl(ServiceUrlManager.getProjectBoundCamerasUrl());
        model.setCameraListParamsMap((Map<String, String>) getIntent().getSerializableExtra(REQUEST_MAP));

        CameraInfo cameraInfo = new CameraInfo();
        cameraInfo.setId(currentAliveModel.getCcode());
        //创建播放界面并播放
        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("intent_filed_key_user", model);
        intent.putExtra("camera_id", currentAliveModel.getCcode());
        // The camera goes through the TempData singleton rather than the intent, and it is set
        // before startActivity so it is in place when LiveActivity starts.
        TempData.getIns().setCameraInfo(cameraInfo);
        startActivity(intent);
    }

    private void goToPreview(String indexCode) {
        // 获取ocx预览的url
        Observable<GetPreviewOcxOptionsResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, ServiceUrlManager.getServiceRootUrl()).getPreviewOcxOptions(indexCode);
        // On success LiveActivity2 gets the returned URL together with the index code; on failure
        // only a toast appears and no screen opens.
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetPreviewOcxOptionsResponse>() {
            @Override
            public void onNext(GetPreviewOcxOptionsResponse response) {
                Intent intent = new Intent(CameraSelectListActivity.this,LiveActivity2.class);
                intent.putExtra("url",response.getUrl());
                intent.putExtra("indexcode",indexCode);
                startActivity(intent);
            }

            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(CameraSelectListActivity.this, "获取rtsp失败");
            }
        });
    }

    class PlayBackAdapter extends CommonAdapter<CameraPlaybackModel>{

        public PlayBackAdapter(Context _context, List<CameraPlaybackModel> dataList) {
            super(_context, dataList);
        }

        @Override
        protected void initializeView(ViewHolder holder, CameraPlaybackModel entity) {
            TextView tv_name = (TextView) holder.findViewById(R.id.tv_name);
            TextView tv_createtime = (TextView) holder.findViewById(R.id.tv_createtime);
            TextView tv_unbindtime = (TextView) holder.findViewById(R.id.tv_unbindtime);
            // Only the camera name is shown; the two time rows are hidden.
            tv_createtime.setVisibility(View.GONE);
            tv_unbindtime.setVisibility(View.GONE);
            tv_name.setText("【相机名称】  " + entity.getCname());
            // Each row starts the preview route with its own ccode.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPreview(entity.getCcode());
                }
            });

        }

        @Override
        protected int getConvertViewId() {
            return R.layout.iv_form_item_playback_camera;
        }
    }
}

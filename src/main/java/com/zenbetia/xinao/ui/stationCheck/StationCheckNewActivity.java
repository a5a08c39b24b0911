/*
 * Lets the user add a new inspection record with a read-only inspector field, a required
 * description field and photos, submitted from the confirm button. Submission is a chain of
 * asynchronous steps on the event bus. Photos are compressed, and the compression result starts
 * the sign request. The sign response supplies a record id under which the zip is uploaded, and
 * the upload result closes the screen. zipFilePath and item2 carry data between these steps, so
 * the activity must stay registered from onCreate until onDestroy.
 */
package com.zenbetia.xinao.ui.stationCheck;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.important.ProjectMapActivity;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignCountsModel;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetailItem;
import com.zenbetia.xinao.network.FileUploader;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.ui.inspectItems.CustomViewInflater;
import com.zenbetia.xinao.ui.inspectItems.EInspectItemType;
import com.zenbetia.xinao.ui.inspectItems.InspectItem;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *旁站检查 新增的界面
 *
 */
public class StationCheckNewActivity extends ABasePhotoOperationActivity{
    private LinearLayout ll_container;
    public static final String KEY_INTENT_PROJECT = "KEY_INTENT_PROJECT";
    private Project project;
    /**
     * Editable description field; its value is read at submit time for both the sign request
     * (signDes) and the upload (info), so displayForView must have created it before confirm is
     * pressed.
     */
    private InspectItem item2;
    private User currentUser;
    private List<ProjectSignDetailItem> records;

    /**
     * Procedure model passed in by the launching screen under KEY_INTENT_CLICK_PROCEDURE; its gid
     * becomes the gxId sign parameter, so the extra must be present before submission.
     */
    private ProjectOnSignCountsModel indexModel;
    /**
     * 上传压缩包路径
     */
    private String zipFilePath;
    /**
     * Sent as signPosition; starts empty and is refreshed only when a last location exists, so
     * without a fix it keeps whatever value it last had.
     */
    private String areaStr = "";

    /**
     * The load-more callback only rereads project, user and the intent model; it issues no
     * request.
     */
    private LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadData();
        }
    };

    /**
     * Opens ProjectMapActivity for the tapped record with operation type 1 and the record as
     * extras; the position indexes straight into records, so that list must match the rows shown.
     */
    private AdapterView.OnItemClickListener onSignRecordClickedListenter = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ProjectSignDetailItem sign = records.get(position);
            Intent intent = new Intent(StationCheckNewActivity.this, ProjectMapActivity.class);
            intent.putExtra("INTENT_KEY_OPERATION_TYPE", 1);
            intent.putExtra("INTENT_KEY_DATA", sign);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_common);

        // Registered before any request is made so that compression, sign and upload results reach
        // this activity.
        EventBusUtil.register(this);
        // loadData must run before initUI because displayForView reads currentUser's real name.
        loadData();
        initUI();
    }


    private CustomViewInflater customViewInflater;

    @Override
    public void onDestroy() {
        // Drops cached bitmaps when leaving the screen; the upload handler clears them as well.
        BitmapUtils.clear();

        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * 确定按钮：压缩照片并提交检查记录
     * @param view
     */
    public void onActionButtonClicked(View view) {
        // getNewSpotInfo never returns null, so the empty check below is reached even before any
        // photo is added.
        List<String> photos = getNewSpotInfo().getFilePaths();
        if (!ListUtil.isEmpty(photos)) {
            // 压缩照片，再上传
            LoadingDialogUtil.show(this, R.string.compressing_photos);
            // Compression is asynchronous and its result continues the chain in
            // handleCompressPhotosResultEvent; the operation log is written as soon as compression
            // starts, before the record is actually submitted.
            ProjectService.getInstance().compressPhotos(photos, true);
            addOperLog();
        } else {
            // 要求必须有照片
            ToastUtil.show(this, "请添加照片", Toast.LENGTH_SHORT);
        }
    }

    private void addOperLog(){
        User currentUser = HostApplication.getApplication().getCurrentUser();
        String bigType = "旁站检查";
        String memo = "进行了旁站检查";
        LogService.getInstance().addOperLog(currentUser, bigType, memo);
    }
    private void initUI() {
        findViewById(R.id.navigation_bar).setVisibility(View.VISIBLE);
        TextView title =findViewById(com.tallalix.zxing.R.id.tv_title);
        title.setText("新增检查");

        TextView action = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        action.setVisibility(View.VISIBLE);
        action.setText("确定");

        ll_container = findViewById(R.id.ll_container);
        customViewInflater = new CustomViewInflater(this);

        displayForView();
    }

    /**
     * 用动态添加view来加载
     */
    private void displayForView() {
        InspectItem item1 = new InspectItem();
        item1.setAlias("检查人");
        item1.setValue(currentUser.getRealName());
        item1.setType(EInspectItemType.TEXT);
        item1.setEdit(false);
        item1.setVisible(true);
        item2 = new InspectItem();
        item2.setAlias("检查说明");
        item2.setValue("");
        item2.setType(EInspectItemType.TEXTEXT);
        item2.setEdit(true);
        item2.setVisible(true);
        item2.setName("");
        item2.setRequired(true);

        ll_container.addView(customViewInflater.inflate(item1));
        ll_container.addView(customViewInflater.inflate(item2));
    }

    /**
     * 加载数据
     */
    private void loadData() {
        project = HostApplication.getApplication().getCurrentProject();
        currentUser = HostApplication.getApplication().getCurrentUser();

        indexModel = (ProjectOnSignCountsModel) getIntent().getSerializableExtra("KEY_INTENT_CLICK_PROCEDURE");

    }

    /**
     * 提交检查记录
     */
    private void goingToSign() {
        LoadingDialogUtil.show(this, "正在提交检查记录");

        // The response comes back as PROJECT_SIGN_DONE in onEventMainThread; the loading dialog
        // stays up until the upload result or a failure dismisses it.
        ProjectService.getInstance().getCommonStationLog(ServiceUrlManager.signProcedure(), ResponseEventStatus.PROJECT_SIGN_DONE, getSignParameter(), true);
    }

    // 检查记录参数
    private Map<String, String> getSignParameter() {
        Location location = PositionService.getLastLocation();
        Map<String, String> params = new HashMap<String, String>();
        // Coordinates go longitude first: longitude 116.4 and latitude 39.9 give "116.4,39.9";
        // "0,0" is sent when no last location is known.
        String loc = "0,0";
        if (location != null) {
            loc = location.getLongitude() + "," + location.getLatitude();
            areaStr = PositionService.getCurrentAddress();
        }
        params.put("userId", currentUser.getId());
        params.put("userName", currentUser.getRealName());
        params.put("projectId", project.getId());
        params.put("projectName", project.getName());
        params.put("location", loc);
        params.put("gxId", indexModel.getGid());
        params.put("gxIndex", "0");
        params.put("signDes", item2.getValue());// 检查说明
        params.put("signPosition", areaStr);

        return params;
    }

    // 上传附件参数
    private Map<String, String> getSubmitFileParameter(String objectId){
        // Parameters for the zip upload; signid ties the files to the record id returned by the
        // sign request.
        Map<String, String> params = new HashMap<String, String>();
        params.put("proid", project.getId());
        params.put("signid", objectId);//签到记录id
        params.put("info", item2.getValue());
        params.put("userid", currentUser.getId());
        params.put("username", currentUser.getRealName());

        return params;
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // 不成功的情况
        if (!event.isOK()) {
            // Every failed event, including compression and sign failures, stops here: the dialog
            // closes, the message is shown, and the base class never sees the failure.
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.PROJECT_SIGN_DONE:
                handleProjectSignDoneEvent(event);
                break;

            default:
                // Other successful events, such as compression and upload results, are left to the
                // base photo activity, which dispatches them to the overridden handlers.
                super.onEventMainThread(event);
        }
    }

    @Override
    public void onEventMainThread(UIEvent event) {
        // Only toasts aimed at this activity are shown here; all other UI events go to the base
        // class.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
        } else {
            super.onEventMainThread(event);
        }
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
        // 压缩完成，提交检查记录
        zipFilePath = (String) event.getData();
        goingToSign();
    }

    /**
     * 处理打卡结束事件。
     *
     * @param event
     */
    private void handleProjectSignDoneEvent(ResponseEvent event) {
        // 提交成功，上传照片压缩包
        JSONObject result = (JSONObject) event.getData();
        // optString yields an empty string when objectId is missing, and that empty value is then
        // sent as signid.
        String recordID = result.optString("objectId");

        List<SpotFile> parts = new ArrayList<SpotFile>();
        SpotFile file = new SpotFile(zipFilePath, "zip");
        parts.add(file);

        String url = ServiceUrlManager.reportPhotos4ProSign();
        // The upload result is expected back through handleUploadPhotosResultEvent.
        FileUploader.execute(parts, url, getSubmitFileParameter(recordID));
    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
        BitmapUtils.clear();
        String message;
        if (event.isOK()) {
            message = getString(R.string.upload_success);
            // Clearing the spot info on success makes getNewSpotInfo start an empty one next time;
            // on failure the photos are kept, although the activity finishes either way.
            newSpotInfo = null;
        } else {
            message = event.getMessage();
        }

        LoadingDialogUtil.dismiss();
        // The UIEvent is targeted at this activity, so onEventMainThread(UIEvent) turns the
        // message into a toast.
        EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, message, this));
        finish();
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        // Created lazily so callers always get a non-null instance.
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
        return newSpotInfo;
    }
}

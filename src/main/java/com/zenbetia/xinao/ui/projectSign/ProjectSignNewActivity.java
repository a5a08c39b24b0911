/*
 * Signs the user in to one procedure of the current project with photos and a description, through
 * a chain of asynchronous steps joined by the event bus. The action button compresses the chosen
 * photos. The compression result stores the zip path and sends the sign request. The sign response
 * supplies the new sign id, and the zip is uploaded under it. The upload result reports a message
 * and closes the screen. The project, user and procedure are read once in loadData and shared by
 * the form and both requests.
 */
package com.zenbetia.xinao.ui.projectSign;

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
 * 工序签到
 */
public class ProjectSignNewActivity extends ABasePhotoOperationActivity {

    public static final String KEY_INTENT_PROJECT = "KEY_INTENT_PROJECT";
    private Project project;
    private User currentUser;
    /**
     * Procedure passed in through the intent; its gid is sent as gxId in the sign request.
     */
    private ProjectOnSignCountsModel indexModel;
    private List<ProjectSignDetailItem> records;
    /**
     * Path of the compressed photo archive. It is set when compression finishes and read after the
     * sign response to upload the archive, so it is null before then.
     */
    private String zipFilePath;


    private LinearLayout ll_container;

    private CustomViewInflater customViewInflater;
    /**
     * Editable description row, kept as a field because its value is sent twice: as signDes in the
     * sign request and as info with the photo upload.
     */
    private InspectItem item2;

    /**
     * 加载更多监听
     */
    private LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_common);
        // Registered before any request starts, so the compression, sign and upload results posted
        // on the bus reach this activity; it is unregistered in onDestroy.
        EventBusUtil.register(this);
        // loadData must run before initUI, because displayForView reads currentUser's real name
        // and that field is only set in loadData.
        loadData();
        initUI();
    }

    @Override
    public void onDestroy() {
        BitmapUtils.clear();
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    public void onActionButtonClicked(View view) {
        // The operation is logged on every tap, even when no photo was chosen and nothing is sent.
        this.addOperLog();
        // getNewSpotInfo creates the holder on first use, so it is never null here.
        List<String> paths = getNewSpotInfo().getFilePaths();
        if (!ListUtil.isEmpty(paths)) {
            LoadingDialogUtil.show(this, R.string.compressing_photos);
            // When compression is done, handleCompressPhotosResultEvent takes over and sends the
            // sign request.
            ProjectService.getInstance().compressPhotos(paths, true);
        } else {
            ToastUtil.show(this, "请添加照片", Toast.LENGTH_SHORT);
        }
    }

    private void addOperLog() {
        // This local variable shadows the field of the same name; only the log entry uses it.
        User currentUser = HostApplication.getApplication().getCurrentUser();
        String bigType = ProjectSignNewActivity.this
                .getString(R.string.menu_name_project_sign);
        String name = ProjectSignNewActivity.this
                .getString(R.string.operation_log_project_sign);
        LogService.getInstance().addOperLog(currentUser,
                bigType, name);
    }

    /**
     * 记录监听
     */
    private AdapterView.OnItemClickListener onSignRecordClickedListenter = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ProjectSignDetailItem sign = records.get(position);
            // Opens the map screen in operation type 1, with the clicked record as its data.
            Intent intent = new Intent(ProjectSignNewActivity.this, ProjectMapActivity.class);
            intent.putExtra("INTENT_KEY_OPERATION_TYPE", 1);
            intent.putExtra("INTENT_KEY_DATA", sign);
            ProjectSignNewActivity.this.startActivity(intent);
        }
    };

    private void initUI() {
        View navigationBar = this.findViewById(R.id.navigation_bar);
        navigationBar.setVisibility(View.VISIBLE);
        TextView tvTitle = this.findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.project_all_sign_count);
        TextView tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText(R.string.sign);
        ll_container = findViewById(R.id.ll_container);
        // Builds the row views that displayForView adds to ll_container.
        customViewInflater = new CustomViewInflater(this);

        displayForView();
    }

    private void displayForView() {

        // Read-only row showing the reporter, filled from currentUser.
        InspectItem item1 = new InspectItem();
        item1.setAlias("上报人");
        item1.setValue(currentUser.getRealName());
        item1.setType(EInspectItemType.TEXT);
        item1.setEdit(false);
        item1.setVisible(true);

        item2 = new InspectItem();
        item2.setAlias("签到描述");
        item2.setValue("");
        item2.setType(EInspectItemType.TEXTEXT);
        item2.setEdit(true);
        item2.setVisible(true);
        item2.setName("");

        // Rows appear in the order they are added: the reporter first, then the description.
        ll_container.addView(customViewInflater.inflate(item1));
        ll_container.addView(customViewInflater.inflate(item2));
    }

    private void loadData() {
        // The project and user come from the application, not the intent. The procedure comes from
        // the extra under the same key that the procedure list screen uses for a clicked
        // procedure.
        project = HostApplication.getApplication().getCurrentProject();
        currentUser = HostApplication.getApplication().getCurrentUser();
        indexModel = (ProjectOnSignCountsModel) getIntent()
                .getSerializableExtra("KEY_INTENT_CLICK_PROCEDURE");
    }

    /**
     * 签到完成，上传照片压缩包
     *
     * @param event
     */
    private void handleProjectSignDoneEvent(ResponseEvent event) {
        // The sign response's JSON carries the new sign record's id as objectId; this id links the
        // uploaded archive to the sign.
        String signId = ((JSONObject) event.getData()).optString("objectId");
        List<SpotFile> files = new ArrayList<>();
        // Only the single zip made by compression is uploaded, tagged as zip.
        files.add(new SpotFile(zipFilePath, "zip"));
        // The upload result arrives in handleUploadPhotosResultEvent, the last step of the chain.
        FileUploader.execute(files, ServiceUrlManager.reportPhotos4ProSign(),
                getSubmitFileParameter(signId));

    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Any failed response stops the chain here. The dialog is closed, the message is toasted,
        // and the event is not passed to the base class.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        switch (event.getId()) {
            case ResponseEventStatus.PROJECT_SIGN_DONE:
                handleProjectSignDoneEvent(event);
                break;
            default:
                // Other successful events are left to the base class.
                super.onEventMainThread(event);
                break;
        }
    }

    @Override
    public void onEventMainThread(UIEvent event) {
        // Only toasts addressed to this activity are shown here; all other UI events go to the
        // base class.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
        } else {
            super.onEventMainThread(event);
        }
    }

    private void goingToSign() {
        LoadingDialogUtil.show(this, "正在进行签到");
        // The response is posted under PROJECT_SIGN_DONE, and onEventMainThread routes it to
        // handleProjectSignDoneEvent.
        ProjectService.getInstance().getCommonStationLog(
                ServiceUrlManager.signProcedure(),
                ResponseEventStatus.PROJECT_SIGN_DONE, getSignParameter(), true);
    }

    private Map<String, String> getSignParameter() {
        // The last known fix, which can be null when no position has been obtained yet.
        Location location = PositionService.getLastLocation();
        Map<String, String> map = new HashMap<String, String>();
        // Fallback sent when no location is known.
        String location4Request = "0,0";
        if (location != null) {
            // Longitude comes first: longitude 116.4 and latitude 39.9 give "116.4,39.9".
            location4Request = location.getLongitude() + ","
                    + location.getLatitude();
        }
        map.put("userId", currentUser.getId());
        map.put("userName", currentUser.getRealName());
        map.put("projectId", project.getId());
        map.put("projectName", project.getName());
        map.put("location", location4Request);

        // indexModel must be non-null here, so the activity must be started with the procedure
        // extra.
        map.put("gxId", indexModel.getGid());
        // gxIndex is always sent as 0.
        map.put("gxIndex", "0");
        map.put("signDes", item2.getValue());
        return map;
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
        // Stored in the field because the upload waits for the sign response to supply the sign
        // id.
        zipFilePath = (String) event.getData();
        goingToSign();

    }

    private Map<String, String> getSubmitFileParameter(String signId) {
        Map<String, String> map = new HashMap<String, String>();
        // These keys are lowercase (proid, userid), unlike the camelCase keys of the sign request.
        map.put("proid", project.getId());
        map.put("signid", signId);
        // The same description that was sent as signDes, sent again with the photos.
        map.put("info", item2.getValue());
        map.put("userid", currentUser.getId());
        map.put("username", currentUser.getRealName());
        return map;
    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
        BitmapUtils.clear();
        String msg = null;
        if (event.isOK()) {
            msg = getString(R.string.upload_success);
            // Clearing the holder only on success lets getNewSpotInfo start a fresh, empty one
            // next time.
            newSpotInfo = null;
        } else {
            msg = event.getMessage();
        }
        LoadingDialogUtil.dismiss();
        // The message is posted as a UI event targeted at this activity instead of being toasted
        // directly. The screen closes whether the upload succeeded or failed.
        EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, msg, this));
        this.finish();
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        // Created lazily, so callers always get a holder, and created again after a successful
        // upload clears it.
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
        return newSpotInfo;
    }

}

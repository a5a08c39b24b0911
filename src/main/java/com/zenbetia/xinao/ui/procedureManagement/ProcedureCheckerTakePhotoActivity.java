/*
 * Screen for adding photos and videos to a procedure check application and uploading them, with
 * each step driven by an event-bus message. onCreate reads the application from the intent and the
 * procedure from HostApplication before it builds the title, so both are null until then. A menu
 * event starts the chain: photos are compressed, the compressed map is uploaded, and on success
 * the new spot info's files are merged into the application's existing spot info. Videos go up
 * either as several live-record files counted one by one or as one compressed file, depending on
 * whether the procedure allows live publishing. Response events that are not OK go to the base
 * class.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.MenuEvent;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.MenuEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.android.httpforandroid.http.networkstatus.NetWorkUtil;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.procedure.ProcedureSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.LiveRecordVideoUploader;
import com.zenbetia.xinao.service.FilesCacheHelper;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LiveVideoHelper;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.z3app.android.util.FileUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcedureCheckerTakePhotoActivity extends ABasePhotoOperationActivity {
    public static final String INTENT_KEY_PROCEDURE = "INTENT_KEY_PROCEDURE";
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    /**
     * Extra holding the serialized ProcedureCheckApplication that initDataSource casts back; the
     * title, the spot info and every upload read it, so the caller must supply it.
     */
    public static final String INTENT_KEY_CHECK_APPLICATION = "INTENT_KEY_CHECK_APPLICATION";

    private TextView tvTitle;
    private ProcedureCheckApplication currentCheckApplication;
    private AProcedure2 currentProcedure;
    /**
     * Live-record uploads finished in the current round; uploadVideos resets it to zero and
     * handleUploadSingleVideoDoneEvent compares it with getVideoPaths().size().
     */
    private int uploadCount;

    /**
     * 是否支持图片注释
     */
    @Override
    public boolean isSupportPhotoDescription() {
        return true;
    }

    /**
     * 是否支持录制视频
     */
    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }

    /**
     * 是否支持直播
     */
    @Override
    protected boolean isSupportLivePublish() {
        // currentProcedure is null until initDataSource runs in onCreate. The answer chooses both
        // the video upload call and the cleanup done after a successful upload.
        return currentProcedure.isLivePublishAllowed();
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        // New photos go into the application's pending spot info, which markUploadedPhotoReadOnly
        // sets to null after a successful upload.
        return getCurrentCheckApplication().getNewSpotInfo();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_procedure_checker_take_photo);

        // Enables the onEventMainThread handlers below; onDestroy unregisters them.
        EventBusUtil.register(this);

        // Must run before initUI, because the title reads currentProcedure and
        // currentCheckApplication.
        initDataSource();
        initUI();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        this.finish();
    }

    public ProcedureCheckApplication getCurrentCheckApplication() {
        return currentCheckApplication;
    }

    public AProcedure2 getCurrentProcedure() {
        return currentProcedure;
    }

    /**
     * 处理上传表单事件
     */
    public void handleUploadPhotosMenuEvent() {
        // With no connection only a toast event is posted, and nothing is compressed or uploaded.
        if (!NetWorkUtil.checkConnection(this)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.network_not_available), this));
            return;
        }
        List<String> newPhotoPaths = currentCheckApplication.getNewSpotInfo().getFilePaths();

        List<String> paths = getFilteredPhotos(newPhotoPaths);
        // When no photos remain after filtering, compression is skipped and an OK
        // UploadAllPhotosDone event is posted directly, so the flow goes on as if the photos had
        // been uploaded.
        if (ListUtil.isEmpty(paths)) {
            LoadingDialogUtil.show(this, "");
            ResponseEvent event = new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.OK, null);
            EventBusUtil.post(event);
        } else {
            LoadingDialogUtil.show(this, R.string.compressing_photos);
            ProjectService.getInstance().compressPhotos(newPhotoPaths, false);
        }
    }

    /**
     * 压缩图片结果回调
     */
    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
        LoadingDialogUtil.updateMessage(R.string.uploading_photos);
        // The compress result data is cast unchecked to a String-to-String map and passed whole to
        // uploadProcedurePhotos with the current project id and user.
        Map<String, String> photoMap = (Map<String, String>) event.getData();
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        ProjectService.getInstance().uploadProcedurePhotos(currentProject.getId(), currentCheckApplication, currentUser, photoMap);
    }

    /**
     * 上传图片回调
     */
    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
        String msg = null;
        if (event.isOK()) {
            msg = getString(R.string.upload_success);

            // Runs before the video cleanup. It moves the uploaded files from the pending spot
            // info into the application's spot info.
            markUploadedPhotoReadOnly(currentCheckApplication);

            // Live-publish procedures keep several recorded files in the cache helper, and each is
            // removed. Otherwise only the single compressed video file, if its path is not blank,
            // is deleted from disk.
            if (isSupportLivePublish()) {
                List<String> videoPaths = getVideoPaths();

                for (String path : videoPaths) {
                    FilesCacheHelper.getInstance().deleteFileAtPath(path);
                }
            } else {
                String obsoleteVideoPath = getCompressedVideoPath();
                if (!(StringUtil.isBlank(obsoleteVideoPath))) {
                    FileUtil.deleteFile(new File(obsoleteVideoPath));
                }
            }
        } else {
            msg = event.getMessage();
        }
        // The dialog is dismissed in both branches. UPLOAD_ALL_DONE then carries either the
        // success string or the server's message.
        LoadingDialogUtil.dismiss();

        EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, msg, this));
    }


    @Override
    protected void uploadVideos() {
        LoadingDialogUtil.updateMessage(R.string.uploading_video);
        // Reset here so completions are counted only within this round.
        uploadCount = 0;
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Project currentProject = HostApplication.getApplication().getCurrentProject();

        // Same live-publish switch as the cleanup in handleUploadPhotosResultEvent, so the files
        // uploaded and the files deleted match.
        if (isSupportLivePublish()) {
            ProjectService.getInstance().uploadProcedureVideos(currentProject.getId(), currentCheckApplication, currentUser, getVideoPaths());
        } else {
            ProjectService.getInstance().uploadProcedureVideo(currentProject.getId(), currentCheckApplication, currentUser, getCompressedVideoPath());
        }
    }

    private void initUI() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getScreenTitle());
    }

    private void initDataSource() {
        currentCheckApplication = (ProcedureCheckApplication) getIntent().getSerializableExtra(INTENT_KEY_CHECK_APPLICATION);
        currentProcedure = HostApplication.getApplication().getCurrentProcedure();
    }

    private String getScreenTitle() {
        String procedureName = currentProcedure.getName();

        String applicationPart;

        // Index 0 gets the not-applied label. Any other index is formatted into the title
        // template; for example index 2 fills the template with 2, and the result is appended
        // after the procedure name and "-".
        if (currentCheckApplication.getIndex() == 0) {
            applicationPart = getString(R.string.procedure_status_not_applied_check);
        } else {
            applicationPart = getString(R.string.procedure_check_application_title);
            // Locale.CHINA fixes number formatting whatever the device locale is.
            applicationPart = String.format(Locale.CHINA, applicationPart, currentCheckApplication.getIndex());
        }

        return procedureName + "-" + applicationPart;
    }


    private void handleUploadCheckApplicationDoneEvent(ResponseEvent event) {
        // The toast is posted before finish, targeted at this activity.
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.submit_success), this));
        this.finish();
    }

    private void markUploadedPhotoReadOnly(ProcedureCheckApplication newCheckApplication) {
        BitmapUtils.clear();

        ProcedureSpotInfo newSpotInfo = newCheckApplication.getNewSpotInfo();

        // The new spot info is marked read-only before its files are merged and the pending new spot
        // info is dropped.
        newSpotInfo.setReadOnly(true);

        List<SpotFile> files = getCurrentCheckApplication().getSpotInfo().getFiles();
        // The new files are appended to the list returned by the existing spot info, so the
        // caller's application object changes.
        files.addAll(newSpotInfo.getFiles());

        // After this the application no longer holds the uploaded files as pending new spot info.
        newCheckApplication.setNewSpotInfo(null);
    }

    private void handlePublishLiveEvent(UIEvent event) {
        // Ignores requests aimed at other targets.
        if (!event.isForTarget(this)) {
            return;
        }
        LiveVideoHelper.getInstance(this).connectToServer();
    }

    private void handleUploadSingleVideoDoneEvent(ResponseEvent event) {
        // uploadCount is reset when a video upload round starts, so it counts within that round.
        // The completion event fires only when the count equals the current number of
        // video paths, for example the 3rd done event with 3 paths. It is posted before this
        // video's association request is made.
        uploadCount++;
        // Reaching the current path count posts the completion event, for example on the 3rd done
        // event with 3 paths. It is posted before this video's association request is made.
        if (uploadCount == getVideoPaths().size()) {
            EventBusUtil.post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.OK, null));
        }
        LiveRecordVideoUploader.SingleLiveRecordVideoUploadResultInfo resultInfo = (LiveRecordVideoUploader.SingleLiveRecordVideoUploadResultInfo) event.getData();
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Project project = HostApplication.getApplication().getCurrentProject();
        // The association uses the check application stored on HostApplication, not the one read
        // from the intent.
        ProcedureCheckApplication checkApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();

        String fileInfo = FilesCacheHelper.getInstance().getAdditionalInfoOfFile(resultInfo.path);
        String recordVideoId = "";
        // 把视频URL上传服务器
        Toast.makeText(this, "视频上传成功" + resultInfo.serverKey, Toast.LENGTH_SHORT).show();
        try {
            // A JSON parse failure is only logged and leaves recordVideoId empty.
            JSONObject obj = new JSONObject(fileInfo);
            recordVideoId = obj.optString("recordVideoId");
        } catch (JSONException e) {
            LogUtil.e(this, e);
        }

        // An empty id becomes "-1", so the check below always passes and an association request is
        // sent for every finished upload.
        if (StringUtil.isEmpty(recordVideoId)) {
            recordVideoId = "-1";
        }

        if (!StringUtil.isEmpty(recordVideoId)) {
            ProjectService.getInstance().associateVideoWithParameter(this, project.getId(), checkApplication, currentUser, recordVideoId, resultInfo.serverKey);
        }

    }



    @Override
    public void onEventMainThread(UIEvent event) {
        // Only live-publish requests are handled here; every other UI event goes to the base
        // class.
        if (event.getId() == UIEventStatus.REQUEST_PUBLISH_LIVE) {
            handlePublishLiveEvent(event);
        } else {
            super.onEventMainThread(event);
        }
    }

    public void onEventMainThread(MenuEvent event) {
        // Other menu ids are ignored.
        if (event.getId() == MenuEventStatus.PROCEDURE_FEEDBACK_UPLOAD_PHOTOS) {
            handleUploadPhotosMenuEvent();
        }
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Failed responses always go to the base class. Only OK responses with these two ids are
        // handled here, and other OK ids also fall through.
        if (!event.isOK()) {
            super.onEventMainThread(event);
        } else {
            switch (event.getId()) {
                case ResponseEventStatus.UploadSingleLiveRecordVideoDone:
                    handleUploadSingleVideoDoneEvent(event);
                    break;
                case ResponseEventStatus.PROCEDURE_UPLOAD_CHECK_APPLICATION_DONE:
                    handleUploadCheckApplicationDoneEvent(event);
                    break;
                default:
                    super.onEventMainThread(event);
                    break;
            }
        }
    }
}

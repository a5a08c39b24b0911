/*
 * Drives the photo and video capture and upload flow for screens that edit a spot's files;
 * subclasses supply the spot data and the upload steps. Requests arrive as UI events on the event
 * bus and open the album picker, the camera, the media editor or the video recorder; their
 * activity results are posted back to the bus as result events. When all photos are uploaded, a
 * recorded video is uploaded next, directly in live-publish mode or else after compression. If
 * compression fails, the user is asked whether to upload the original file. Paths and upload flags
 * are shared between these steps as fields.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.util.AppUtil;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.ImageHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.zenbetia.xinao2.ui.constructcontrol.ConstructPhotoUpdateActivity;
import com.evlatec.videocompressor.activities.CompressionUtils;
import com.evlatec.videocompressor.activities.IVideoCompressedResultListener;
import com.evlatec.videocompressor.video.IVideo;
import com.z3app.android.util.FileInfo;
import com.z3app.android.util.FileUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class ABasePhotoOperationActivity extends BaseFragmentActivity {
    /**
     * Set by takePhoto just before the camera opens and reported in the take-photo result, so it
     * must survive until the camera returns.
     */
    protected String currentPhotoPath;

    protected SingleSpotInfo newSpotInfo;

    /**
     * Path of the last recorded video from the recorder result; deleteObsoleteVideos deletes that
     * file and clears this field once everything is uploaded.
     */
    protected String tempVideoPath;
    /**
     * Output path of the compressed video, set by initVideoConversionParameters. After a failed
     * compression it is set to the original video's path if the user chooses to upload that
     * instead.
     */
    private String compressedVideoPath;

    /**
     * Collects every recorded path from RECORD_VIDEO_DONE events; recorder results only add to it
     * in live-publish or multi-video mode.
     */
    private List<String> videoPaths = new ArrayList<>();

    /**
     * True while a video upload runs, so a repeated "all photos uploaded" event goes to the
     * subclass instead of starting the video step again.
     */
    private boolean isUploadingVideo;

    /**
     * Cleared when the user declines to upload the original video, which stops the upload-done
     * handler from retrying the video step.
     */
    private boolean shouldUploadSourceVideo = true;

    private static final String COMPRESS_FINISHED_VIDEO_SIZE = "1";

    /**
     * The base version returns null whatever the type.
     */
    public SingleSpotInfo getNewSpotInfo(int type) {
        return null;
    }

    public boolean isSupportPhotoDescription() {
        return true;
    }

    protected boolean isSupportRecordingVideo() {
        return false;
    }

    protected boolean isSupportLivePublish() {
        return false;
    }

    protected boolean isSupportMutiVideo() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        BitmapUtils.clear();
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10001:
                EventBusUtil.post(new UIEvent(UIEventStatus.RESULT_SELECT_PHOTO));
                break;
            case 10002:
                if (resultCode == RESULT_OK) {
                    UIEvent takePhotoDoneEvent = new UIEvent(UIEventStatus.RESULT_TAKE_PHOTO);
                    takePhotoDoneEvent.setData(currentPhotoPath);
                    EventBusUtil.post(takePhotoDoneEvent);
                }
                break;
            case 10003:
                if (resultCode==RESULT_OK) {
                    // Both lists come back from the media editor; the edited list goes out as one
                    // event and is sent again with the delete position as a delete request.
                    List<SpotFile> spotFiles = (List<SpotFile>) data.getSerializableExtra("INTENT_KEY_SPOT_FILES");
                    List<SpotFile> deletedSpotFiles = (List<SpotFile>) data.getSerializableExtra("INTENT_KEY_DELETED_SPOT_FILES");
                    UIEvent playVideoDoneEvent = new UIEvent(UIEventStatus.RESULT_EDIT_PHOTO);
                    playVideoDoneEvent.setData(spotFiles);
                    playVideoDoneEvent.setData2(deletedSpotFiles);
                    EventBusUtil.post(playVideoDoneEvent);
                    playVideoDoneEvent = new UIEvent(UIEventStatus.REQUEST_DELETE_PHOTO);
                    int deletePostion=data.getIntExtra("deletePostion", 0);
                    playVideoDoneEvent.setData(spotFiles);
                    playVideoDoneEvent.setData2(deletedSpotFiles);
                    playVideoDoneEvent.setData(spotFiles);
                    playVideoDoneEvent.setStatus(deletePostion);
                    EventBusUtil.post(playVideoDoneEvent);
                }
                break;
            case 10005:
                if (resultCode == RESULT_OK) {
                    // Replaces any earlier recorded path, so in single-video mode only the most
                    // recent recording is kept.
                    tempVideoPath = data.getExtras().getString("INTENT_KEY_FILE");
                    UIEvent uiEvent = new UIEvent(UIEventStatus.RESULT_TAKE_VIDEO);
                    uiEvent.setData(tempVideoPath);
                    uiEvent.setMessage(tempVideoPath);
                    if (isSupportLivePublish() || isSupportMutiVideo()) {
                        videoPaths.add(tempVideoPath);
                    }

                    EventBusUtil.post(uiEvent);
                }
                break;
            default:
                break;
        }
        // Called after the result events have already been posted.
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected String getTempVideoPath() {
        return tempVideoPath;
    }

    public abstract SingleSpotInfo getNewSpotInfo();

    public List<String> getVideoPaths() {
        return videoPaths;
    }

    protected String getCompressedVideoPath() {
        return compressedVideoPath;
    }

    /**
     * Returns a new list without null entries and without files whose name begins with "VID",
     * which marks video items among the photo paths.
     */
    protected List<String> getFilteredPhotos(List<String> originalPhotos) {
        List<String> newPhotos = new ArrayList<String>();
        for (String item : originalPhotos) {
            if (item != null &&
                    !FileHelper.getInstance().getFileNameFromFullPath(item).startsWith("VID")) {
                newPhotos.add(item);
            }
        }
        return newPhotos;
    }

    private void handleSelectPhotoEvent(UIEvent event) {
        if (!event.isForTarget(this)) {
            return;
        }
        Intent intent = new Intent(this, TempAlbumSelectActivity.class);
        startActivityForResult(intent, 10001);
    }

    private void handleTakePhotoEvent(UIEvent event) {
        if (!event.isForTarget(this)) {
            return;
        }
        LogUtil.d(this, "Before taking photo. memoryUsage=" + AppUtil.getMemoryUsage()
                + "M");
        takePhoto();
        LogUtil.d(this, "After taking photo. memoryUsage="
                + AppUtil.getMemoryUsage() + "M");
    }

    private void handleEditPhotoEvent(UIEvent event) {
        if (!event.isForTarget(this)) {
            return;
        }
        List<SpotFile> spotFiles = copySpotFiles();

        Intent intent = new Intent(this, MediaRendererActivity.class);
        // The event data must hold the item position as text that parses as an integer, or valueOf
        // throws.
        intent.putExtra("INTENT_KEY_ITEM_POSITION", Integer.valueOf(event.getData().toString()));
        intent.putExtra("INTENT_KEY_IS_READ_ONLY", false);

        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) spotFiles);
        intent.putExtra("INTENT_KEY_SUPPORT_DES", isSupportPhotoDescription());
        startActivityForResult(intent, 10003);
    }

    /**
     * Builds a fresh list of SpotFile copies for the media editor so that edits there do not
     * change the spot's own entries. Every path needs a "." after its last "/", otherwise
     * substring throws. For "/sdcard/VID_1.jpg" the name is "VID_1"; because it begins with "VID",
     * the copy takes the video path that the fragment's map holds for that image path, and its
     * type becomes "video".
     */
    public List<SpotFile> copySpotFiles() {
        List<SpotFile> list = new ArrayList<>();
        for (SpotFile spotFile : getNewSpotInfo().getFiles()) {
            SpotFile liveSpotFile = new SpotFile();
            liveSpotFile.setGid(spotFile.getGid());
            liveSpotFile.setType(spotFile.getType());
            liveSpotFile.setPrivate(spotFile.isPrivate());
            liveSpotFile.setReadOnly(spotFile.isReadOnly());
            liveSpotFile.setDescription(spotFile.getDescription());
            liveSpotFile.setPhotoId(spotFile.getPhotoId());

            String originPath = spotFile.getPath();
            int start = originPath.lastIndexOf("/") + 1;
            int end = originPath.lastIndexOf(".");
            String fileName = originPath.substring(start, end);
            if (fileName.startsWith("VID")) {
                String path = ABasePhotoOperationFragment.imagePath2VideoPath.get(spotFile.getPath());
                liveSpotFile.setPath(path);
                liveSpotFile.setType("video");
            } else {
                liveSpotFile.setPath(spotFile.getPath());
            }
            list.add(liveSpotFile);
        }
        return list;
    }

    private void handleTakeVideoEvent(UIEvent event) {
        if (!event.isForTarget(this)) {
            return;
        }
        Intent intent = new Intent(this, TakeVideoActivity.class);
        startActivityForResult(intent, 10005);
    }

    /**
     * If no app can handle the capture intent, it returns without any event, so no result ever
     * arrives for code 10002.
     */
    private void takePhoto() {
        String action = MediaStore.ACTION_IMAGE_CAPTURE;
        if (!CommonUtil.isIntentAvailable(this, action)) {
            return;
        }
        try {
            File photoFile = ImageHelper.createImageFile();
            currentPhotoPath = photoFile.getAbsolutePath();
            Intent takePictureIntent = new Intent(action);
            // The camera writes the full image to this file; the result intent carries no data,
            // which is why the path is kept in the field.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(takePictureIntent, 10002);
        } catch (Exception e) {
            // Cleared on failure so a later result does not report a file that was never created.
            currentPhotoPath = null;
            LogUtil.e(this, e);
        }
    }

    protected abstract void handleCompressPhotosResultEvent(ResponseEvent event);

    /**
     * The base version does nothing, so a video is only actually uploaded where a subclass
     * overrides this.
     */
    protected void uploadVideos() {

    }

    protected abstract void handleUploadPhotosResultEvent(ResponseEvent event);

    /**
     * On success it passes the index from arg1 to ConstructPhotoUpdateActivity, which throws if
     * arg1 is not an integer. It then asks for the video upload again and deletes the compressed
     * copy of the photo named by the event data.
     */
    private void handleUploadSinglePhotoResultEvent(ResponseEvent event) {
        if (event.isOK()) {
            if (this instanceof ConstructPhotoUpdateActivity) {
                ((ConstructPhotoUpdateActivity)this).setIndex(Integer.parseInt(event.getArg1()));
            }
            EventBusUtil.post(new UIEvent(UIEventStatus.PROCEDURE_UPLOAD_VIDEO_AGAIN));
            String compressedPhotoPath = (String) event.getData();
            FileUtil.deleteFile(new File(compressedPhotoPath));
        }
    }

    /**
     * Deletes the compressed file first and then the recorded one, clearing each field so later
     * checks see no pending video.
     */
    private void deleteObsoleteVideos() {
        if (!StringUtil.isBlank(compressedVideoPath)) {
            FileUtil.deleteFile(new File(compressedVideoPath));
            compressedVideoPath = null;
        }
        if (!StringUtil.isBlank(tempVideoPath)) {
            FileUtil.deleteFile(new File(tempVideoPath));
            tempVideoPath = null;
        }
    }

    private void handleUploadPhotosDoneEvent(ResponseEvent event) {
        // With live publish, any collected path counts as a video; without it, only a non-blank
        // tempVideoPath does.
        boolean hasVideo = false;
        if (isSupportLivePublish() && !ListUtil.isEmpty(getVideoPaths())
                || !isSupportLivePublish() && !StringUtil.isBlank(getTempVideoPath())) {
            hasVideo = true;
        }
        // The video step starts only when recording is supported, no video upload is running, a
        // video exists and the user has not declined. Live publish uploads the collected videos
        // directly; otherwise the single video is compressed first.
        if (isSupportRecordingVideo() && !isUploadingVideo && hasVideo && shouldUploadSourceVideo) {
            if (isSupportLivePublish()) {
                isUploadingVideo = true;
                uploadVideos();
            } else {
                compressVideo();
            }
        } else {
            if (hasVideo) {
                // Marks the event so the subclass handler knows a video was part of this upload.
                event.setArg1("hasVideo");
            }
            handleUploadPhotosResultEvent(event);
            // Reset here, so the next upload-done event can start the video step again.
            isUploadingVideo = false;
        }
    }

    /**
     * Needs a non-null tempVideoPath whose file name contains a dot. For "/x/VID_1.3gp" the output
     * name is "VID_1", and compressedVideoPath becomes the media path followed by "VID_1.mp4".
     */
    private void initVideoConversionParameters() {
        CompressionUtils.getInstance().setActivity(this);
        CompressionUtils.getInstance().setInVideoPath(tempVideoPath);

        int start = tempVideoPath.lastIndexOf("/") + 1;
        int end = tempVideoPath.lastIndexOf(".");
        String fileName = tempVideoPath.substring(start, end);

        CompressionUtils.getInstance().setOutPath(FileHelper.getInstance().getMediaPath());
        CompressionUtils.getInstance().setOutName(fileName);
        CompressionUtils.getInstance().setOutSize(COMPRESS_FINISHED_VIDEO_SIZE);

        compressedVideoPath = FileHelper.getInstance().getMediaPath() + fileName + ".mp4";
    }

    private void compressVideo() {
        LoadingDialogUtil.updateMessage(R.string.compressing_video);

        // The listener is registered and the parameters set before compression starts, so the done
        // callback finds compressedVideoPath already set.
        CompressionUtils.getInstance().registerCompressDoneListener(this, onVideoCompressDoneListener);
        initVideoConversionParameters();

        LogUtil.i(this, "AllocatedMemorySize = " + AppUtil.getMemoryUsage() + " M");
        CompressionUtils.getInstance().startCompress();
    }

    private void handleUploadAllDoneEvent() {
        BitmapUtils.clear();
        deleteObsoleteVideos();
        EventBusUtil.post(new UIEvent(UIEventStatus.PHOTO_REFRESH_AFTER_UPLOADING));
    }

    private void handleCompressVideoFailEvent() {
        LoadingDialogUtil.dismiss();
        uploadOriginalVideoIfNeed();
    }

    private void handleCompressVideoResultEvent(ResponseEvent event) {
        // Null here means initVideoConversionParameters never ran, and the loading dialog is
        // closed without any upload.
        if (getCompressedVideoPath() != null) {
            isUploadingVideo = true;
            uploadVideos();
        } else {
            LoadingDialogUtil.dismiss();
        }
    }

    /**
     * Neither callback acts directly; each posts an event so that the result is handled by
     * onEventMainThread.
     */
    private IVideoCompressedResultListener onVideoCompressDoneListener = new IVideoCompressedResultListener() {
        @Override
        public void onSuccess() {
            EventBusUtil.post(new ResponseEvent(ResponseEventStatus.CompressVideoDone,
                    ResponseEventStatus.OK, null));
        }

        @Override
        public void onError(IVideo video) {
            EventBusUtil.post(new UIEvent(UIEventStatus.VIDEO_COMPRESS_FAIL, this));
        }
    };

    // The positive button is labelled "cancel"; the negative one uploads the original video.
    private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {

        @Override
        public void back(boolean isPositiveBtnClicked) {
            // Declining sets the flag to false, so the UploadAllPhotosDone event posted below goes
            // straight to the subclass handler without trying the video again.
            shouldUploadSourceVideo = !isPositiveBtnClicked;
            if (!isPositiveBtnClicked) {
                LoadingDialogUtil.show(ABasePhotoOperationActivity.this, R.string.uploading_video);
                isUploadingVideo = true;
                // Points the compressed path at the original file so that uploadVideos sends the
                // uncompressed video.
                compressedVideoPath = getTempVideoPath();
                uploadVideos();
            } else {
                EventBusUtil.post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone,
                        ResponseEventStatus.OK, null));
            }
        }
    };

    /**
     * Does nothing when no video was recorded; otherwise the prompt shows the file size in
     * readable units.
     */
    private void uploadOriginalVideoIfNeed() {
        if (getTempVideoPath() != null) {
            FileInfo fileInfo = FileUtil.getFileInfo(new File(getTempVideoPath()));
            String videoSize = FileUtil.formetFileSize(fileInfo.Size);
            String title = getString(R.string.dialog_title_prompt);
            String message = getString(R.string.vide_confirm_uploading_original_file);
            message = String.format(Locale.CHINA,message,videoSize);
            CustomAlertDialog ad = new CustomAlertDialog(this, title, message,
                    dialogListener, CustomAlertDialog.DialogStyle.YESNO);
            ad.setPositiveButtonTitle(getString(R.string.cancel));
            ad.setNegativeButtonTitle(getString(R.string.ok));
            ad.show();
        }
    }

    /**
     * Handles UI events; each photo or video request is acted on only when the event targets this
     * activity.
     */
    public void onEventMainThread(com.zenbetia.android.eventcore.UIEvent event) {
        switch (event.getId()) {
            case UIEventStatus.TOAST:
                if (event.isForTarget(this)) {
                    if (!TextUtils.isEmpty(event.getMessage())) {
                        ToastUtil.showShort(this, event.getMessage());
                    }
                }
                break;
            case 10000013:
                LoadingDialogUtil.dismiss();
                ToastUtil.show(ABasePhotoOperationActivity.this, event.getMessage(), Toast.LENGTH_SHORT);
                break;
            case UIEventStatus.REQUEST_SELECT_PHOTO:
                handleSelectPhotoEvent(event);
                break;
            case UIEventStatus.REQUEST_TAKE_PHOTO:
                handleTakePhotoEvent(event);
                break;
            case UIEventStatus.REQUEST_EDIT_PHOTO:
                handleEditPhotoEvent(event);
                break;
            case UIEventStatus.REQUEST_TAKE_VIDEO:
                handleTakeVideoEvent(event);
                break;
            case UIEventStatus.VIDEO_COMPRESS_FAIL:
                handleCompressVideoFailEvent();
                break;
            case UIEventStatus.RECORD_VIDEO_DONE:
                // Unlike recorder results, these paths are always added to videoPaths, whatever
                // the mode, before the result is posted again.
                List<String> newPaths = (List<String>) event.getData();
                UIEvent newEvent = new UIEvent(UIEventStatus.RESULT_TAKE_VIDEO);
                newEvent.setData(newPaths);
                videoPaths.addAll(newPaths);
                EventBusUtil.post(newEvent);
                break;
            case UIEventStatus.UPLOAD_ALL_DONE:
                ToastUtil.showShort(this, event.getMessage());
                // Clears cached bitmaps and video files and then asks for the photo list to be
                // refreshed.
                handleUploadAllDoneEvent();
                break;
            default:
                break;
        }
    }

    /**
     * Routes server and compression responses; photo compression and photo upload results go to
     * the subclass, while the all-uploaded and video steps are handled here.
     */
    public void onEventMainThread(ResponseEvent event) {
        switch (event.getId()) {
            case ResponseEventStatus.CompressPhotosDone:
                handleCompressPhotosResultEvent(event);
                break;
            case ResponseEventStatus.UploadAllPhotosDone:
                handleUploadPhotosDoneEvent(event);
                break;
            case ResponseEventStatus.UploadSinglePhotosDone:
                handleUploadSinglePhotoResultEvent(event);
                break;
            case ResponseEventStatus.CompressVideoDone:
                handleCompressVideoResultEvent(event);
                break;
            default:
                break;
        }
    }
}

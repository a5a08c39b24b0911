/*
 * Base activity that turns event-bus requests from tagged photo fragments into launches of the
 * album, camera, media picker, video recorder and photo viewer. It posts each result back as a UI
 * event carrying fragmentTag, which every request overwrites with its target id. After photos
 * finish uploading, a chain of ResponseEvents decides whether a recorded video must first be
 * compressed and then uploaded. If compression fails it asks whether to upload the original
 * instead, and it deletes the local video files once UPLOAD_ALL_DONE arrives. Subclasses supply
 * fragment and spot-info lookup by tag, the upload hooks, and feature switches through the
 * isSupport methods.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.enn.emp.mediapicker.MediaItem;
import cn.enn.emp.mediapicker.MediaOptions;
import cn.enn.emp.mediapicker.activities.MediaPickerActivity;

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
import com.zenbetia.xinao.ui.procedureManagement.NewProcedureCheckerTakePhotoActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureFeedbackActivity2;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureFeedbackActivity3;
import com.zenbetia.xinao.ui.procedureManagement.WXZYFeedbackActivity11;
import com.zenbetia.xinao.ui.qualityChange.QualityChangeInitActivity;
import com.zenbetia.xinao.util.AppUtil;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.ImageHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.evlatec.util.FileUtils;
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

/**
 * - Capturing photos.
 * - Selecting photos from the album.
 * - Recording videos.
 * - Compressing videos.
 * - Dispatching photo/video events to the {@link PrivateBasePhotoOperationFragment} identified by the fragment tag.
 *
 * Once Activity is destroyed here will be cleanup operations and unregister eventbus
 */
@SuppressWarnings("unused")
public abstract class PrivateBasePhotoOperationActivity extends AppCompatActivity {

    /**
     * Output path predicted by initVideoConversionParameters. The consent dialog also sets it to
     * the original recording, so uploadVideos can read this one field in both cases.
     * deleteObsoleteVideos clears it.
     */
    private String compressedVideoPath;
    /**
     * File the camera writes into, set before the capture intent starts and reported back on
     * request 10002. Each picked photo on request 10007 also overwrites it. It becomes null on
     * IMAGE_RESIZE_DONE1 or when preparing the capture fails.
     */
    protected String currentPhotoPath;
    /**
     * Path returned by the video recorder on request 10005. It is the compression input and, when
     * live publish is off, the only test for whether a video is pending.
     */
    protected String tempVideoPath;
    /**
     * Set while a video upload is under way, so that another UploadAllPhotosDone reports to the
     * subclass instead of starting a second upload. It is reset in that reporting branch.
     */
    private boolean isUploadingVideo;
    /**
     * Recordings collected from request 10005 when live publish is on, and from every
     * RECORD_VIDEO_DONE event. This class only adds to it, and getVideoPaths hands out the same
     * list object.
     */
    private List<String> videoPaths = new ArrayList<>();
    private  String checkstate;// 退回状态
    protected SingleSpotInfo newSpotInfo;

    /**
     * Overwritten by every request event with its target id. Results are tagged with whatever
     * value it holds when they arrive, so it must still name the requesting fragment at that time.
     */
    public String fragmentTag;
    public void setFragmentTag(String tag){
        this.fragmentTag = tag;
    }
    public String getFragmentTag(){
        return this.fragmentTag;
    }

    /**
     * Created lazily so callers never receive null. This no-argument getter is separate from the
     * abstract getNewSpotInfo(tag) that copySpotFiles uses.
     */
    public SingleSpotInfo getNewSpotInfo(){
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
        return newSpotInfo;
    }

    public String getCheckstate() {
        return checkstate;
    }

    protected boolean isSupportMutiVideo() {
        return false;
    }

    /**
     * support set description of photo
     * @return true support set description for photo here. Otherwise, do not support
     */
    public boolean isSupportPhotoDescription(){
        return false;
    }

    /**
     * Together with isSupportLivePublish, this switch gates the video step in
     * handleUploadPhotosDoneEvent. Returning false means photos are always reported straight to
     * handleUploadPhotosResultEvent.
     */
    protected boolean isSupportRecordingVideo() {
        return true;
    }
    protected boolean isSupportOpenAlbum(){
        return false;
    }
    protected boolean canTakePhoto(){
        return true;
    }
    /**
     * When true, recordings are collected in videoPaths and uploaded directly without compression.
     * When false, only tempVideoPath is used and it is compressed first.
     */
    protected boolean isSupportLivePublish() {
        return false;
    }

    /**
     * Cleared when the user declines uploading the original video.
     */
    private boolean shouldUploadSourceVideo = true;

    /** Key delivered with the latest take-photo event.*/
    public String dkey="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here pairs with the unregister in onDestroy, so the two onEventMainThread
        // handlers receive posted events only while the activity lives.
        EventBusUtil.register(this);

        ImmersionBar.with(this).statusBarColor(R.color.bg_new_gray).fitsSystemWindows(true).init();
    }

    @Override
    public void onDestroy() {
        // Cached bitmaps are cleared before unregistering. An exception from super.onDestroy is
        // only printed, not rethrown.
        BitmapUtils.clear();
        EventBusUtil.unregister(this);
        try {
            super.onDestroy();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches a startActivityForResult call in this class: 10001 album,
        // 10002 camera, 10003 viewer, 10005 recorder and 10007 media picker. Results are reposted
        // with fragmentTag so that the requesting fragment can pick them up.
        switch (requestCode) {
            case 10001: // select photos
                // Posted whatever the resultCode and with no data, so the fragment must cope with
                // a cancelled album.
                EventBusUtil.post(new UIEvent(UIEventStatus.RESULT_SELECT_PHOTO,fragmentTag));
                break;
            case 10002: // take photo
                if (resultCode == RESULT_OK) {
                    UIEvent event = new UIEvent(UIEventStatus.RESULT_TAKE_PHOTO,fragmentTag);
                    // The camera wrote to the file named by EXTRA_OUTPUT, so the stored path
                    // itself is the result and the returned intent is not read.
                    event.setData(currentPhotoPath);
                    EventBusUtil.post(event);
                }
                break;
            case 10003: // edit photo
                if (resultCode== RESULT_OK) {
                    // The viewer returns its copied list under the same key it was given in
                    // handleEditPhotoEvent.
                    List<SpotFile> spotFiles = (List<SpotFile>) data.getSerializableExtra("INTENT_KEY_SPOT_FILES");
                    UIEvent event = new UIEvent(UIEventStatus.RESULT_EDIT_PHOTO,fragmentTag);
                    event.setData(spotFiles);
                    EventBusUtil.post(event);
                }
                break;
            case 10005: // take video
                if (resultCode == RESULT_OK) {
                    tempVideoPath = data.getExtras().getString("INTENT_KEY_FILE");

                    UIEvent event = new UIEvent(UIEventStatus.RESULT_TAKE_VIDEO, this, fragmentTag, "");
                    event.setData(tempVideoPath);
                    // With live publish, every recording is kept. Otherwise only the latest
                    // tempVideoPath counts, so a new recording replaces the previous one.
                    if(isSupportLivePublish()){
                        videoPaths.add(tempVideoPath);
                    }
                    EventBusUtil.post(event);
                }
                break;
            case 10007: // pick photos from the media picker
                if (resultCode == RESULT_OK) {
                    List<MediaItem> mediaItemSelected = MediaPickerActivity.getMediaItemSelected(data);
                    ArrayList<String> strings=new ArrayList<>();
                    if (!ListUtil.isEmpty(mediaItemSelected)){
                        for (MediaItem item:mediaItemSelected){
                           // Items whose type is not 1 only produce a toast and are skipped.
                           if (  item.getType() ==1){
                               Uri uriOrigin = item.getUriOrigin();
                               currentPhotoPath=FileUtils.getPath(this,uriOrigin);
                               File file = new File(currentPhotoPath);
                               // The whole path is tested with contains, so any path containing
                               // "VID", or a file that no longer exists, is dropped. For example,
                               // "/d/VID_3.jpg" is excluded.
                               if (!currentPhotoPath.contains("VID")&&file.exists()){
                                   strings.add(currentPhotoPath);
                               }

                           }else{
                               ToastUtil.showLong(this,"这是一条视频");
                           }
                        }
                        // Posted even when every item was filtered out, with an empty list.
                        // Nothing is posted when the picker returned no items.
                        UIEvent event = new UIEvent(UIEventStatus.RESULT_SELECT_PHOTO_FINE,fragmentTag);
                        event.setData(strings);
                        EventBusUtil.post(event);
                    }

                }

                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /** Handle the result of photo compressing */
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {

    }

    /** Handle the result of photo uploading */
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {

    }

    protected void handleWTZGPhoto(List<String> listFilePaths, String tag){

    }

    protected String getTempVideoPath(){
        return tempVideoPath;
    }

    public List<String> getVideoPaths() {
        return videoPaths;
    }

    protected String getCompressedVideoPath(){
        return compressedVideoPath;
    }

    /**
     * query current activity's {@link PrivateBasePhotoOperationFragment} by tag.
     */
    protected abstract PrivateBasePhotoOperationFragment getCurrentFragment(String tag);

    /**
     * query current activity's {@link SingleSpotInfo} by tag.
     */
    public abstract SingleSpotInfo getNewSpotInfo(String tag);

    /**
     * Null entries are skipped and file names starting with "VID" are dropped. For example,
     * ["/a/IMG_1.jpg", null, "/a/VID_2.jpg"] gives ["/a/IMG_1.jpg"]. Unlike request 10007, only
     * the file name prefix is tested.
     */
    protected List<String> getFilteredPhotos(List<String> listFilePaths) {
        List<String> photos = new ArrayList<>();
        for (String photo : listFilePaths) {
            if(photo != null) {
                String fileName = FileHelper.getInstance().getFileNameFromFullPath(photo);
                if (!fileName.startsWith("VID")) {
                    photos.add(photo);
                }
            }
        }
        return photos;
    }

    private void handleSelectPhotoEvent(UIEvent uiEvent) {
        if (!uiEvent.isForTarget(this)) {
            return;
        }

        Intent intent = new Intent(this, TempAlbumSelectActivity.class);
        startActivityForResult(intent, 10001);
    }
    private void handleSelectPhotoEvent1(UIEvent uiEvent) {
        if (!uiEvent.isForTarget(this)) {
            return;
        }

        // Multiple photos may be selected, photos only. The result comes back on request 10007.
        MediaOptions options = new MediaOptions.Builder()
                .canSelectMultiPhoto(true)
                .selectPhoto()
                .build();
        MediaPickerActivity.open(this, 10007, options);
    }


    /**
     * Logs the memory usage around launching the camera.
     */
    private void handleTakePhotoEvent(UIEvent uiEvent) {
        if (!uiEvent.isForTarget(this)) {
            return;
        }
        LogUtil.d(this, "Before taking photo. memoryUsage=" + AppUtil.getMemoryUsage() + "M");
        takePhoto();
        LogUtil.d(this, "After taking photo. memoryUsage=" + AppUtil.getMemoryUsage() + "M");
    }

    private void handleEditPhotoEvent(UIEvent uiEvent) {
        if (!uiEvent.isForTarget(this)) {
            return;
        }
        // fragmentTag was just set from this event's target, so the copies come from the
        // requesting fragment's spot info.
        List<SpotFile> spotFiles = copySpotFiles(fragmentTag);

        Intent intent = new Intent(this, MediaRendererActivity.class);
        // The event data's text is parsed as the starting position. Data that is not numeric
        // throws NumberFormatException.
        intent.putExtra("INTENT_KEY_ITEM_POSITION", Integer.valueOf(uiEvent.getData().toString()));
        intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) spotFiles);
        intent.putExtra("INTENT_KEY_SUPPORT_DES",isSupportPhotoDescription());

        startActivityForResult(intent, 10003);
    }

    /**
     * Builds new SpotFile objects field by field, so the list sent to the viewer holds separate
     * objects from getNewSpotInfo(tag).getFiles().
     */
    public List<SpotFile> copySpotFiles(String tag){
        List<SpotFile> listInfo = new ArrayList<>();
        // clone
        for (SpotFile file : getNewSpotInfo(tag).getFiles()) {
            SpotFile info = new SpotFile();
            info.setGid(file.getGid());
            info.setFileurl(file.getFileurl());
            info.setType(file.getType());
            info.setName(file.getName());
            info.setPrivate(file.isPrivate());
            info.setReadOnly(file.isReadOnly());
            info.setDescription(file.getDescription());
            String imagePath;

            imagePath = file.getPath();
            // The name lies between the last '/' and the last '.'. For example, "/m/VID_5.jpg"
            // gives "VID_5". A path with no dot makes end -1, and substring throws.
            int begin = imagePath.lastIndexOf("/") + 1;
            int end = imagePath.lastIndexOf(".");
            String fileName = imagePath.substring(begin, end);
            // Since VID_*.jpg is a poster of the VID_*.mp4, we have to load VID_*.mp4 while handling video files,
            // even at the position of its corresponding image.

            boolean isVideo = fileName.startsWith("VID");
            if (isVideo) {
                getCurrentFragment(fragmentTag);
                // The poster path is looked up in the fragment class's static map. If it is
                // absent, the copy's path becomes null.
                String videoPath = PrivateBasePhotoOperationFragment.imagePath2VideoPath.get(file.getPath());
                imagePath = videoPath;

                info.setPath(imagePath);

                info.setType("video");
            } else {
                info.setPath(file.getPath());
            }

            listInfo.add(info);
        }

        return listInfo;
    }

    private void handleTakeVideoEvent(UIEvent uiEvent) {
        if (!uiEvent.isForTarget(this)) {
            return;
        }

        Intent intent = new Intent(this, TakeVideoActivity.class);
        // The extra "type" with value "60" is added only for these four subclasses. The recorder
        // returns its file on request 10005.
        if(this instanceof ProcedureFeedbackActivity2 ||
                this instanceof WXZYFeedbackActivity11 ||
                this instanceof ProcedureFeedbackActivity3||
                this instanceof NewProcedureCheckerTakePhotoActivity){
            intent.putExtra("type","60");
        }

        startActivityForResult(intent, 10005);
    }

    /**
     * Returns without any event if no app handles image capture. The path is stored before launch
     * so that request 10002 can report it. Any failure clears the path and is logged.
     */
    private void takePhoto() {
        // Check if compatible device
        if (!CommonUtil.isIntentAvailable(this, MediaStore.ACTION_IMAGE_CAPTURE)) {
            return;
        }

        try {
            File photoFile = ImageHelper.createImageFile();
            currentPhotoPath = photoFile.getAbsolutePath();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(takePictureIntent, 10002);
        } catch (Exception e) {
            currentPhotoPath = null;
            LogUtil.e(this, e);
        }
    }

    /**
     * Only an OK event acts. ProcedureFeedbackActivity2 takes arg1 parsed as an int index, and
     * QualityChangeInitActivity stores arg1 as its id. The fragment is then told to upload again,
     * and the local file named by the event data is deleted.
     */
    private void handleUploadSinglePhotoResultEvent(ResponseEvent event){
        if (event.isOK()) {
            if (PrivateBasePhotoOperationActivity.this instanceof ProcedureFeedbackActivity2){
                ((ProcedureFeedbackActivity2) PrivateBasePhotoOperationActivity.this).getCurrentCheckApplication().setIndex(Integer.parseInt(event.getArg1()));
            }
            if (PrivateBasePhotoOperationActivity.this instanceof QualityChangeInitActivity){
                ((QualityChangeInitActivity) PrivateBasePhotoOperationActivity.this).setWtzgID(event.getArg1());
            }
            EventBusUtil.post(new UIEvent(UIEventStatus.PROCEDURE_UPLOAD_VIDEO_AGAIN,fragmentTag));
            String path = (String) event.getData();
            if (!TextUtils.isEmpty(path)){
                FileUtil.deleteFile(new File(path));
            }
        }
    }

    /**
     * Deletes both files and nulls both fields, so a later UploadAllPhotosDone finds no pending
     * video when live publish is off.
     */
    private void deleteObsoleteVideos(){
        if (!StringUtil.isBlank(compressedVideoPath)) {
            FileUtil.deleteFile(new File(compressedVideoPath));
            compressedVideoPath = null;
        }

        if (!StringUtil.isBlank(tempVideoPath)) {
            FileUtil.deleteFile(new File(tempVideoPath));
            tempVideoPath = null;
        }
    }

    /**
     * The video test uses videoPaths under live publish and tempVideoPath otherwise. When
     * recording is supported, no upload is running, a video exists and the user has not declined,
     * live publish uploads at once. Otherwise compression starts and its success returns as
     * CompressVideoDone. All other cases report to the subclass, with arg1 set to "hasVideo" if a
     * video existed, and clear isUploadingVideo.
     */
    private void handleUploadPhotosDoneEvent(ResponseEvent event) {
        boolean hasVideo = isSupportLivePublish() ? !videoPaths.isEmpty() : !StringUtil.isBlank(getTempVideoPath());

        if (isSupportRecordingVideo() && !isUploadingVideo && hasVideo && shouldUploadSourceVideo) {
            if(isSupportLivePublish()){
                isUploadingVideo = true;
                uploadVideos();
            }else{
                compressVideo();
            }
        } else {
            if (hasVideo) {
                event.setArg1("hasVideo");
            }
            handleUploadPhotosResultEvent(event);
            isUploadingVideo = false;
        }
    }

    /**
     * Hook for subclasses. The video to send is in getCompressedVideoPath, or in getVideoPaths
     * under live publish.
     */
    protected void uploadVideos(){

    }

    private static final String COMPRESS_FINISHED_VIDEO_SIZE = "1";
    /**
     * Requires tempVideoPath with a '/' and a '.'. The compressor output reuses the recording's
     * base name, so the path is predicted as mediaPath + name + ".mp4". For example,
     * "/x/VID_7.mp4" becomes mediaPath + "VID_7.mp4".
     */
    private void initVideoConversionParameters() {
        CompressionUtils.getInstance().setActivity(this);
        CompressionUtils.getInstance().setInVideoPath(tempVideoPath);
        int begin = tempVideoPath.lastIndexOf("/") + 1;
        int end = tempVideoPath.lastIndexOf(".");
        String fileName = tempVideoPath.substring(begin, end);
        CompressionUtils.getInstance().setOutPath(FileHelper.getInstance().getMediaPath());
        CompressionUtils.getInstance().setOutName(fileName);
        CompressionUtils.getInstance().setOutSize(COMPRESS_FINISHED_VIDEO_SIZE);

        compressedVideoPath = FileHelper.getInstance().getMediaPath() + fileName + ".mp4";
    }

    /**
     * Turns compressor callbacks into bus events, so that the results are handled in the
     * onEventMainThread handlers.
     */
    private IVideoCompressedResultListener onVideoCompressDoneListener = new IVideoCompressedResultListener() {
        @Override
        public void onSuccess() {
            EventBusUtil.post(new ResponseEvent(ResponseEventStatus.CompressVideoDone,ResponseEventStatus.OK,null));
        }

        @Override
        public void onError(IVideo iVideo) {
            EventBusUtil.post(new UIEvent(UIEventStatus.VIDEO_COMPRESS_FAIL,this,fragmentTag,""));
        }
    };

    /**
     * The listener is registered before the parameters are set and compression starts, so the
     * completion callback has a receiver.
     */
    private void compressVideo() {
        LoadingDialogUtil.updateMessage(R.string.compressing_video);
        CompressionUtils.getInstance().registerCompressDoneListener(this, onVideoCompressDoneListener);
        initVideoConversionParameters();
        LogUtil.i(this, "AllocatedMemorySize = " + AppUtil.getMemoryUsage() + " M");
        CompressionUtils.getInstance().startCompress();
    }

    /**
     * Runs on UPLOAD_ALL_DONE: frees bitmaps, removes the local video files and tells the fragment
     * to refresh.
     */
    private void handleUploadAllDoneEvent(){
        BitmapUtils.clear();
        deleteObsoleteVideos();
        EventBusUtil.post(new UIEvent(UIEventStatus.PHOTO_REFRESH_AFTER_UPLOADING, fragmentTag));
    }

    /**
     * On compression failure the loading dialog is closed, and the user is asked whether to upload
     * the uncompressed recording.
     */
    private void handleCompressVideoFailEvent() {
        LoadingDialogUtil.dismiss();
        uploadOriginalVideoIfNeed();
    }

    private void handleCompressVideoResultEvent(ResponseEvent event){
        // A null path means no output was prepared or it was already cleared, so only the loading
        // dialog is dismissed.
        if (getCompressedVideoPath() != null) {
            isUploadingVideo = true;
            uploadVideos();
        }else{
            LoadingDialogUtil.dismiss();
        }
    }

    /**
     * Shows nothing when no recording is pending. The message embeds the recording's formatted
     * size. The positive button carries the cancel label and the negative button the OK label, and
     * the listener's close flag decides the outcome.
     */
    private void uploadOriginalVideoIfNeed() {
        if (getTempVideoPath() != null) {
            FileInfo info = FileUtil.getFileInfo(new File(getTempVideoPath()));
            String size = FileUtil.formetFileSize(info.Size);
            String dialogTitle = getString(R.string.dialog_title_prompt);
            String promptFormat = getString(R.string.vide_confirm_uploading_original_file);
            String msg = String.format(Locale.CHINA, promptFormat, size);
            CustomAlertDialog dialog = new CustomAlertDialog(this, dialogTitle, msg, dialogListener, CustomAlertDialog.DialogStyle.YESNO);
            dialog.setPositiveButtonTitle(getString(R.string.cancel));
            dialog.setNegativeButtonTitle(getString(R.string.ok));
            dialog.show();
        }
    }

    /**
     * close false: remember the consent, show the upload dialog and point compressedVideoPath at
     * the original before uploadVideos. close true: shouldUploadSourceVideo becomes false and
     * UploadAllPhotosDone is posted. handleUploadPhotosDoneEvent then skips the video and reports
     * the photos with arg1 "hasVideo".
     */
    private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {
        @Override
        public void back(boolean close) {
            shouldUploadSourceVideo = !close;
            if(!close){
                LoadingDialogUtil.show(PrivateBasePhotoOperationActivity.this, R.string.uploading_video);
                isUploadingVideo = true;
                compressedVideoPath = getTempVideoPath();
                uploadVideos();
            }else{
                EventBusUtil.post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.OK, null));
            }
        }
    };

    /**
     * Request cases store the event's target id in fragmentTag before calling the handler. Each
     * handler then ignores events whose isForTarget(this) is false.
     */
    public void onEventMainThread(UIEvent uiEvent) {
        switch (uiEvent.getId()) {
            case UIEventStatus.TOAST: // message for this target
                if (uiEvent.isForTarget(this) && !TextUtils.isEmpty(uiEvent.getMessage())) {
                    ToastUtil.showShort(this, uiEvent.getMessage());
                }
                break;
            case UIEventStatus.REQUEST_SELECT_PHOTO: // select photos
                fragmentTag = uiEvent.getTargetId();
                handleSelectPhotoEvent(uiEvent);
                break;
            case UIEventStatus.REQUEST_EDIT_PHOTO: // edit photo
                fragmentTag = uiEvent.getTargetId();
                handleEditPhotoEvent(uiEvent);
                break;
            case UIEventStatus.REQUEST_TAKE_PHOTO: // take photo
                fragmentTag = uiEvent.getTargetId();
                // Kept in the public dkey field for subclasses to read later.
                dkey =uiEvent.getDkey();
                handleTakePhotoEvent(uiEvent);
                break;
            case UIEventStatus.REQUEST_TAKE_VIDEO: // take video
                fragmentTag = uiEvent.getTargetId();
                handleTakeVideoEvent(uiEvent);
                break;
            case UIEventStatus.UPLOAD_ALL_DONE: // upload all done
                // Handled whatever the event's target is, so any UPLOAD_ALL_DONE cleans up this
                // activity's videos.
                if (!TextUtils.isEmpty(uiEvent.getMessage())) {
                    ToastUtil.show(PrivateBasePhotoOperationActivity.this, uiEvent.getMessage(), Toast.LENGTH_SHORT);
                }
                handleUploadAllDoneEvent();
                break;
            case 10000013: // upload photos failed
                LoadingDialogUtil.dismiss();
                if (!TextUtils.isEmpty(uiEvent.getMessage())) {
                    ToastUtil.show(PrivateBasePhotoOperationActivity.this, uiEvent.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case UIEventStatus.VIDEO_COMPRESS_FAIL: // compress video failed
                handleCompressVideoFailEvent();
                break;
            case UIEventStatus.RECORD_VIDEO_DONE: // partial videos added, then falls through to reset the photo path
                // The paths are appended whether or not live publish is supported, unlike request
                // 10005. The event data must be a List of String.
                List<String> newVideoPaths = (List<String>) uiEvent.getData();
                UIEvent event = new UIEvent(UIEventStatus.RESULT_TAKE_VIDEO,fragmentTag);
                event.setData(newVideoPaths);
                videoPaths.addAll(newVideoPaths);
                EventBusUtil.post(event);
            case UIEventStatus.IMAGE_RESIZE_DONE1:
                currentPhotoPath = null;

                break;
            case UIEventStatus.REQUEST_SELECT_PHOTO_FINE: // select photos through the media picker
                fragmentTag = uiEvent.getTargetId();
                handleSelectPhotoEvent1(uiEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Routes the compression and upload stages. UploadAllPhotosDone may come from the upload code
     * or from the consent dialog listener.
     */
    public void onEventMainThread(ResponseEvent event) {
        switch (event.getId()) {
            case ResponseEventStatus.CompressPhotosDone: // compress photos done
                handleCompressPhotosResultEvent(event);
                break;
            case ResponseEventStatus.UploadAllPhotosDone: // upload photos done
                handleUploadPhotosDoneEvent(event);
                break;
            case ResponseEventStatus.CompressVideoDone: // compress video done
                handleCompressVideoResultEvent(event);
                break;
            case ResponseEventStatus.UploadSinglePhotosDone: // single photo uploaded
                handleUploadSinglePhotoResultEvent(event);
                break;
            default:
                break;
        }
    }
}

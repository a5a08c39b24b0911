/*
 * Base activity for screens that capture, pick, edit and upload photos and an optional video, with
 * the steps linked through an event bus. Request events arriving at onEventMainThread launch the
 * camera, media picker, photo editor or video recorder under request codes 10001 to 10005, and
 * onActivityResult turns each result back into a UIEvent. Picked photos are watermarked on a
 * worker thread into the static path and bitmap lists held by BitmapUtils. Once photo upload
 * reports done, a pending video is compressed and then passed to uploadVideos. If compression
 * fails, the user is asked whether to upload the original file instead.
 */
package com.zenbetia.xinao.ui.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.enn.emp.mediapicker.MediaItem;
import cn.enn.emp.mediapicker.MediaOptions;
import cn.enn.emp.mediapicker.activities.MediaPickerActivity;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.util.AppUtil;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.ImageHelper;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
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

public abstract class ABasePhotoOperationActivity extends BaseFragmentActivity{
    /**
     * Passed as-is to CompressionUtils.setOutSize for every compression started by this class.
     */
    private static final String COMPRESS_FINISHED_VIDEO_SIZE = "1";
    /**
     * Set by takePhoto just before the camera is launched, and set back to null if the file cannot
     * be created; onActivityResult posts it for request 10002.
     */
    protected String currentPhotoPath; //保存拍护的图片的路径
    protected SingleSpotInfo newSpotInfo;
    /**
     * Filled by the recorder result (10005) or by a video picked in the picker. While it is
     * non-blank, the picker offers photos only and photo-upload completion starts compression.
     */
    private String tempVideoPath = null;
    /**
     * Derived in initVideoConversionParameters, or set to the original path when the user agrees
     * to upload the source; a non-null value is what lets a CompressVideoDone event call
     * uploadVideos.
     */
    private String compressedVideoPath = null;
    /**
     * Cleared when the user declines the original upload; while false, UploadAllPhotosDone skips
     * compression and goes straight to the subclass handler.
     */
    private boolean shouldUploadSourceVideo = true;
    /**
     * Set to true before uploadVideos so a later UploadAllPhotosDone does not restart compression;
     * reset on any failed response or after the done event is handed on.
     */
    private boolean isUploadingVideo = false;

    /**
     * The default of false keeps the picker photo-only and stops handleUploadPhotosDoneEvent from
     * ever compressing.
     */
    protected boolean isSupportRecordingVideo() {
        return false;
    }

    public boolean isSupportPhotoDescription() {
        return false;
    }

    /**
     * Called once compressedVideoPath holds the file to send, after compression succeeds or the
     * user accepts the original; the base version does nothing.
     */
    protected void uploadVideos() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // BitmapUtils state is static and outlives this activity, so it is cleared here as well as
        // after all uploads finish.
        BitmapUtils.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch reacts only to RESULT_OK and reports through the bus rather than updating
        // views directly, so subscribers decide how to show the result.
        switch (requestCode) {
            // The picker result is read only on RESULT_OK; 10002004 is posted once the photos are processed.
            case 10001:
                if (resultCode == RESULT_OK) {
                    handleSelectImagetAndVideo(data);
                }
                break;
            case 10002:
                // 拍照上传图片
                if (resultCode == RESULT_OK) {
                    UIEvent event = new UIEvent(UIEventStatus.RESULT_TAKE_PHOTO);
                    // The camera wrote to the file passed as EXTRA_OUTPUT, so the path comes from
                    // the field and the returned intent is not read.
                    event.setData(currentPhotoPath);
                    EventBusUtil.post(event);
                }
                break;
            case 10003:
                if (resultCode == RESULT_OK) {
                    // The editor sends back the whole file list under the same key that
                    // handleEditPhotoEvent used to send it.
                    List<SpotFile> spotFiles = (List<SpotFile>) data.getSerializableExtra("INTENT_KEY_SPOT_FILES");

                    UIEvent event  = new UIEvent(UIEventStatus.RESULT_EDIT_PHOTO);
                    event.setData(spotFiles);
                    EventBusUtil.post(event);
                }
                break;
            case 10005:{
                if (resultCode == RESULT_OK) {
                    // Replaces any earlier pending video, so only one video is tracked at a time.
                    tempVideoPath = data.getExtras().getString("INTENT_KEY_FILE");
                    UIEvent event  = new UIEvent(UIEventStatus.RESULT_TAKE_VIDEO);
                    event.setData(tempVideoPath);
                    EventBusUtil.post(event);
                }
                break;
            }
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSelectImagetAndVideo(Intent data) {
        // The dialog stays up until MyRunnable finishes, or until the empty-list check below
        // closes it.
        LoadingDialogUtil.show(this, R.string.str_processing_photo);
        List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
        // 返回的相片可能无法使用，需要转成有效目录的文件
        List<String> list = new ArrayList<String>();
        for (MediaItem item : mMediaSelectedList) {
            // Items of type 2 are routed as video: each one overwrites tempVideoPath and posts its
            // own RESULT_TAKE_VIDEO, so only the last one stays pending.
            if(item.getType()== 2){
                tempVideoPath = item.getPathOrigin(this);
				UIEvent event  = new UIEvent(UIEventStatus.RESULT_TAKE_VIDEO);
				event.setData(tempVideoPath);
				EventBusUtil.post(event);
                continue;
            }
            list.add(item.getPathOrigin(this));
        }
		// When only a video or nothing was chosen, no worker thread will dismiss the dialog, so it
		// is closed here.
		if(list.size() == 0){
			LoadingDialogUtil.dismiss();
			return ;
		}
		if (BitmapUtils.act_bool) {
			BitmapUtils.act_bool = false;
			
		}
		// Decoding and watermarking run off the main thread. The worker itself dismisses the
		// dialog and posts RESULT_SELECT_PHOTO.
		new Thread(new MyRunnable(list)).start();
    }
    /**
     * Handles each picked path in turn: it decodes the image, stamps the watermark for its
     * destination under the media path, and records the result in the shared lists. After the
     * whole list it closes the loading dialog and posts RESULT_SELECT_PHOTO, even if some photos
     * failed.
     */
    private class MyRunnable implements Runnable{  
        private List<String> list;
        
        public MyRunnable(List<String> list) {
        	this.list = list;
		}
        
        @Override  
        public void run() { 
        	for (int i = 0; i < list.size(); i++) {
        		try {
        			Bitmap bitmap = BitmapUtils.transImage(list.get(i));
					// For example, ".../DCIM/IMG_1.jpg" gives "IMG_1.jpg" and destPath is the
					// media path plus that name. Two sources with the same file name therefore
					// share one destPath, and the second replaces the first.
					String destPicName = list.get(i).substring(list.get(i).lastIndexOf("/")+1);
					String destPath = FileHelper.getInstance().getMediaPath() + destPicName;
					bitmap = ABasePhotoOperationFragment.addWatermarkInfo(bitmap,destPath);
					replacePathAndBitmap(destPath, bitmap);
				} catch (Exception e) {
					LogUtil.e(ABasePhotoOperationActivity.this, e);
				}
			}
        	LoadingDialogUtil.dismiss();
			EventBusUtil.post(new UIEvent(UIEventStatus.RESULT_SELECT_PHOTO));
        }
        
    };
    
	/**
	 * Keeps BitmapUtils.selectedPhotoPaths and selectedPhotos parallel, so one index means one
	 * photo in both. With paths [a, b], a destPath of b swaps the bitmap at index 1, while c is
	 * appended at index 2 in both lists.
	 */
	private void replacePathAndBitmap(String destPath, Bitmap destBitmap) {
	    List<String> tempPaths = BitmapUtils.selectedPhotoPaths;
	    List<Bitmap> tempBitmaps = BitmapUtils.selectedPhotos;
		int location = tempPaths.indexOf(destPath);
		
		if(tempPaths.contains(destPath) && location!=-1){
			tempBitmaps.remove(location);
			tempBitmaps.add(location, destBitmap);
		}else{
			tempPaths.add(destPath);
			tempBitmaps.add(destBitmap);
		}
	}
	
    public abstract SingleSpotInfo getNewSpotInfo();

    protected String getTempVideoPath(){
        return tempVideoPath;
    }

    protected String getCompressedVideoPath(){
        return compressedVideoPath;
    }

    /**
     * 过滤掉以VID开头的照片
     * @param filePaths
     * @return
     */
    protected List<String> getFilteredPhotos(List<String> filePaths){
        List<String> filteredPaths=new ArrayList<>();

        for(String path:filePaths){
            if(path!=null){
                int start=path.lastIndexOf("/")+1;
                int end=path.lastIndexOf(".");
                if(!path.substring(start,end).startsWith("VID")){
                    filteredPaths.add(path);
                }
            }
        }

        return  filteredPaths;
    }

    private void handleSelectPhotoEvent(UIEvent event) {
       if (!event.isForTarget(this)) {
			return;
		}
        // Video can be picked only when the subclass supports it and no video is pending, and then
        // at most one video alongside several photos; otherwise the picker allows photos only.
        if(isSupportRecordingVideo() && StringUtil.isBlank(tempVideoPath)) {
            MediaOptions.Builder builder = new MediaOptions.Builder();
            MediaOptions options = builder.canSelectBothPhotoVideo()
                    .canSelectMultiPhoto(true)
                    .canSelectMultiVideo(false)
                    .build();

            MediaPickerActivity.open(this, 10001, options);
        }else {
            MediaOptions.Builder builder = new MediaOptions.Builder();
            MediaOptions options = builder
                    .canSelectMultiPhoto(true)
                    .build();

            MediaPickerActivity.open(this, 10001, options);
        }
    }

    private  void handleTakePhotoEvent(UIEvent event){
        if(!event.isForTarget(this)){
            return;
        }

        // Memory use in megabytes is logged before and after the camera launch.
        LogUtil.d(this, "Before taking photo. memoryUsage=" + AppUtil.getMemoryUsage() + "M");
        takePhoto();
        LogUtil.d(this, "After taking photo. memoryUsage=" + AppUtil.getMemoryUsage() + "M");
    }

    private void handleEditPhotoEvent(UIEvent event) {
		if(!event.isForTarget(this)){
			return;
		}
		Intent intent = new Intent(this, PhotoViewEditActivity.class);
		// The event data is the tapped item's position, read through its string form; data that
		// does not parse as an integer throws NumberFormatException here.
		intent.putExtra("INTENT_KEY_ITEM_POSITION", Integer.valueOf(event.getData().toString()));
		intent.putExtra("INTENT_KEY_IS_READ_ONLY", false);

		// The list is passed as Serializable, so the editor gets its own copy and changes come
		// back only through the 10003 result.
		intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) getNewSpotInfo().getFiles());

		startActivityForResult(intent, 10003);
	}

    private void handleTakeVideoEvent(UIEvent event){
		if(!event.isForTarget(this)){
			return;
		}

		Intent intent = new Intent(this, TakeVideoActivity.class);
		startActivityForResult(intent, 10005);
    }

    /**
     * 拍照并保存
     */
    private void takePhoto() {
        String MEDIA_ACTION_IMAGE_CAPTURE = "android.media.action.IMAGE_CAPTURE";
        // Returns without any feedback when no app handles the capture action.
        if (!CommonUtil.isIntentAvailable(this, MEDIA_ACTION_IMAGE_CAPTURE)) {
            return;
        }
        try {
            // The target file is created before the launch so the camera saves its full-size image
            // there, and its path is kept for the result.
            File photoFile = ImageHelper.createImageFile();
            currentPhotoPath = photoFile.getAbsolutePath();
            Intent intent = new Intent(MEDIA_ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, 10002);
        } catch (Exception e) {
            // Cleared so a later result cannot post a path from an earlier capture.
            currentPhotoPath = null;
            LogUtil.e(this, e);
        }
    }

    /**
     * 处理上传照片的回调事件
     * @param event
     */
    private void handleUploadSinglePhotoResultEvent(ResponseEvent event) {
        if (!event.isOK()) {
            return;
        }
    }

    private void deleteObsoleteVideos(){
    }

    /**
     * Compression starts only when video is supported, no video upload is running, a video is
     * pending and the source is still wanted. Any other case hands the event to the subclass and
     * ends the video cycle.
     */
    private void handleUploadPhotosDoneEvent(ResponseEvent event){
        if(isSupportRecordingVideo() && !isUploadingVideo && !StringUtil.isBlank(getTempVideoPath()) && shouldUploadSourceVideo ){
            compressVideo();
        }else{
            handleUploadPhotosResultEvent(event);
            isUploadingVideo = false;
        }
    }

    /**
     * For example, a tempVideoPath of "/m/rec_01.3gp" gives the name "rec_01", so the output goes
     * to the media path as "rec_01.mp4". This needs a non-null tempVideoPath with a dot in its
     * file name.
     */
    private void initVideoConversionParameters() {
        //initialize compress tool
        CompressionUtils.getInstance().setActivity(this);
        CompressionUtils.getInstance().setInVideoPath(tempVideoPath);

        //获得的视频的名称
        int start=tempVideoPath.lastIndexOf("/")+1;
        int end=tempVideoPath.lastIndexOf(".");
        String videoName = tempVideoPath.substring(start,end);
        CompressionUtils.getInstance().setOutPath(FileHelper.getInstance().getMediaPath());
        CompressionUtils.getInstance().setOutName(videoName);
        CompressionUtils.getInstance().setOutSize(COMPRESS_FINISHED_VIDEO_SIZE);

        //set the compressed video path
        compressedVideoPath =FileHelper.getInstance().getMediaPath() +videoName+".mp4";
    }

    /**
     * The listener is registered before the parameters are set and compression starts, so both
     * callbacks reach this activity. The message is changed on the loading dialog rather than
     * opening a new one.
     */
    private void compressVideo() {
        LoadingDialogUtil.updateMessage(R.string.compressing_video);
        CompressionUtils.getInstance().registerCompressDoneListener(this, onVideoCompressDoneListener);

        initVideoConversionParameters();
        LogUtil.i(this, "AllocatedMemorySize = " + AppUtil.getMemoryUsage() + " M");

        CompressionUtils.getInstance().startCompress();
    }

    /**
     * Runs on UPLOAD_ALL_DONE: clears the shared bitmap state and asks subscribers to refresh.
     */
    private void handleUploadAllDoneEvent(){
        BitmapUtils.clear();

        deleteObsoleteVideos();
		EventBusUtil.post(new UIEvent(UIEventStatus.PHOTO_REFRESH_AFTER_UPLOADING));
    }

    /**
     * The progress dialog is closed first because the next step is a yes/no prompt.
     */
    private void handleCompressVideoFailEvent(){
        LoadingDialogUtil.dismiss();
        uploadOriginalVideoIfNeed();
    }

    private void handleCompressVideoResultEvent(ResponseEvent event){
        // The path was set in initVideoConversionParameters before compression started, so a null
        // here means no video is left to upload.
        if(getCompressedVideoPath() != null) {
            isUploadingVideo = true;
            uploadVideos();
        }else{
            LoadingDialogUtil.dismiss();
        }
    }

    /**
     * The prompt shows the original file size, formatted and inserted into the message with
     * Locale.CHINA.
     */
    private void uploadOriginalVideoIfNeed(){
        if(getTempVideoPath() != null ){
            FileInfo fileInfo = FileUtil.getFileInfo(new File(getTempVideoPath()));
            String fileSize = FileUtil.formetFileSize(fileInfo.Size);
            String title = getString(R.string.dialog_title_prompt);
            String msg = getString(R.string.vide_confirm_uploading_original_file);
            msg = String.format(Locale.CHINA, msg, fileSize);
            CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg, dialogListener,
                    CustomAlertDialog.DialogStyle.YESNO);
            // The positive button is titled cancel and the negative one ok, so a positive click in
            // dialogListener means the user declined.
            dialog.setPositiveButtonTitle(getString(R.string.cancel));
            dialog.setNegativeButtonTitle(getString(R.string.ok));
            dialog.show();
        }
    }

    private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {
        @Override
        public void back(boolean isPositiveBtnClicked) {
            // Agreeing (negative button) marks a video upload in progress and sends the
            // uncompressed file through uploadVideos. Declining posts UploadAllPhotosDone, which,
            // now that shouldUploadSourceVideo is false, goes to the subclass handler.
            shouldUploadSourceVideo = !isPositiveBtnClicked;
            if(!isPositiveBtnClicked) {
                LoadingDialogUtil.show(ABasePhotoOperationActivity.this, R.string.uploading_video);
                isUploadingVideo = true;
                compressedVideoPath = getTempVideoPath();
                uploadVideos();
            }else{
                EventBusUtil.post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.OK, null));
            }
        }
    };

    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            case UIEventStatus.TOAST: {
				if(event.isForTarget(this) && !TextUtils.isEmpty(event.getMessage())) {
                    ToastUtil.showShort(this, event.getMessage());
                }
                break;
            }
            case UIEventStatus.UPLOAD_ALL_DONE:
                // This case checks no target, so every subscribed instance shows the toast and
                // clears the shared state.
                ToastUtil.showShort(this, event.getMessage());
                handleUploadAllDoneEvent();
                break;
            case UIEventStatus.REQUEST_TAKE_PHOTO:{
                handleTakePhotoEvent(event);

                break;
            }
            case UIEventStatus.REQUEST_SELECT_PHOTO:{
                handleSelectPhotoEvent(event);

                break;
            }
            case UIEventStatus.REQUEST_EDIT_PHOTO: {
                handleEditPhotoEvent(event);

                break;
            }
            case UIEventStatus.REQUEST_TAKE_VIDEO:{
                handleTakeVideoEvent(event);

                break;
            }
            case UIEventStatus.VIDEO_COMPRESS_FAIL: {
                handleCompressVideoFailEvent();

                break;
            }
            default:
                break;
        }
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failed response resets the video flag and becomes a TOAST targeted at this activity,
        // shown by the UI handler; no id-specific handling runs for it.
        if (!event.isOK()) {
            isUploadingVideo = false;
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, event.getMessage(), this));
            return;
        }
        switch (event.getId()) {
            case ResponseEventStatus.UploadSinglePhotosDone:
                handleUploadSinglePhotoResultEvent(event);

                break;
            case ResponseEventStatus.UploadAllPhotosDone:{
                handleUploadPhotosDoneEvent(event);

                break;
            }
            case ResponseEventStatus.CompressPhotosDone: {
                handleCompressPhotosResultEvent(event);

                break;
            }

            case ResponseEventStatus.CompressVideoDone:{
                handleCompressVideoResultEvent(event);

                break;
            }

            default:
                break;
        }
    }

    /**
     * 压缩图片完成后被调用
     * @param event
     */
    protected abstract void handleCompressPhotosResultEvent(ResponseEvent event);

    /**
     * 上传图片后回跳事件
     * @param event
     */
    protected abstract void handleUploadPhotosResultEvent(ResponseEvent event);

    /**
     * Turns compression callbacks into bus events so the results are handled in onEventMainThread.
     * The failure event is handled without a target check.
     */
    private IVideoCompressedResultListener onVideoCompressDoneListener = new IVideoCompressedResultListener(){
        @Override
        public void onSuccess() {
            EventBusUtil.post(new ResponseEvent(ResponseEventStatus.CompressVideoDone, ResponseEventStatus.OK, null));
        }

        @Override
        public void onError(IVideo video) {
            EventBusUtil.post(new UIEvent(UIEventStatus.VIDEO_COMPRESS_FAIL, this));
        }
    };
}

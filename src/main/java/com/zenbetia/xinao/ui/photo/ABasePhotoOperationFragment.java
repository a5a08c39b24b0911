/*
 * Shows the captured photos and video thumbnails of the hosting ABasePhotoOperationActivity in a
 * grid and lets the user add, view or edit them. In read-only mode a tap opens
 * PhotoViewEditActivity. In edit mode the last cell opens an action sheet, each choice is posted
 * as a UIEvent, and the results return as UIEvents handled by onEventMainThread. New photos are
 * resized and watermarked on a background thread, then appended to the static
 * BitmapUtils.selectedPhotoPaths and selectedPhotos lists. updateData and updateData2 reconcile
 * the spot info from getNewSpotInfo with those shared lists and give its files to the grid
 * adapter.
 */
package com.zenbetia.xinao.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.MenuEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ImageGridAdapter;
import com.zenbetia.xinao.event.ui.MenuEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.menu.actionsheet.ActionSheetMenu;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.ui.widget.CommandActionSheet;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ExifUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.VideoThumbnailLoadUtil;
import com.zenbetia.xinao.util.WatermarkUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.shizhefei.fragment.LazyFragment;
import com.z3app.android.util.FileUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 照片控件基类
 */

public abstract class ABasePhotoOperationFragment extends LazyFragment {
    protected GridView gridViewPhotos;
    protected ImageGridAdapter imageGridAdapter;

    /**
     * Rebuilt by initActions on every tap of the last cell in edit mode, and null before the first
     * such tap.
     */
    private List<ActionSheetMenu> actionSheetMenus;

    // data
    private String currentPhotoPath;
    /**
     * When true, taps open a read-only viewer and the last cell does nothing. When false, taps
     * lead to editing or to the action sheet.
     */
    protected boolean isReadOnly;
    protected List<String> photoPaths;
    /**
     * Path of the last recorded video. While it is non-blank the action sheet offers no recording
     * entry. It is cleared after uploading, or when a spot path starting with VID is seen.
     */
    private String tempVideoPath;
    /**
     * Path of the thumbnail made for tempVideoPath. This thumbnail path, not the video path, is
     * stored in the shared path list, and the file is deleted after uploading.
     */
    private String videoImagePath;

    /**
     * Cached here so initUI can build the adapter with it.
     */
    private Activity activity;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        activity = getActivity();
        setContentView(getLayoutResourceId());
        // initUI must run before setListeners, because it creates gridViewPhotos, which
        // setListeners dereferences.
        initUI();
        setListeners();


    }

    /**
     * Subclasses may return another layout, but it must contain a GridView with id
     * gridview_photos, which initUI looks up.
     */
    protected int getLayoutResourceId() {
        return R.layout.fragment_photo;
    }

    /**
     * 是否支持录像，由所在的ABasePhotoOperationActivity决定.
     * 若需改变该行为，请override该方法.
     *
     * @return 是否支持录像
     */
    protected boolean isSupportRecordingVideo() {
        // The cast throws ClassCastException when the host activity is not an
        // ABasePhotoOperationActivity. getNewSpotInfo and isSupportPhotoDescription cast the same
        // way.
        return ((ABasePhotoOperationActivity) getActivity()).isSupportRecordingVideo();
    }

    /**
     * 获取新的工巡点对象(该对象用于存储图片文件/录像文件等)
     *
     * @return 新的工巡点
     */
    protected SingleSpotInfo getNewSpotInfo() {
        return ((ABasePhotoOperationActivity) getActivity()).getNewSpotInfo();
    }

    /**
     * Read only in initUI, so the adapter keeps the value it had when the view was created.
     */
    protected boolean isSupportPhotoDescription() {
        return ((ABasePhotoOperationActivity) getActivity()).isSupportPhotoDescription();
    }

    protected void setListeners() {
        gridViewPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The last index is treated as the add cell and is ignored in read-only mode. For
                // example, with three photos the count is 4, so taps at positions 0 to 2 open the
                // viewer and a tap at position 3 does nothing.
                if (isReadOnly) {
                    if (!isAddPhotoClicked(parent, position)) {
                        viewPhotos(position);
                    }
                } else {
                    editPhotos(position);
                }
            }

            private boolean isAddPhotoClicked(AdapterView<?> parent, int position) {
                return parent.getAdapter().getCount() - 1 == position;
            }
        });
    }

    private void initUI() {
        gridViewPhotos = (GridView) findViewById(R.id.gridview_photos);
        // Description support is fixed on the adapter before the adapter is attached to the grid.
        imageGridAdapter = new ImageGridAdapter(activity);
        imageGridAdapter.setSupportPhotoDescription(isSupportPhotoDescription());
        gridViewPhotos.setAdapter(imageGridAdapter);
    }

    private void viewPhotos(int position) {
        Intent intent = new Intent(getActivity(), PhotoViewEditActivity.class);
        // The position indexes the adapter's whole data source, which is passed as the file list.
        // The cast fails at runtime if that list is not Serializable.
        intent.putExtra("INTENT_KEY_ITEM_POSITION", position);
        // 只读模式（从列表上查看，点击后不能进行编辑）
        intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) imageGridAdapter.getDataSource());
        startActivity(intent);
    }

    private void editPhotos(int position) {
        // The last cell opens the action sheet. Any other cell posts REQUEST_EDIT_PHOTO carrying
        // its position, for the host to handle.
        if (imageGridAdapter.getCount() - 1 == position) {
            initActions();
            CommandActionSheet.show(getActivity(), "", actionSheetMenus);
        } else {
            // to previewing or editing photos
            UIEvent ev = new UIEvent(UIEventStatus.REQUEST_EDIT_PHOTO, getActivity());
            ev.setData(position);
            EventBusUtil.post(ev);
        }
    }

    /**
     * init actionsheet
     */
    private void initActions() {
        // The list is cleared before rebuilding so that repeated taps do not stack duplicate
        // entries. Take photo is always the first entry.
        actionSheetMenus = ListUtil.getSafeList(actionSheetMenus);
        actionSheetMenus.clear();

        ActionSheetMenu action = new ActionSheetMenu(R.string.str_take_photo,
                MenuEventStatus.COMMON_TAKE_PHOTO, getActivity());
        actionSheetMenus.add(action);

        // Recording is offered only when the host supports it and no video is pending, which
        // allows at most one video at a time.
        if (isSupportRecordingVideo() && StringUtil.isBlank(tempVideoPath)) {
            action = new ActionSheetMenu(R.string.recording_video, MenuEventStatus.PROCEDURE_FEEDBACK_TAKE_VIDEO,
                    getActivity());
            actionSheetMenus.add(action);
        }
    }

    /**
     * 启动拍照intent
     */
    private void handleActionSheetTakePhoto() {
        EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_TAKE_PHOTO, getActivity()));
    }

    /**
     * 从照相选择 intent
     */
    private void handleActionSheetSelectPhoto() {
        EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_SELECT_PHOTO, getActivity()));
    }

    private void handleActionSheetTakeVideo() {
        // 启动录像
        AProcedure2 procedure = HostApplication.getApplication().getCurrentProcedure();
        if (procedure.isLivePublishAllowed()) {
            EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_PUBLISH_LIVE, getActivity()));
        } else {
            EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_TAKE_VIDEO, getActivity()));
        }
    }

    /**
     * 处理照相返回的图片，并更新到当前的adapter
     *
     * @param ev
     */
    private void handleNewPhoto(UIEvent ev) {
        // The path is kept in a field because photoProcessingTask reads it on its own thread. A
        // null or empty path shows no dialog and starts no work.
        this.currentPhotoPath = (String) ev.getData();
        if (currentPhotoPath != null && currentPhotoPath.length() > 0) {
            LoadingDialogUtil.show(getActivity(), R.string.str_processing_photo);
            // The loading dialog stays up until IMAGE_RESIZE_DONE reaches onEventMainThread, which
            // dismisses it.
            new Thread(photoProcessingTask).start();
        }
    }

    /**
     * Runs off the main thread and works on currentPhotoPath: it shrinks the image, watermarks it,
     * saves it back, and appends its path and bitmap to the shared BitmapUtils lists. The finally
     * block clears the path and posts IMAGE_RESIZE_DONE even after an IOException, so the dialog
     * is dismissed and the grid refreshed on failure too, with nothing appended.
     */
    private Runnable photoProcessingTask = new Runnable() {

        @Override
        public void run() {
            try {
                Bitmap bm = BitmapUtils.reduceImageSize(currentPhotoPath);
                // 给图片添加文字水印
                bm = ABasePhotoOperationFragment.addWatermarkInfo(bm, currentPhotoPath);
                BitmapUtils.selectedPhotoPaths.add(currentPhotoPath);
                BitmapUtils.selectedPhotos.add(bm);
            } catch (IOException ex) {
                LogUtil.e(this, ex);
            } finally {
                currentPhotoPath = null;
                EventBusUtil.post(new UIEvent(UIEventStatus.IMAGE_RESIZE_DONE, this));
            }
        }

    };

    /**
     * 处理录像返回的视频
     *
     * @param ev
     */
    private void handleNewVideo(UIEvent ev) {
        this.tempVideoPath = (String) ev.getData();
        if (!StringUtil.isBlank(tempVideoPath)) {
            // Only the thumbnail enters the shared lists, so the grid shows the video as a
            // thumbnail photo cell.
            Bitmap videoThumbnail = VideoThumbnailLoadUtil
                    .getInstance().getVideoThumbnail(tempVideoPath);
            videoImagePath = VideoThumbnailLoadUtil.getInstance().getVideoThumbnailPath(tempVideoPath);
            BitmapUtils.selectedPhotoPaths.add(videoImagePath);
            BitmapUtils.selectedPhotos.add(videoThumbnail);
        }
    }

    /**
     * refresh photo grid
     */
    private void updateData() {
        // Works in two passes. First, each shared path not yet in the spot info becomes a SpotFile
        // of type photo. Then each spot path no longer in the shared list is removed. Example:
        // with shared paths [a, b] and spot paths [b, c], pass one gives [b, c, a] and pass two
        // gives [b, a].
        SingleSpotInfo newSpotInfo = getNewSpotInfo();
        for (String filePath : BitmapUtils.selectedPhotoPaths) {
            if (!newSpotInfo.containsFile(filePath)) {
                SpotFile spotFile = new SpotFile(filePath,
                        "photo");
                newSpotInfo.addFile(spotFile);
            }
        }

        // update temp photos collection
        List<String> filePaths = newSpotInfo.getFilePaths();
        for (String path : filePaths) {
            if (!BitmapUtils.selectedPhotoPaths.contains(path)) {
                newSpotInfo.removeFile(path);
            }

            // A spot path starting with VID clears tempVideoPath, which lets the action sheet
            // offer recording again.
            if (path.startsWith("VID")) {
                tempVideoPath = null;
            }
        }

        // The adapter is handed the spot info's own file list after both passes.
        imageGridAdapter.setDataSource(newSpotInfo.getFiles());
    }

    /**
     * update data grid to remove photos.
     */
    private void updateData2(UIEvent ev) {
        // The edited list of SpotFiles from the event becomes authoritative. Shared paths missing
        // from it are dropped first, then the spot info is rebuilt from it in its order.
        List<SpotFile> modifiedFiles = (List<SpotFile>) ev.getData();
        removeObsoletePhotoPaths(modifiedFiles);

        SingleSpotInfo spotInfo = getNewSpotInfo();
        spotInfo.getFiles().clear();
        for (SpotFile spotFile : modifiedFiles) {
            spotInfo.addFile(spotFile);
        }

        // update temp photos collection
        List<String> filePaths = spotInfo.getFilePaths();
        for (String path : filePaths) {
            if (!BitmapUtils.selectedPhotoPaths.contains(path)) {
                spotInfo.removeFile(path);
            }

            if (path.startsWith("VID")) {
                tempVideoPath = null;
            }
        }
        // The shared path list is replaced by the spot info's paths, so its order now follows the
        // edited list.
        BitmapUtils.selectedPhotoPaths.clear();
        BitmapUtils.selectedPhotoPaths.addAll(filePaths);
        imageGridAdapter.setDataSource(spotInfo.getFiles());
    }

    /**
     * 上传完毕后更新数据.（清空拍照历史并刷新拍照控件）
     */
    private void updateDataAfterUploading() {
        // updateData rebuilds the grid from the shared list. Then the thumbnail file is deleted
        // and both video fields are reset, which re-enables the recording entry.
        updateData();
        if (!StringUtil.isBlank(videoImagePath)) {
            FileUtil.deleteFile(new File(videoImagePath));
        }
        videoImagePath = null;
        tempVideoPath = null;
    }

    private void removeObsoletePhotoPaths(List<SpotFile> modifiedFiles) {
        // Removes from the shared path list every path that no SpotFile in modifiedFiles carries.
        // isFound stays true while no match has been seen and is reset for each path. Example:
        // shared paths [a, b, c] and modified paths [c, a] remove only b.
        if (ListUtil.isEmpty(BitmapUtils.selectedPhotoPaths)) {
            return;
        }

        Iterator<String> iter = BitmapUtils.selectedPhotoPaths.iterator();
        boolean isFound = true;
        while (iter.hasNext()) {
            String path = iter.next();
            for (SpotFile file : modifiedFiles) {
                if (path.equals(file.getPath())) {
                    isFound = false;
                    break;
                }
            }

            if (isFound) {
                // Iterator.remove is used because removing through the list during iteration would
                // throw ConcurrentModificationException.
                iter.remove();
            }
            isFound = true;
        }
    }

    // --------------------------------------------------------
    // static methods
    // --------------------------------------------------------
    public static Bitmap addWatermarkInfo(Bitmap bm, String saveFileName) {

        // Builds the watermark text from the last known location, the current address and the
        // current user, draws it onto the bitmap, saves the result to saveFileName, and returns
        // the drawn bitmap.
        Location location = PositionService.getLastLocation();

        String address = PositionService.getCurrentAddress();
        // Without an address, the text depends on the location settings. If both GPS and network
        // location are on, it says the project location was not obtained. Otherwise it says GPS or
        // network location is off.
        if (address == null) {
            Context appContext = HostApplication.getApplication().getApplicationContext();
            if (CommonUtil.isGPSLocationServiceEnabled(appContext)
                    && CommonUtil.isNetworkLocationServiceEnabled(appContext)) {
                address = "未获取到工程位置";
            } else {
                address = "GPS或网络定位未开启";
            }
        }

        List<String> lines = new ArrayList<String>();

        if (location != null) {
            // The location is written into the file's EXIF data before the watermarked bitmap is
            // saved to the same path.
            ExifUtil.saveLocation2Pic(saveFileName, location);
        }

        // The lines are ordered as time, address, accuracy in metres, role followed by a space,
        // and real name. The accuracy line appears only when there is both a non-blank address and
        // a location.
        lines.add(DateUtil.getCurrentTime());
        if (!StringUtil.isBlank(address)) {
            lines.add(address);
            if (location != null) {
                lines.add("精度：" + location.getAccuracy() + "米");
            }
        }
        // getCurrentUser must return non-null whenever a photo is processed.
        lines.add(HostApplication.getApplication().getCurrentUser().getRole() + " ");
        lines.add(HostApplication.getApplication().getCurrentUser().getRealName());

        bm = WatermarkUtil.drawTextsOnBitmap(bm, lines);

        WatermarkUtil.saveBitmap(bm, saveFileName, true);

        return bm;
    }

    // --------------------------------------------------------
    // events
    // --------------------------------------------------------
    public void onEventMainThread(UIEvent ev) {
        // Results of the requests posted by this fragment arrive here. A recorded video is first
        // added to the shared lists and then merged by updateData, while a selected photo needs
        // only the merge.
        switch (ev.getId()) {
            case UIEventStatus.RESULT_TAKE_PHOTO:
                handleNewPhoto(ev);
                break;
            case UIEventStatus.RESULT_SELECT_PHOTO:
                updateData();
                break;
            case UIEventStatus.RESULT_EDIT_PHOTO:
                updateData2(ev);
                break;
            case UIEventStatus.IMAGE_RESIZE_DONE:
                updateData();
                LoadingDialogUtil.dismiss();
                break;
            case UIEventStatus.RESULT_TAKE_VIDEO:
                handleNewVideo(ev);
                updateData();
                break;
            case UIEventStatus.PHOTO_REFRESH_AFTER_UPLOADING:
                updateDataAfterUploading();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(MenuEvent ev) {
        // Each action sheet choice posts its request and then dismisses the sheet.
        switch (ev.getId()) {
            case MenuEventStatus.PROCEDURE_FEEDBACK_TAKE_VIDEO:
                handleActionSheetTakeVideo();
                CommandActionSheet.dismiss();
                break;
            case MenuEventStatus.COMMON_TAKE_PHOTO:
                handleActionSheetTakePhoto();
                CommandActionSheet.dismiss();
                break;
            case MenuEventStatus.COMMON_SELECT_PHOTO:
                handleActionSheetSelectPhoto();
                CommandActionSheet.dismiss();
                break;
            default:
                break;
        }
    }

    // --------------------------------------------------------
    // setters and getters
    // --------------------------------------------------------
    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    public void setPhotoPaths(List<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    public GridView getGridViewPhotos() {
        return gridViewPhotos;
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
    }
}

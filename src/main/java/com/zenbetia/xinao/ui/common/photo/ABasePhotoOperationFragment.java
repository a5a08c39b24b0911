/*
 * Base fragment that shows a spot's photos and video thumbnails in a grid and keeps them in step
 * with the static BitmapUtils selection lists. A tap on the last cell opens an action sheet for
 * taking a photo or recording video, or shows a toast in read-only mode. Other taps open a viewer
 * or post an edit request. Requests go out over the event bus, and results come back through the
 * onEventMainThread methods. New photos are watermarked on a background thread, then
 * IMAGE_RESIZE_DONE triggers updateData, which reconciles the host's SingleSpotInfo with the
 * selection and refreshes the adapter. Video thumbnails are tied to their video files through the
 * static imagePath2VideoPath map.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.MenuEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.httpforandroid.http.networkstatus.NetWorkUtil;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ImageGridAdapter;
import com.zenbetia.xinao.event.ui.MenuEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.menu.actionsheet.ActionSheetMenu;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.ui.common.StationConfiguration;
import com.zenbetia.xinao.ui.widget.CommandActionSheet;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ExifUtil;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao.util.VideoThumbnailLoadUtil;
import com.zenbetia.xinao.util.WatermarkUtil;
import com.zenbetia.xinao2.ui.constructcontrol.CheckControlSubmitActivity;
import com.ralrovel.sop.position.service.PositionService;
import com.shizhefei.fragment.LazyFragment;
import com.z3app.android.util.FileUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 抽象基础照片处理fragment
 */
public abstract class ABasePhotoOperationFragment extends LazyFragment {

	/**
	 * Captured in onCreateViewLazy and used to build the adapter in initUI.
	 */
	private Activity activity;

	protected GridView gridViewPhotos;

	/**
	 * Rebuilt from scratch by initActions each time the add cell is tapped.
	 */
	protected List<ActionSheetMenu> actionSheetMenus;

	protected ImageGridAdapter imageGridAdapter;

	/**
	 * Set by handleNewPhoto and read by photoProcessingTask on a worker thread, which clears it in
	 * its finally block.
	 */
	private String currentPhotoPath;

	/**
	 * Shown as a toast when the add cell is tapped in read-only mode; an empty value suppresses
	 * the toast.
	 */
	protected String tipMsg = "";

	/**
	 * 是否只读
	 */
	protected boolean isReadOnly;

	protected List<String> photoPaths;
	/**
	 * Static, so these extra watermark lines are shared by every instance and appended after the
	 * user line on every watermarked photo.
	 */
	protected static List<String> adds;

	/**
	 * Static map from a thumbnail path to its video path, filled by handleNewVideo. It is searched
	 * in reverse by findVideoThumbnailPath and used by removeObsoleteVideoPaths to find video
	 * files to delete.
	 */
	public static Map<String, String> imagePath2VideoPath = new HashMap<String, String>();

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);

		activity = getActivity();
		// The layout must be set before initUI looks up the grid, and initUI must run before
		// setListeners, which attaches to gridViewPhotos.
		setContentView(getLayoutResourceId());
		initUI();
		setListeners();
	}
	@Override
	protected void onFragmentStopLazy() {
		super.onFragmentStopLazy();
	}

	/**
	 * 得到布局资源id
	 */
	protected int getLayoutResourceId() {
		// Subclasses may return another layout, but it must contain gridview_photos or initUI
		// finds no grid.
		return R.layout.fragment_photo;
	}

	protected boolean isSupportRecordingVideo() {
		// This and the following accessors cast the host, so the fragment must live in an
		// ABasePhotoOperationActivity or a ClassCastException is thrown.
		return ((ABasePhotoOperationActivity) getActivity()).isSupportRecordingVideo();
	}

	protected SingleSpotInfo getNewSpotInfo() {
		return ((ABasePhotoOperationActivity) getActivity()).getNewSpotInfo();
	}

	protected boolean isSupportMutiVideo() {
		return ((ABasePhotoOperationActivity) getActivity()).isSupportMutiVideo();
	}

	protected boolean isSupportLivePublish() {
		return ((ABasePhotoOperationActivity) getActivity()).isSupportLivePublish();
	}

	protected boolean isSupportPhotoDescription() {
		return ((ABasePhotoOperationActivity) getActivity()).isSupportPhotoDescription();
	}

	/**
	 * 设置监听器
	 */
	protected void setListeners() {
		gridViewPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// 如果处于工程结算或工程完工阶段,则不能提交照片
				if (getActivity() instanceof CheckControlSubmitActivity) {
					// In these two phases every tap is blocked, including viewing, and the
					// dialog's callback does nothing.
					Project currentProject2 = HostApplication.getApplication().getCurrentProject();
					if (currentProject2.getCurrentPhase().equals("工程结算")
							|| currentProject2.getCurrentPhase().equals("工程完工")) {
						CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), "提示",
								currentProject2.getCurrentPhase() + "状态不可提交照片",
								new CustomAlertDialog.OnCustomDialogListener() {
									@Override
									public void back(boolean result) {
									}
								}, CustomAlertDialog.DialogStyle.OK);
						customAlertDialog.setPositiveButtonTitle("确定");
						customAlertDialog.show();
						return;
					}
				}

				if (isReadOnly) {
					// In read-only mode, photos other than the last cell can still be viewed.
					if (!isAddPhotoClicked(adapterView, i)) {// 如果不是添加照片情况,在只读模式下,允许查看照片
						viewPhotos(i);
					} else {// 在只读状态下，点击添加照片,弹出提示
						if (!TextUtils.isEmpty(tipMsg)) {
							ToastUtil.showLong(getActivity(), tipMsg);
						}
					}
				} else {// 允许编辑照片的情况,不一定可以添加照片
					editPhotos(i);
				}
			}

			/**
			 * 判断是否是添加照片按钮被点击
			 */
			private boolean isAddPhotoClicked(AdapterView<?> adapterView, int i) {
				// The add cell is the last adapter position, so a count of 5 makes index 4 the add
				// cell.
				return adapterView.getAdapter().getCount() - 1 == i;
			}
		});
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		gridViewPhotos = (GridView) findViewById(R.id.gridview_photos);

		imageGridAdapter = new ImageGridAdapter(activity);
		imageGridAdapter.setSupportPhotoDescription(isSupportPhotoDescription());
		gridViewPhotos.setAdapter(imageGridAdapter);
	}

	/**
	 * 查看照片
	 * 
	 * @param i
	 *            照片位
	 */
	private void viewPhotos(int i) {
		Intent intent = new Intent(getActivity(), MediaRendererActivity.class);
		intent.putExtra("INTENT_KEY_ITEM_POSITION", i);
		intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
		// The whole adapter list is passed so the viewer can start at position i and page through
		// the rest.
		intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) imageGridAdapter.getDataSource());
		startActivity(intent);
	}

	private void editPhotos(int position) {
		if (imageGridAdapter.getCount() - 1 == position) { // 如果是添加照片动作
			initActions();
			CommandActionSheet.show(getActivity(), "", actionSheetMenus);
		} else {
			// Editing is requested over the bus with the tapped position as data rather than
			// handled here.
			UIEvent uiEvent = new UIEvent(UIEventStatus.REQUEST_EDIT_PHOTO, getActivity());
			uiEvent.setData(position);
			EventBusUtil.post(uiEvent);
		}
	}

	/**
	 * 初始化各个ActionSheet按钮
	 */
	protected void initActions() {
		// Clearing first keeps repeated taps on the add cell from piling up duplicate entries.
		actionSheetMenus = ListUtil.getSafeList(actionSheetMenus);
		actionSheetMenus.clear();

		// 设置拍照菜单
		ActionSheetMenu action = new ActionSheetMenu("拍照", MenuEventStatus.COMMON_TAKE_PHOTO, this, getId());
		actionSheetMenus.add(action);

		// 子类如果支持拍摄视频则开启该功能
		if (isSupportRecordingVideo()) {
			// 如果支持视频直播功能的话，只要是满足条件就可以拍摄,并且可以拍摄多个视频
			if (isSupportLivePublish()) {
				action = new ActionSheetMenu("录制视频", MenuEventStatus.PROCEDURE_FEEDBACK_TAKE_VIDEO, this, getId());
				actionSheetMenus.add(action);
			} else if (isSupportMutiVideo()) {
				action = new ActionSheetMenu("录制视频", MenuEventStatus.PROCEDURE_FEEDBACK_TAKE_VIDEO, this, getId());
				actionSheetMenus.add(action);
			} else {
				// In single-video mode, recording is offered only while no video is held;
				// tempVideoPath is reset by updateData, updateData2 and updateDataAfterUploading.
				if (StringUtil.isBlank(tempVideoPath)) {
					action = new ActionSheetMenu("录制视频", MenuEventStatus.PROCEDURE_FEEDBACK_TAKE_VIDEO, this, getId());
					actionSheetMenus.add(action);
				}
			}
		}



	}

	private void handleActionSheetTakePhoto() {
		// 用户选择照相动作的逻辑
		EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_TAKE_PHOTO, getActivity()));
	}

	private void handleActionSheetSelectPhoto() {
		// 用户选择选取照片动作的逻辑
		EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_SELECT_PHOTO, getActivity()));
	}

	private void handleActionSheetTakeVideo() {
		// 用户选择录制视频动作的逻辑
		// 如果是视频直播功能的话，这是一段特殊的逻辑
		if (isSupportLivePublish()) {
			// In live mode, the record choice requests publishing instead of plain recording.
			EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_PUBLISH_LIVE, getActivity()));
		} else {
			EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_TAKE_VIDEO, getActivity()));
		}
	}

	/**
	 * 处理take photo module传来的消息
	 * 
	 * @param event
	 */
	private void handleNewPhoto(UIEvent event) {
		currentPhotoPath = (String) event.getData();
		// A null or empty path is ignored, and no loading dialog is shown.
		if (currentPhotoPath != null && currentPhotoPath.length() > 0) {
			LoadingDialogUtil.show(getActivity(), R.string.str_processing_photo);
			// The loading dialog stays up until IMAGE_RESIZE_DONE reaches onEventMainThread.
			new Thread(photoProcessingTask).start();
		}
	}

	/**
	 * 照片处理任务
	 */
	private Runnable photoProcessingTask = new Runnable() {
		@Override
		public void run() {
			try {
				File file = new File(currentPhotoPath);
				if (file.exists()) {
					Bitmap bm = BitmapUtils.transImage(currentPhotoPath);
					boolean network = NetWorkUtil.checkConnection(getActivity());
					// Without a connection the photo is not added, but the finally block still
					// posts IMAGE_RESIZE_DONE, so the dialog is dismissed.
					if (!network) {
						// 显示提示,无网络不能获取时间信息
						EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, "获取时间失败，请检查网络是否正常", getActivity()));
						return;
					}
					bm = addWatermarkInfo(bm, currentPhotoPath);
					// The path and the bitmap are appended together so the two static lists stay
					// parallel.
					BitmapUtils.selectedPhotoPaths.add(currentPhotoPath);
					BitmapUtils.selectedPhotos.add(bm);
				} else {
					LoadingDialogUtil.dismiss();
					ToastUtil.showLong(getActivity(), "处理图片失败" + currentPhotoPath);
				}
			} catch (Exception e) {
				ToastUtil.showLong(getActivity(), "图片路径" + currentPhotoPath + e.getMessage());
				LogUtil.e(this, e);
			}finally {
				// This is posted on every outcome, so the main thread always runs updateData and
				// closes the dialog; the sender here is the Runnable.
				EventBusUtil.post(new UIEvent(UIEventStatus.IMAGE_RESIZE_DONE, currentPhotoPath, this));
				currentPhotoPath = null;
			}
		}
	};

	/**
	 * Holds the single recorded video in non-live mode; while it is non-blank, initActions offers
	 * no record menu.
	 */
	private String tempVideoPath;
	private String videoImagePath;
	/**
	 * In live mode, these lists collect every recorded video and its thumbnail until upload
	 * cleanup.
	 */
	private List<String> videoPaths = new ArrayList<String>();
	private List<String> videoImagePaths = new ArrayList<String>();

	/**
	 * 处理take video module传来的消息
	 * 
	 * @param event
	 */
	private void handleNewVideo(UIEvent event) {

		if (isSupportLivePublish()) {
			List<String> tempPaths = null;
			// Live-mode results arrive either as one path String or as a List of paths.
			if (event.getData() instanceof String) {
				tempPaths = new ArrayList<String>();
				String imgPath = (String) event.getData();
				tempPaths.add(imgPath);
			} else {
				tempPaths = (List<String>) event.getData();
			}

			// Each video's thumbnail joins the selection as if it were a photo and is linked back
			// to the video in the map.
			for (String path : tempPaths) {
				Bitmap bitmap = VideoThumbnailLoadUtil.getInstance().getVideoThumbnail(path);
				String videoImagePath = VideoThumbnailLoadUtil.getInstance().getVideoThumbnailPath(path);
				BitmapUtils.selectedPhotoPaths.add(videoImagePath);
				BitmapUtils.selectedPhotos.add(bitmap);
				videoImagePaths.add(videoImagePath);
				videoPaths.add(path);
				imagePath2VideoPath.put(videoImagePath, path);
			}

		} else {
			// In non-live mode each new video replaces the previous one in tempVideoPath.
			tempVideoPath = (String) event.getData();
			if (!StringUtil.isBlank(tempVideoPath)) {
				Bitmap bitmap = VideoThumbnailLoadUtil.getInstance().getVideoThumbnail(tempVideoPath);
				videoImagePath = VideoThumbnailLoadUtil.getInstance().getVideoThumbnailPath(tempVideoPath);
				BitmapUtils.selectedPhotoPaths.add(videoImagePath);
				BitmapUtils.selectedPhotos.add(bitmap);
				imagePath2VideoPath.put(videoImagePath, tempVideoPath);
			}

		}
	}

	/**
	 * Works in two passes: it adds a "photo" SpotFile for each selected path the spot lacks, then
	 * drops spot files no longer selected. For example, a selection of [a.jpg] against spot files
	 * [a.jpg, b.jpg] removes b.jpg.
	 */
	protected void updateData() {
		// 将本地处理的照片信息与本地照片信息相互更新
		SingleSpotInfo spotInfo = getNewSpotInfo();
		for (String photoPath : BitmapUtils.selectedPhotoPaths) {
			if (!spotInfo.containsFile(photoPath)) {
				SpotFile spotFile = new SpotFile(photoPath, "photo");
				spotInfo.addFile(spotFile);
			}
		}
		List<String> filePaths = spotInfo.getFilePaths();
		for (String filePath : filePaths) {
			if (!BitmapUtils.selectedPhotoPaths.contains(filePath)) {
				spotInfo.removeFile(filePath);
			}
			// Here the full path is tested for the VID prefix, while updateData2 tests only the
			// file name.
			if (filePath.startsWith("VID")) {
				if (isSupportLivePublish()) {
					videoPaths.remove(filePath);
				} else
					tempVideoPath = null;

			}
		}
		imageGridAdapter.setDataSource(spotInfo.getFiles());
	}

	/**
	 * 处理spot file modified
	 * 
	 * @param event
	 */
	protected void updateData2(UIEvent event) {
		List<SpotFile> modifiedFiles = (List<SpotFile>) event.getData();
		// 数据源修改的时候，检测是否有对应的照片路径需要被移除
		removeObsoleteMediaPaths(modifiedFiles);

		SingleSpotInfo spotInfo = getNewSpotInfo();

		// The spot's file list is rebuilt in the order of the edited list.
		spotInfo.getFiles().clear();
		for (SpotFile spotFile : modifiedFiles) {
			// Video entries are switched back to their thumbnail path and typed "photo" so the
			// grid and selection hold thumbnails; if no thumbnail is mapped, the .mp4 path is
			// kept.
			if (spotFile.getPath().endsWith(".mp4")) {
				String thumbnailPath = findVideoThumbnailPath(spotFile.getPath());
				if (thumbnailPath != null) {
					spotFile.setPath(thumbnailPath);
				}

				spotFile.setType("photo");
			}
			spotInfo.addFile(spotFile);
		}
		List<String> filePaths = spotInfo.getFilePaths();
		for (String filePath : filePaths) {
			String fileName = FileHelper.getInstance().getFileNameFromFullPath(filePath);
			if (fileName.startsWith("VID")) {
				if (isSupportLivePublish()) {
					videoPaths.remove(filePath);
				} else
					tempVideoPath = null;

			}
		}
		// The selection is replaced with the rebuilt spot paths so both lists hold the same
		// entries.
		BitmapUtils.selectedPhotoPaths.clear();
		BitmapUtils.selectedPhotoPaths.addAll(filePaths);
		imageGridAdapter.setDataSource(spotInfo.getFiles());
	}

	/**
	 * After an upload it reconciles the data, then deletes the local video files (live mode) or
	 * the single thumbnail, and resets the video state.
	 */
	private void updateDataAfterUploading() {
		updateData();
		if (isSupportLivePublish()) {
			for (String videoPath : videoPaths) {
				if (!StringUtil.isBlank(videoPath)) {
					FileUtil.deleteFile(new File(videoPath));
				}
			}
			videoPaths.clear();
			videoImagePaths.clear();
		} else {
			if (!StringUtil.isBlank(videoImagePath)) {
				FileUtil.deleteFile(new File(videoImagePath));
			}
			videoImagePath = null;
			tempVideoPath = null;
		}
	}

	/**
	 * 移除过期无用图片路径
	 */
	private void removeObsoleteMediaPaths(List<SpotFile> modifiedFiles) {
		// An empty selection leaves nothing to prune, so both passes are skipped.
		if (ListUtil.isEmpty(BitmapUtils.selectedPhotoPaths)) {
			return;
		}

		// 移除无用的图片路径
		removeObsoletePhotoPaths(modifiedFiles);
		// 移除无用的视频图标路径
		removeObsoleteVideoPaths(modifiedFiles);

	}

	/**
	 * 移除无用的照片路径
	 * 
	 * @param modifiedFiles
	 */
	private void removeObsoletePhotoPaths(List<SpotFile> modifiedFiles) {
		if (ListUtil.isEmpty(BitmapUtils.selectedPhotoPaths)) {
			return;
		}

		// Only non-video entries count here; if there are none, the selection is left untouched.
		List<SpotFile> tempModifiedFiels = new ArrayList<SpotFile>();
		for (SpotFile spotFile : modifiedFiles) {
			if (spotFile.getPath().endsWith(".mp4")) {
				continue;
			}
			tempModifiedFiels.add(spotFile);
		}

		if (tempModifiedFiels.size() == 0) {
			return;
		}

		Iterator<String> iterator = BitmapUtils.selectedPhotoPaths.iterator();
		while (iterator.hasNext()) {
			boolean isFound = false;
			String oldPath = iterator.next();
			for (SpotFile modifiedFile : tempModifiedFiels) {
				if (oldPath.equals(modifiedFile.getPath())) {
					isFound = true;
					break;
				}
			}
			if (isFound == false) {
				// Removing through the iterator avoids a ConcurrentModificationException while
				// walking the static list.
				iterator.remove();
			}
		}
	}

	/**
	 * 移除无用视频图标路径
	 * 
	 * @param modifiedFiles
	 */
	private void removeObsoleteVideoPaths(List<SpotFile> modifiedFiles) {
		if (ListUtil.isEmpty(BitmapUtils.selectedPhotoPaths)) {
			return;
		}

		// Only .mp4 entries count in this pass, and each is compared by its mapped thumbnail path.
		List<SpotFile> tempModifiedFiels = new ArrayList<SpotFile>();
		for (SpotFile spotFile : modifiedFiles) {
			if (!spotFile.getPath().endsWith(".mp4")) {
				continue;
			}
			tempModifiedFiels.add(spotFile);
		}

		if (tempModifiedFiels.size() == 0) {
			return;
		}

		Iterator<String> iterator = BitmapUtils.selectedPhotoPaths.iterator();
		while (iterator.hasNext()) {
			boolean isFound = false;
			String curPhotoPath = iterator.next();
			for (SpotFile modifiedFile : tempModifiedFiels) {
				String videoThumbnailPath = findVideoThumbnailPath(modifiedFile.getPath());
				if (curPhotoPath.equals(videoThumbnailPath)) {
					isFound = true;
					break;
				}
			}
			if (isFound == false) {
				iterator.remove();
				// A dropped thumbnail that maps to a video also has that video file deleted from
				// storage.
				String videoPath = imagePath2VideoPath.get(curPhotoPath);
				if (!TextUtils.isEmpty(videoPath)) {
					FileHelper.getInstance().deleteSDFile(videoPath);
				}
			}
		}
	}

	/**
	 * Does a linear reverse lookup: it scans the map and returns the first thumbnail key whose
	 * video path equals videoPath, or null if none matches.
	 */
	private String findVideoThumbnailPath(String videoPath) {
		Iterator<String> iterator = imagePath2VideoPath.keySet().iterator();
		while (iterator.hasNext()) {
			String currentPhotoPath = iterator.next();
			String currentVideoPath = imagePath2VideoPath.get(currentPhotoPath);
			if (currentVideoPath.equals(videoPath)) {
				return currentPhotoPath;
			}
		}

		return null;
	}

	// 在图片上绘制项目名称、地址、精度、时间及人员信息等水印，并保存到原图片路径
	public static Bitmap addWatermarkInfo(Bitmap bm, String imagePath) {
		// 增加定位功能
		Location location = PositionService.getLastLocation();
		String address = PositionService.getCurrentAddress();
		List<String> strs = new ArrayList<String>();
		// EXIF location is written to the file only when a last known fix exists.
		if (location != null) {
			ExifUtil.saveLocation2Pic(imagePath, location);
		}
		String pname = HostApplication.getApplication().getCurrentProject().getName();
		String pname1 = "";
		String pname2 = "";
		// Names over 40 characters become two lines with the tail added first; a 50-character name
		// adds characters 40–49, then 0–39.
		if (pname.length() > 40) {
			pname1 = pname.substring(0, 40);
			pname2 = pname.substring(40, pname.length());
			strs.add(pname2);
			strs.add(pname1);
		} else {
			strs.add(HostApplication.getApplication().getCurrentProject().getName());
		}
		if (!StringUtil.isBlank(address)) {
			strs.add(address);
			// The accuracy line appears only when both a non-blank address and a location exist.
			if (location != null) {
				float accuracy = location.getAccuracy();// 精度
				strs.add("精度：" + accuracy + "米");
			}
		}
		strs.add("" + DateUtil.getBJTime());
		// With no role, only the real name is added. Otherwise the role shown is picked by
		// priority (sgdz, then jl, then xmjl01, else the first entry), so "jl,sgdz" shows the
		// converted sgdz.
		if (HostApplication.getApplication().getCurrentUser().getRole() == null
				|| TextUtils.isEmpty(HostApplication.getApplication().getCurrentUser().getRole())) {
			strs.add(HostApplication.getApplication().getCurrentUser().getRealName());
		} else {
			String[] roles = HostApplication.getApplication().getCurrentUser().getRole().split(",");
			String role = "";
			List<String> roleStrs = Arrays.asList(roles);
			if (roleStrs.contains("sgdz")) {
				role = StationConfiguration.convert("sgdz");
			} else if (roleStrs.contains("jl")) {
				role = StationConfiguration.convert("jl");
			} else if (roleStrs.contains("xmjl01")) {
				role = StationConfiguration.convert("xmjl01");
			} else {
				role = StationConfiguration.convert(roleStrs.get(0));
			}
			strs.add(role + "  " + HostApplication.getApplication().getCurrentUser().getRealName());
		}
		if (!ListUtil.isEmpty(adds)) {
			strs.addAll(adds);
		}
		bm = WatermarkUtil.drawTextsOnBitmap(bm, strs);
		bm.getByteCount();
		// The watermarked bitmap is written back over the source image path.
		WatermarkUtil.saveBitmap(bm, imagePath, true);
		return bm;
	}

	public String getTipMsg() {
		return tipMsg;
	}

	public void setTipMsg(String tipMsg) {
		this.tipMsg = tipMsg;
	}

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

	/**
	 * Photo results arrive later via IMAGE_RESIZE_DONE after background processing, while video
	 * results are reconciled at once.
	 */
	public void onEventMainThread(UIEvent event) {
		switch (event.getId()) {
			case UIEventStatus.RESULT_SELECT_PHOTO:
				updateData();

				break;
			case UIEventStatus.RESULT_TAKE_PHOTO:
				handleNewPhoto(event);
				break;
			case UIEventStatus.RESULT_TAKE_VIDEO:
				handleNewVideo(event);
				updateData();
				break;
			case UIEventStatus.RESULT_EDIT_PHOTO:
				// 处理数据源发生变化的事件
				updateData2(event);
				break;
			case UIEventStatus.PHOTO_REFRESH_AFTER_UPLOADING:
				updateDataAfterUploading();
				break;
			case UIEventStatus.IMAGE_RESIZE_DONE:
				// 处理新照片添加完成的消息
				updateData();
				EventBusUtil.post(new UIEvent(UIEventStatus.REQUEST_REFRESH_PHOTO_FRAGMENT_WRAPPER));
				LoadingDialogUtil.dismiss();
				break;
		}
	}

	public void onEventMainThread(MenuEvent event) {
		// 检测消息是否是发送给当前的界面的
		if (!event.isTargetForThis(this.getId())) {
			return;
		}

		switch (event.getId()) {
			case MenuEventStatus.COMMON_TAKE_PHOTO:
				// The network is checked before the camera opens, with the same message as
				// photoProcessingTask; the action sheet stays open when the check fails.
				if (!NetWorkUtil.checkConnection(getActivity())) {
					// 显示提示,无网络不能获取时间信息
					EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, "获取时间失败，请检查网络是否正常", getActivity()));
					return;
				}
				handleActionSheetTakePhoto();
				CommandActionSheet.dismiss();
				break;
			case MenuEventStatus.COMMON_SELECT_PHOTO:
				handleActionSheetSelectPhoto();
				CommandActionSheet.dismiss();
				break;
			case MenuEventStatus.PROCEDURE_FEEDBACK_TAKE_VIDEO:
				handleActionSheetTakeVideo();
				CommandActionSheet.dismiss();
				break;
		}
	}
}

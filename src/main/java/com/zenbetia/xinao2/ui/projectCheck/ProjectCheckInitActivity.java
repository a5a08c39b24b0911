/*
 * Collects a project self-check rectification request and submits it in two stages: the form
 * first, then its photos. The submit button (local check) and the initiate button (which also
 * needs a future recheck time) both check, in order, type and description selections, free text, a
 * selected sgdz entry, at least one photo and at least one ticked problem. A request that passes
 * gets a fresh ProjectCheckUploadModel, which is then uploaded. The form-done event supplies
 * doneId, and photos are then compressed and uploaded. Those later uploads read the model and
 * doneId fields, so they rely on the form step having run first.
 */
package com.zenbetia.xinao2.ui.projectCheck;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.CommonItemModel;
import com.zenbetia.xinao2.model.business.ProjectCheckUploadModel;
import com.zenbetia.xinao2.network.response.FormDoneResponse;
import com.zenbetia.xinao2.service.ProjectCheckService;
import com.zenbetia.xinao2.service.ProjectService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 项目自检 整改计划发起 Activity
 */
public class ProjectCheckInitActivity extends ProjectCheckIntBaseActivity {

	/**
	 * Returned by getNewSpotInfo; its file paths are the photos that startUploaSource requires and
	 * handelUploadFormDoneEvent compresses.
	 */
	private SingleSpotInfo spotinfo = new SingleSpotInfo();

	private String type;
	private List<Integer> checkedList;// 问题描述集合
	private String description;// 问题描述
	private String time;// 预计回检时间

	public static final int LOCAL_CHECK = 1;
	public static final int INITIATE_CHECK = 2;

	/**
	 * Stays 0 until one of the two buttons passes its own checks; it is copied into the model, so
	 * the form records which button started it.
	 */
	private int checkStyle = 0;// 自检方式 1:本地自检 2:发起自检
	/**
	 * Server id of the uploaded form, read from FormDoneResponse; the data and video uploads send
	 * it to tie their files to that form.
	 */
	private int doneId;

	/**
	 * Built anew on each validated submit and reused by the later upload steps.
	 */
	private ProjectCheckUploadModel model;

	@Override
	public boolean isSupportPhotoDescription() {
		return true;
	}

	@Override
	protected void handleCompressPhotosResultEvent(ResponseEvent event) {
		getDataSourceAndSubmit(event);
	}

	/**
	 * 上传压缩视频
	 */
	@Override
	protected void uploadVideos() {
		LoadingDialogUtil.show(this, R.string.uploading_photos);
		ProjectCheckService.getInstance().uplodProCheckApply(getCompressedVideoPath(), model, doneId, INITIATE_CHECK);
	}

	/**
	 * 上传压缩后的资料文件
	 * 
	 */
	private void getDataSourceAndSubmit(ResponseEvent event) {
		LoadingDialogUtil.show(this, R.string.uploading_photos);
		// The compression result event carries the zip file name as its data; this upload passes
		// LOCAL_CHECK as a constant.
		String zipFileName = (String) event.getData();
		ProjectCheckService.getInstance().uploadZGDataSource(model, zipFileName, doneId, LOCAL_CHECK);
	}

	/**
	 * 初始化需要提交的表单
	 * 
	 * @param model
	 */
	private void initProjectCheckUplsodModel(ProjectCheckUploadModel model) {

		model.setTyep(btnType.getText().toString());
		model.setCheckedList(checkedList);
		model.setProject(project);
		model.setUser(user);
		model.setDescription(description);
		model.setTime(time);
		model.setCheckStyle(checkStyle);

		// Only the first selected sgdz entry becomes the accepter; with none selected the accepter
		// fields stay unset, a case startUploaSource already turns away.
		List<CommonItemModel> sgdzs = getSelectedSgdz();
		if (sgdzs != null && sgdzs.size() > 0) {
			CommonItemModel sgdz = sgdzs.get(0);
			model.setAccepter(sgdz.getName());
			model.setAccepterid(sgdz.getId());
		}
	}

	/**
	 * 处理上传照片结果
	 * 
	 * @param event
	 */
	@Override
	protected void handleUploadPhotosResultEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();

		Toast.makeText(
				ProjectCheckInitActivity.this,//
				getString(R.string.upload_success),//
				Toast.LENGTH_SHORT).show();

		// The screen closes once the final upload reports success.
		finish();

	}

	@Override
	public SingleSpotInfo getNewSpotInfo() {
		return spotinfo;
	}

	@Override
	public int getTitleId() {
		return R.string.project_check;
	}

	@Override
	public void onSubmitButtonClicked(View v) {

		if (ListUtil.isEmpty(types)) {
			Toast.makeText(this, getString(R.string.please_select_type), Toast.LENGTH_SHORT).show();
			return;
		}

		if (ListUtil.isEmpty(descs)) {
			Toast.makeText(this, getString(R.string.please_select_desc), Toast.LENGTH_SHORT).show();
			return;
		}

		description = etDescription.getText().toString();
		if (TextUtils.isEmpty(description)) {
			Toast.makeText(this, getString(R.string.please_input_content), Toast.LENGTH_SHORT).show();
			return;
		}
		// Local check skips the recheck time test that initEvent applies.
		checkStyle = LOCAL_CHECK;

		startUploaSource();

	}

	@Override
	public void onInitiateButtonClicked(View v) {
		initEvent();
	}

	private void initEvent() {

		time = btnDate.getText().toString();
		if (TextUtils.isEmpty(time)) {
			Toast.makeText(ProjectCheckInitActivity.this, getString(R.string.please_select_check_time),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The recheck time text must match this two-digit-year pattern; if parsing fails the
		// exception is printed and validation goes on without the future-time test.
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");

		try {
			Date dateInput = sdf.parse(time);
			Date dateNow = new Date();
			// A time equal to now counts as not later, so it must be strictly in the future.
			boolean isLater = dateNow.before(dateInput);
			if (!isLater) {
				Toast.makeText(ProjectCheckInitActivity.this, getString(R.string.before_time), Toast.LENGTH_SHORT)
						.show();
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (ListUtil.isEmpty(types)) {
			Toast.makeText(this, getString(R.string.please_select_type), Toast.LENGTH_SHORT).show();
			return;
		}

		if (ListUtil.isEmpty(descs)) {
			Toast.makeText(this, getString(R.string.please_select_desc), Toast.LENGTH_SHORT).show();
			return;
		}

		checkStyle = INITIATE_CHECK;

		description = etDescription.getText().toString();

		if (TextUtils.isEmpty(description)) {
			Toast.makeText(this, getString(R.string.please_input_content), Toast.LENGTH_SHORT).show();
			return;
		}

		startUploaSource();
	}

	private void startUploaSource() {

		// Checks stop at the first failure, each with its own prompt: sgdz selection, then photos,
		// then ticked problems.
		String error = getString(R.string.project_check_select_sgdz_please);
		List<CommonItemModel> sgdzs = getSelectedSgdz();
		if (ListUtil.isEmpty(sgdzs)) {
			Toast.makeText(ProjectCheckInitActivity.this, error, Toast.LENGTH_SHORT).show();
			return;
		}

		error = getString(R.string.photo_required);
		List<String> photos = getNewSpotInfo().getFilePaths();
		if (ListUtil.isEmpty(photos)) {
			Toast.makeText(ProjectCheckInitActivity.this, error, Toast.LENGTH_SHORT).show();
			return;
		}

		// 当提交勾选问题描述为空时提示Toast
		int count=0;
		checkedList =adapter.getCheckedList();
		// Counts unticked entries (value 0). For [0,0,0] the count is 3, equal to the size, so
		// nothing is ticked and submission stops. For [0,1,0] the count is 2 of 3, so it passes.
		// An empty list also stops, since 0 equals 0.
		for(Integer integer:checkedList){
			if(integer==0){
				count++;
			}
		}
		if(count==checkedList.size()){
			Toast.makeText(ProjectCheckInitActivity.this,getString(R.string.please_select_wtms),Toast.LENGTH_SHORT).show();
			return;
		}

		// The dialog stays up until onEventMainThread receives the form-done event or a failure.
		LoadingDialogUtil.show(this, R.string.compressing_photos);

		// 获取拍照，摄像文件路径
		photos = getFilteredPhotos(photos);
		model = new ProjectCheckUploadModel();
		initProjectCheckUplsodModel(model);

		// 初始化表单并上传
		ProjectService.getInstance().uploadProjectCheckForm(model);
	}

	/**
	 * Fills the operation-log template with the project check title and the photo count, and
	 * records it against the application's current user.
	 */
	public void addOperLog(List<String> photos) {

		String typeName = getString(R.string.project_check);
		User user = HostApplication.getApplication().getCurrentUser();
		String content = getString(R.string.operation_log_three_change_function_init_event);
		content = String.format(content, typeName, photos.size());
		LogService.getInstance().addOperLog(user, typeName, content);

	}

	@Override
	public void onEventMainThread(ResponseEvent event) {

		// A failed event only dismisses the dialog; the form-done event starts the photo stage,
		// and all other events go to the base class.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
		} else if (event.getId() == ResposeEventStatus.UploadFormDoneEvent) {
			// 表单上传完成
			handelUploadFormDoneEvent(event);
		} else {
			super.onEventMainThread(event);
		}

	}

	private void handelUploadFormDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		// Replaces the compressing dialog with an uploading one.
		LoadingDialogUtil.show(this, getString(R.string.upload_photo));

		FormDoneResponse response = (FormDoneResponse) event.getData();
		SingleSpotInfo spotInfo = getNewSpotInfo();
		List<String> photos = spotInfo.getFilePaths();
		// 获取拍照，摄像文件路径
		photos = getFilteredPhotos(photos);

		// Stored before the photo step so the uploads triggered by later compression results can
		// send it.
		doneId = response.getData();

		if (ListUtil.isEmpty(photos)) {
			// With no photos left after filtering, the all-photos-done event is posted directly
			// instead of compressing.
			EventBusUtil.post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.OK, null));
		} else {
			com.zenbetia.xinao.service.ProjectService.getInstance().compressPhotos(photos, true);
		}
	}

}

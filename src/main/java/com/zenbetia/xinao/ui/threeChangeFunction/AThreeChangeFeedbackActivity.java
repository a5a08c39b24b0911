/*
 * Collects a feedback submission for an existing event, checks it, compresses its attachments and
 * uploads the result. A submit click passes a click guard, then checks the description and
 * attachments and starts photo compression. The compressed result comes back through
 * handleCompressPhotosResultEvent. That call fills the shared currentEvent and sends it either as
 * a direct multipart request (event type 3) or through WorkingSpotService together with the zip
 * path. The photo selections kept in the static lists of BitmapUtils are cleared when the screen
 * is destroyed, and subclasses supply the detail screen, the upload URL and the progress message.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.pre.R;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.procedureManagement.request.ProcedureFile;
import com.zenbetia.xinao.ui.procedureManagement.response.ReportMediaResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public abstract class AThreeChangeFeedbackActivity extends AThreeChangeInitFeedbackActivity {

	/**
	 * Minimum gap in milliseconds between two accepted submit clicks.
	 */
	private static final long CLICK_THRESHOLD = 2500;

	private TextView tvDetail;
	/**
	 * Counts as a second source of attachments: submission may go on when this list has entries
	 * even if the spot info has no file paths.
	 */
	public List<String> tempPaths = new ArrayList<String>();
	/**
	 * Time of the last accepted click; starting at 0 lets the first click through.
	 */
	private long lastTime = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setBtnSubmitListener();
		initBtnDetail();
		initListField();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// These lists are static, so clearing them keeps this screen's photo selection from
		// carrying over to the next screen that uses them.
		BitmapUtils.selectedPhotoPaths.clear();
		BitmapUtils.selectedPhotos.clear();
	}

	/******************************************************************
	 * 压缩照片结束，压缩完成的结果传递给该方法
	 ******************************************************************/
	@Override
	protected void handleCompressPhotosResultEvent(ResponseEvent event) {
		feedbackThreeChangeEvent(event);
	}


	/******************************************************************
	 * 准备现场信息事件对象
	 ******************************************************************/
	protected ThreeChangeEvent prepareSpotEvent() {
		// Writes the current form values into the shared currentEvent; the feedback text goes into
		// the new spot info comments, not into the reason.
		currentEvent.setType(getType());
		currentEvent.setRequiredTime(getRequiredTime());
		currentEvent.getNewSpotInfo().setComments(getDescription());
		currentEvent.setInvolvedUsers(getInvolvedUsers());
		return currentEvent;
	}


	/******************************************************************
	 * 打开详情页面
	 * @param view
	 ******************************************************************/
	public void onActionButtonClicked(View view) {
		Intent intent = new Intent(this, getDetailActivityClass());
		// The detail screen receives this screen's infoContainer under the key the subclass
		// chooses.
		intent.putExtra(getInfoContainerIntentKey(), infoContainer);
		startActivity(intent);
	}


	/******************************************************************
	 * 监听提交按钮的点击事件
	 ******************************************************************/
	private void setBtnSubmitListener() {
		btnSubmit.setOnClickListener(new MyBtnSubmitOnClickListener());
	}

	public boolean doubleClick() {
		// Example: an accepted click at 10,000 ms followed by one at 11,000 ms gives 1,000 <
		// 2,500, so the second is ignored; lastTime is not updated then, so a click at 12,600 ms
		// is accepted.
		if (System.currentTimeMillis() - lastTime < CLICK_THRESHOLD) {
			return true;
		}
		lastTime = System.currentTimeMillis();
		return false;
	}

	private class MyBtnSubmitOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (doubleClick()) {
				return;
			}
			handleFeedbackThreeChangeEvent();
		}
	}

	/******************************************************************
	 * 初始化详情按钮
	 ******************************************************************/
	private void initBtnDetail() {
		tvDetail = findViewById(R.id.tv_action);
		tvDetail.setVisibility(View.VISIBLE);
		tvDetail.setText(com.zenbetia.xinao.R.string.detail_info);
	}

	public List<String> getFilePaths() {

		return getNewSpotInfo().getFilePaths();
	}

	/******************************************************************
	 * 初始化三改事件反馈消息
	 ******************************************************************/
	private void handleFeedbackThreeChangeEvent() {

		// The checks run in this order (blank text, text too long, no attachment), and each one
		// shows a toast and stops before any compression starts.
		if (StringUtil.isBlank(getDescription())) {
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(com.zenbetia.xinao.R.string.all_fields_required), this));
			return;
		}

		// Descriptions over 200 characters are rejected.
		if (getDescription().length() > 200) {
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(com.zenbetia.xinao.R.string.over_input_length), this));
			return;
		}

		List<String> filePaths = getFilePaths();

//        判断当前的三改信息是否照相，录像，两者没有选择就提交以提示
//        再判断三改是否是视频，整改闭合就是无视频而有视频路径（暂时没有分类整改和录像整改）,需要将视频路径放入filepaths中
		if (!isSupportLivePublish() && !com.z3app.android.util.StringUtil.isBlank(getTempVideoPath())) {
			// The temporary video path is appended, and then the first entry in list order whose
			// path contains "VID" is removed.
			filePaths.add(getTempVideoPath());

			for (String filePath : filePaths) {
				if (filePath.contains("VID")) {
					filePaths.remove(filePath);
					// Leaving right after the removal keeps the for-each loop from iterating over
					// a list it has just changed.
					break;
				}
			}

			//防止整改闭合发送一个事件后视频一直存在，即置为null
			tempVideoPath = null;
		}

		// Compression is started only when at least one of the two lists has entries.
		if (ListUtil.isEmpty(filePaths) && tempPaths.isEmpty()) {
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(com.zenbetia.xinao.R.string.photo_required), this));
			return;
		}

		LoadingDialogUtil.show(this, com.zenbetia.xinao.R.string.compressing_photos);
		// This call returns before the result is ready; the compressed output later reaches
		// handleCompressPhotosResultEvent.
		ProjectService.getInstance().compressPhotos(filePaths, true);
	}

	/******************************************************************
	 * 新消息中发送三改反馈事件
	 ******************************************************************/

	private void feedbackThreeChangeEvent(ResponseEvent event) {
		currentEvent = prepareSpotEvent();

		// For a compression result, the event data is the path of the zip file.
		String zipFilePath = (String) event.getData();

		User user = HostApplication.getApplication().getCurrentUser();

		LoadingDialogUtil.show(this, getFeedbackMessage());
		getList();
		// Event type 3 bypasses the zip upload and posts a form with file URLs instead; every
		// other type sends the zip through WorkingSpotService.
		if (getEventType() == 3) {
			uploadRequest();
		}else {
			WorkingSpotService.getInstance().uploadThreeChangeResult(getEventType(), getFeedbackEventUrl(), currentEvent, user,
					zipFilePath);
		}
	}


	protected abstract Class<? extends AThreeChangeDetailActivity> getDetailActivityClass();

	protected abstract String getFeedbackEventUrl();

	protected abstract int getFeedbackMessage();

	/**
	 * 上传整改结果
	 */
	private void uploadRequest() {

		User user = HostApplication.getApplication().getCurrentUser();
		Project project = HostApplication.getApplication().getCurrentProject();
		// Each file from getList becomes a ProcedureFile with label "0", which is the label this
		// endpoint uses for result files.
		List<ProcedureFile> moduleFile = new ArrayList<>();
		List<NewSysFile> list = getList();
		for (NewSysFile file : list) {
			ProcedureFile procedureFile = new ProcedureFile();
			procedureFile.setLabel("0");  //质量整改结果文件为0
			procedureFile.setUrl(file.getUrl());

			procedureFile.setFilename(file.getFilename());
			moduleFile.add(procedureFile);
		}

		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("proid", project.getId());
		builder.addFormDataPart("finisher", user.getRealName());
		builder.addFormDataPart("finisherid", user.getId());
		// currentEvent must already have gone through prepareSpotEvent, so that its id and
		// comments are filled in here.
		builder.addFormDataPart("zlzgid", currentEvent.getId());
		builder.addFormDataPart("finishcontent", currentEvent.getNewSpotInfo().getComments());
		// The file list is sent as one JSON string field, not as separate parts.
		builder.addFormDataPart("moduleFile", new Gson().toJson(moduleFile));


		MultipartBody build = builder.build();

		Observable<ReportMediaResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).finishZLZGPhoto(build);
		ObservableDecorator.decorate(observable)
				.subscribe(new SimpleSubscriber<ReportMediaResponse>() {

					@Override
					public void onHandleError(String errorInfo) {
						// A failed request dismisses the progress dialog and leaves the screen
						// open so the user can retry.
						LoadingDialogUtil.dismiss();
						ToastUtil.showLong(AThreeChangeFeedbackActivity.this, "提交失败" + errorInfo);
					}

					@Override
					public void onNext(ReportMediaResponse ret) {

						LoadingDialogUtil.dismiss();
						// Only a successful result closes the screen; a failure shows the server's
						// error message.
						if (ret.isSuccess()) {
							Toast.makeText(AThreeChangeFeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
							AThreeChangeFeedbackActivity.this.finish();
						} else {
							ToastUtil.showLong(AThreeChangeFeedbackActivity.this, "提交失败" + ret.getError().getMessage());
						}
					}
				});

	}

	@Override
	public void onEventMainThread(ResponseEvent event) {
		// Any failed response event dismisses the dialog and shows its message, and it is not
		// forwarded to the superclass.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			return;
		}


		int id = event.getId();


		// There is no specific case, so every successful event goes to the superclass.
		switch (id) {
			default:
				super.onEventMainThread(event);
		}
	}
}

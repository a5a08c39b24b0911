/*
 * Shows one procedure check application for the current user to review and submit. On create it
 * loads the application, procedure and permission, narrows the check permission, and builds a
 * stack of section views (photos, forms, optional welding sections, check info and opinion) into
 * one content container. The reviewer toggles a pass or not-pass marker, types an opinion and
 * confirms through a dialog. Submitting writes an operation log and hands the opinion to
 * ProjectService, whose outcome comes back as a ResponseEvent on the event bus. Returning from the
 * photo screen refetches template photos and, when some exist, rebuilds the whole container while
 * keeping the typed opinion and the chosen marker.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.MenuEvent;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.android.httpforandroid.http.networkstatus.NetWorkUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ProcedurePermission;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.CheckResult;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.procedure.ProcedureSpotInfo;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.network.response.GXReportStateResponse;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.GetGxPhotosBean;
import com.zenbetia.xinao.network.response.model.GetPressureListResponse.GetSYGXBYRecordByConditionResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.photo.PhotoSectionView;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;

public class ProcedureUpdateCheckApplicationStateActivity extends BaseActivity {

	public static final String INTENT_KEY_CHECK_APPLICATION = "INTENT_KEY_CHECK_APPLICATION";
	public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
	public static final String INTENT_KEY_PROCEDURE = "INTENT_KEY_PROCEDURE";

	private TextView tvTitle;
	private TextView tvAction;

	private LinearLayout layoutContentWrapper;

	private TextView tvTakePhoto;
	private TextView tvPassOrNot;

	private EditText etOpinion;
	/**
	 * Comes from the shared HostApplication state, not from the intent, and is assumed non-null by
	 * nearly every method here.
	 */
	private ProcedureCheckApplication currentCheckApplication;
	private AProcedure2 currentProcedure;
	private List<ProcedureForm> forms;
	private ProcedurePermission permission;

	/**
	 * Copy of the intent extra "state"; initUI rereads it and enables editing only for "0" or "3".
	 */
	private String checkstate;
	/**
	 * Starts true and is set false only by a refused report-state response; initUI reads it on
	 * every rebuild.
	 */
	private boolean canReportGX = true;
	/**
	 * Intent extra "upDataPos" (default -1), passed on unchanged to the photo screen.
	 */
	private int upDataPos;
	/**
	 * First taken from the intent extra "list", then replaced by each successful getGxphotos
	 * response; loadPhotos reads it on every rebuild.
	 */
	private List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOList;
	/**
	 * Only tapping an existing complex field has an effect here: it opens the multi-field editor
	 * at that position.
	 */
	private ProcedureFeedbackFormSectionView.ComplexFieldListener myComplexFieldListener = new ProcedureFeedbackFormSectionView.ComplexFieldListener() {
		@Override
		public void onNewComplexFieldClicked(ProcedureForm form) {

		}

		@Override
		public void onComplexFieldClicked(ProcedureForm form, int position) {
			gotoProcedureFormMultiFieldActivity(false, form, position);
		}


		@Override
		public void onNewFieldsAdded(ProcedureForm form, UIEvent uiEvent) {

		}

		@Override
		public void onFieldsUpdated(ProcedureForm form, UIEvent uiEvent) {

		}
	};

	/**
	 * Submits only when the dialog reports cancel as false.
	 */
	private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {

		@Override
		public void back(boolean cancel) {
			if (!cancel) {
				submitProdureUpdateInfo();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_procedure_check_application_state2);

		// Order matters: initDataSource fills permission, procedure and application before initUI
		// reads them, and the report-state request starts after initUI so its response finds
		// tvPassOrNot bound.
		EventBusUtil.register(this);
		initDataSource();
		initUI();
		checkHasSHPermission();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register call in onCreate so no events reach a destroyed activity.
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	public void onActionButtonClicked(View view) {
		// Opinions over 200 characters stop here; isTooLongDescription posts its own toast.
		if (isTooLongDescription(etOpinion.getText().toString()))
			return;

		String title = getString(R.string.dialog_title_prompt);
		// When an opinion is required the dialog only explains why, with a single close button;
		// otherwise it asks to confirm submission. Example: marker at not pass with an empty
		// opinion gives the explaining dialog.
		String msgResId = isOpinionRequired() ? getString(R.string.procedure_detail_opinion_required) : getString(R.string.procedure_dialog_prompt_submit_info);
		CustomAlertDialog.DialogStyle style = isOpinionRequired() ? CustomAlertDialog.DialogStyle.OK : CustomAlertDialog.DialogStyle.YESNO;
		CustomAlertDialog dialog = new CustomAlertDialog(this, title, msgResId, dialogListener, style);

		if (isOpinionRequired()) {
			dialog.setPositiveButtonTitle(getString(R.string.close));
		} else {
			dialog.setPositiveButtonTitle(getString(R.string.cancel));
			dialog.setNegativeButtonTitle(getString(R.string.ok));
		}

		dialog.show();
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	public void onTakePhotoImageClicked(View view) {
		Intent intent = new Intent(this, NewProcedureCheckerTakePhotoActivity.class);
		intent.putExtra("upDataPos", upDataPos);
		intent.putExtra(INTENT_KEY_CHECK_APPLICATION, currentCheckApplication);
		// Request code 0; onActivityResult ignores the code and result, so any return triggers a
		// refetch.
		startActivityForResult(intent, 0);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Runs for every result, including a cancelled one, so the photo section always reflects
		// the server.
		getGxphotos(currentCheckApplication);
	}

	/**
	 * Fetches template photos by procedure id, application index and user id from the newer base
	 * URL. The screen is rebuilt only for code "00000" with a non-empty first standard photo list;
	 * every other success leaves the screen as it was.
	 */
	private void getGxphotos(final ProcedureCheckApplication currentCheckApplication) {
		LoadingDialogUtil.show(this, "正在加载");
		User user= HostApplication.getApplication().getCurrentUser();
		Observable<GetGxPhotosBean> responseObservable =
				RetrofitUtil.getInstance()
						.getService(ApiService.class, Constants.BASEURL_NEW)
						.getGxphotos(String.valueOf(currentCheckApplication.getProcedureId()),currentCheckApplication.getIndex()+"",user.getId());
		ObservableDecorator.decorate(responseObservable).subscribe(new SimpleSubscriber<GetGxPhotosBean>() {
			@Override
			public void onHandleError(String message) {
				LoadingDialogUtil.dismiss();
				ToastUtil.showLong(ProcedureUpdateCheckApplicationStateActivity.this, "获取详情失败" + message);
			}

			@Override
			public void onNext(GetGxPhotosBean response) {
				LoadingDialogUtil.dismiss();
				if(response.getCode().equals("00000")){
					if (!ListUtil.isEmpty(response.getData())){

						List<GetGxPhotosBean.DataDTO> list=response.getData();

						if(!ListUtil.isEmpty(list)){
							GetGxPhotosBean.DataDTO.StandardDTO standardDTO=list.get(0).getStandard();
							if(standardDTO!=null){
								proGxTemplatePhotoDTOList=standardDTO.getProGxTemplatePhotoDTOList();
								if(!ListUtil.isEmpty(proGxTemplatePhotoDTOList)){
									// Captured before the rebuild because initUI recreates the
									// opinion and marker from the saved check result, which would
									// drop unsaved input.
									String typedOpinion = etOpinion.getText().toString();
									String passLabel = tvPassOrNot.getText().toString();
									// initUI only appends sections, so the old ones must be
									// cleared first or every section would appear twice.
									layoutContentWrapper.removeAllViews();
									initUI();
									etOpinion.setText(typedOpinion);
									// Only a pass or not-pass label is restored; the neutral check
									// label is already what loadCheckResult sets.
									if (getString(R.string.pass).equalsIgnoreCase(passLabel)) {
										setTextViewTopDrawable(tvPassOrNot, R.string.pass, R.drawable.three_function_check_pass_green);
									} else if (getString(R.string.not_pass).equalsIgnoreCase(passLabel)) {
										setTextViewTopDrawable(tvPassOrNot, R.string.not_pass, R.drawable.three_function_check_not_pass_red);
									}
								}
							}

						}
					}
				}
			}
		});
	}

	public void onPassNotPassImageClicked(View sender) {
		TextView tv = (TextView) sender;
		// Tapping while the label reads pass switches to not pass; any other label, including the
		// neutral check, switches to pass. Example: check, then pass, then not pass, then pass
		// again.
		boolean switchToPass = getString(R.string.pass).equalsIgnoreCase(tv.getText().toString());

		if (switchToPass) {
			setTextViewTopDrawable(tv, R.string.not_pass, R.drawable.three_function_check_not_pass_red);
		} else {
			setTextViewTopDrawable(tv, R.string.pass, R.drawable.three_function_check_pass_green);
		}
	}

	public boolean isCanApplyCheck() {
		return permission.isCanApplyCheck();
	}

	public ProcedureCheckApplication getCurrentCheckApplication() {
		return currentCheckApplication;
	}

	public AProcedure2 getCurrentProcedure() {
		return currentProcedure;
	}

	/**
	 * Needs a connection and at least one new photo path; with no paths it dismisses any loading
	 * dialog and asks for a photo instead of compressing.
	 */
	public void handleUploadPhotosMenuEvent() {
		if (!NetWorkUtil.checkConnection(this)) {
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.network_not_available), this));
			return;
		}

		List<String> paths = currentCheckApplication.getNewSpotInfo().getFilePaths();
		if (ListUtil.isEmpty(paths)) {

			LoadingDialogUtil.dismiss();
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.photo_required), this));
		} else {
			LoadingDialogUtil.show(this, R.string.compressing_photos);
			ProjectService.getInstance().compressPhotos(paths, false);
		}
	}

	/**
	 * Called from onCreate and again on every photo rebuild. Section order follows the call order
	 * below, except that forms from getYaliji are added only when its request returns, so they can
	 * land after later sections.
	 */
	private void initUI() {
		Project project = HostApplication.getApplication().getCurrentProject();

		tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText(getScreenTitle());

		tvAction = findViewById(R.id.tv_action);

		// Shows the action only when the narrowed permission allows checking; the state check
		// below can still change this.
		if (permission.isCanCheck()) {
			tvAction.setText(R.string.submit);
			tvAction.setVisibility(View.VISIBLE);
		}

		layoutContentWrapper = findViewById(R.id.layout_content_wrapper);
		tvTakePhoto = findViewById(R.id.tv_camera);
		tvPassOrNot = findViewById(R.id.tv_pass_or_not);

		tvPassOrNot.setEnabled(permission.isCanCheck());
		// Photo taking starts enabled only while neither the procedure nor the project is
		// finished.
		tvTakePhoto.setEnabled(!currentProcedure.isFinished() && !project.isFinished());

		// This overrides the permission-based settings above. State "0" or "3" enables both
		// controls (the pass control only while report rights were not refused) and shows the
		// action; any other state disables them and hides it, whatever the permission says.
		checkstate=getIntent().getStringExtra("state");
		if (checkstate.equals("0")||checkstate.equals("3")){
			tvPassOrNot.setEnabled(canReportGX);
			tvTakePhoto.setEnabled(true);
			tvAction.setVisibility(View.VISIBLE);
		}else {
			tvPassOrNot.setEnabled(false);
			tvTakePhoto.setEnabled(false);
			tvAction.setVisibility(View.GONE);
		}

		loadCheckResult();
		loadPhotos();

		// Project types "5", "6", "7" or an empty type skip getYaliji, and with it every form
		// section, since loadForms is reached only through it.
		if (!TextUtils.isEmpty(project.getTypeid()) &&
				!project.getTypeid().equals("5") &&
				!project.getTypeid().equals("6") &&
				!project.getTypeid().equals("7")) {
			getYaliji();
		}

		// The title is "name-subtitle", so this tests the start of the procedure name.
		if(getScreenTitle().startsWith("PE管焊接")){
			loadDianrongHanji();
			loadRerongHanji();
		}
		loadCheckResults();

		loadOpinion();
	}

	private void loadDianrongHanji() {
		View view = new DianrongHanjiSectionView(this).inflate();
		layoutContentWrapper.addView(view);
	}

	private void loadRerongHanji() {
		View view = new RerongHanjiSectionView(this).inflate();
		layoutContentWrapper.addView(view);
	}

	/**
	 * Shows the neutral check label unless the current user's result has a non-blank checkOn, then
	 * pass or not pass from isPass. isOpinionRequired and prepareEventOpinion later read this
	 * label back.
	 */
	private void loadCheckResult() {
		int drawableId = R.drawable.three_function_check;
		int stringId = R.string.check;
		CheckResult result = getMyCheckResult();
		if (result != null && !StringUtil.isBlank(result.getCheckOn())) {
			drawableId = result.isPass() ? R.drawable.three_function_check_pass_green : R.drawable.three_function_check_not_pass_red;
			stringId = result.isPass() ? R.string.pass : R.string.not_pass;
		}

		setTextViewTopDrawable(tvPassOrNot, stringId, drawableId);
	}

	/**
	 * Builds one spot info from template groups whose gid is "0", copying each photo's url,
	 * filename, gid and canDel. If several groups match, the last one wins because setFiles
	 * replaces the list. With no templates an empty photo section is still added.
	 */
	private void loadPhotos() {
		ProcedureSpotInfo spotInfo = new ProcedureSpotInfo();

		if(!ListUtil.isEmpty(proGxTemplatePhotoDTOList)){
			for(int i=0;i<proGxTemplatePhotoDTOList.size();i++){
				if(proGxTemplatePhotoDTOList.get(i).getGid().equals("0")){
					List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO.PhotosDTO> mlist=proGxTemplatePhotoDTOList.get(i).getPhotos();
					List<SpotFile> mlist1s = new ArrayList<>();
					for(int j=0;j<mlist.size();j++){
						String url=mlist.get(j).getUrl();
						String name=mlist.get(j).getFilename();
						String gid= mlist.get(j).getGid();
						SpotFile spotFile=new SpotFile();
						spotFile.setPath(url);
						spotFile.setName(name);
						spotFile.setGid(gid);
						spotFile.setCanDel(mlist.get(j).getCanDel());
						mlist1s.add(spotFile);
					}
					spotInfo.setFiles(mlist1s);
				}
			}

		}
		View view = new PhotoSectionView(this, spotInfo, getString(R.string.photo1), true).inflate();
		layoutContentWrapper.addView(view);
	}

	/**
	 * Adds one section per form in the application's spot info, in list order; getYaliji may
	 * attach record lists to some forms before this runs.
	 */
	private void loadForms() {


		for (ProcedureForm form : forms) {
			View view = new ProcedureFeedbackFormSectionView(this, form, myComplexFieldListener, true, currentCheckApplication).inflate();
			layoutContentWrapper.addView(view);
		}

	}

	private void loadCheckResults() {
		View view = new ProcedureCheckInfoSectionView(this, currentCheckApplication).inflate();
		layoutContentWrapper.addView(view);
	}

	/**
	 * Prefills the comment from the first check result made by the current user, or none. The
	 * section is read-only when checking is not allowed.
	 */
	private void loadOpinion() {
		String opinion = null;

		List<CheckResult> results = currentCheckApplication.getCheckResults();
		User me = HostApplication.getApplication().getCurrentUser();
		for (CheckResult result : results) {
			if (me.getId().equals(result.getCheckBy().getId())) {
				opinion = result.getComment();
				break;
			}
		}
		View view = new ProcedureCheckOpinionSectionView(this, opinion, !permission.isCanCheck()).inflate();
		layoutContentWrapper.addView(view);
		// Rebound after each inflate because a rebuild removes the previous opinion view.
		etOpinion = findViewById(R.id.et_comments);
	}

	private void initDataSource() {
		upDataPos = getIntent().getIntExtra("upDataPos", -1);
		checkstate=getIntent().getStringExtra("state");
		// Unchecked cast of a serializable extra; may be null, which loadPhotos treats as empty.
		proGxTemplatePhotoDTOList = (List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO>) getIntent().getSerializableExtra("list");
		currentCheckApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
		forms = currentCheckApplication.getSpotInfo().getForms();

		currentProcedure = HostApplication.getApplication().getCurrentProcedure();

		// The permission object is then narrowed in place by updatePermission.
		permission = (ProcedurePermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);

		updatePermission();
	}

	private void updatePermission() {
		// Checking stays allowed only if it already was, the procedure is unfinished, the
		// application is not new and the current user's own result has state "0". Example: own
		// result in state "1" turns it off, which makes the opinion read-only.
		boolean can = permission.isCanCheck()
				&& !currentProcedure.isFinished()
				&& !currentCheckApplication.isNew() && isCheckedByCurrentUser();
		permission.setCanCheck(can);
	}

	private boolean isCheckedByCurrentUser() {
		CheckResult myCheckResult = getMyCheckResult();
		if (myCheckResult == null)
			return false;
		return myCheckResult.getState().equals("0");
	}

	/**
	 * Linear search by the checker's user id; returns the first match, or null when the user has
	 * no result.
	 */
	public CheckResult getMyCheckResult() {
		User me = HostApplication.getApplication().getCurrentUser();

		List<CheckResult> results = currentCheckApplication.getCheckResults();
		for (CheckResult result : results) {
			if (me.getId().equals(result.getCheckBy().getId())) {
				return result;
			}
		}

		return null;
	}

	private String getScreenTitle() {
		String procedureTitle = currentProcedure.getName();
		String subTitle;
		// Index 0 gets a fixed subtitle; other indexes are formatted into a template with the
		// Chinese locale, so index 2 yields "name-" followed by the template filled with 2.
		if (currentCheckApplication.getIndex() == 0)
			subTitle = getString(R.string.procedure_status_not_applied_check);
		else {
			subTitle = getString(R.string.procedure_check_application_title);
			subTitle = String.format(Locale.CHINA, subTitle, currentCheckApplication.getIndex());
		}
		String title = String.format("%s-%s", procedureTitle, subTitle);

		return title;
	}

	/**
	 * The view must already have a top drawable; its minimum width and height become the bounds of
	 * the new one, so swapped icons keep one size.
	 */
	private void setTextViewTopDrawable(TextView tv, int stringId, int drawableId) {
		Drawable drawableTop = tv.getCompoundDrawables()[1];
		int weight = drawableTop.getMinimumWidth();
		int height = drawableTop.getMinimumHeight();

		tv.setText(stringId);
		drawableTop = getResources().getDrawable(drawableId);
		drawableTop.setBounds(0, 0, weight, height);
		tv.setCompoundDrawables(null, drawableTop, null, null);
	}

	private SpotEventOpinion prepareEventOpinion() {
		User me = HostApplication.getApplication().getCurrentUser();
		// Counts as pass only when the label equals pass, so a neutral check label is sent as not
		// pass.
		boolean isPass = getString(R.string.pass).equalsIgnoreCase(tvPassOrNot.getText().toString());

		// Spaces are stripped from the opinion before it is sent.
		String opinionStr = com.z3app.android.util.StringUtil.removalSpace(etOpinion.getText().toString());
		SpotEventOpinion opinion = new SpotEventOpinion(String.valueOf(currentCheckApplication.getIndex()), me, opinionStr, isPass);

		return opinion;
	}

	private void gotoProcedureFormMultiFieldActivity(boolean add, ProcedureForm form, int position) {
		Intent intent = new Intent(getApplicationContext(), ProcedureFormMultiFieldActivity.class);
		intent.putExtra("INTENT_KEY_IS_NEW", add);
		intent.putExtra("INTENT_KEY_FORM", form);
		// The position is sent only when editing an existing field.
		if (!add)
			intent.putExtra("INTENT_KEY_SELECTED_POSITION", position);

		startActivity(intent);
	}

	private void handleUpdateProcedureStatusResultEvent(ResponseEvent event) {
		EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.submit_success), this));
		// Disables checking and hides the action before finishing.
		permission.setCanCheck(false);
		tvAction.setVisibility(View.GONE);
		finish();
	}

	private void handleDeleteImageEvent(ResponseEvent event) {
		EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, "删除成功", this));
	}

	/**
	 * Required while no decision is made yet (neutral check label), or when not pass has a blank
	 * opinion; pass never requires one.
	 */
	private boolean isOpinionRequired() {
		boolean isCheck = getString(R.string.check).equalsIgnoreCase(tvPassOrNot.getText().toString());
		if (isCheck)
			return true;

		boolean isPass = getString(R.string.pass).equalsIgnoreCase(tvPassOrNot.getText().toString());
		String opinion = etOpinion.getText().toString();

		return !isPass && com.z3app.android.util.StringUtil.isBlank(opinion);
	}

	/**
	 * The log entry is written before the upload starts; the upload result arrives later as
	 * PROCEDURE_UPDATE_CHECK_STATE_DONE.
	 */
	private void submitProdureUpdateInfo() {
		// 1. add operation log
		addOperLog();

		// 2. upload check opinion
		LoadingDialogUtil.show(this, R.string.procedure_uploading_check_opinion);

		Project project = HostApplication.getApplication().getCurrentProject();
		SpotEventOpinion opinion = prepareEventOpinion();
		ProjectService.getInstance().updateProcedureCheckState(project, currentProcedure, opinion);
	}

	private void addOperLog() {
		User me = HostApplication.getApplication().getCurrentUser();
		String bigType = getString(R.string.menu_name_procedure_management);
		String message = getString(R.string.operation_log_procedure_management_check);
		LogService.getInstance().addOperLog(me, bigType, message);
	}

	private boolean isTooLongDescription(String description) {
		// Up to 200 characters are accepted; the toast is addressed to MainActivity.
		if (description.length() > 200) {
			UIEvent event = new UIEvent(UIEventStatus.TOAST, getString(R.string.over_input_length), null);
			event.setTargetClass(MainActivity.class);
			EventBusUtil.post(event);
			return true;
		}
		return false;
	}

	public void onEventMainThread(UIEvent uiEvent) {
		switch (uiEvent.getId()) {
			case UIEventStatus.PROCEDURE_ADD:
				break;
		}
	}

	public void onEventMainThread(MenuEvent menuEvent) {
		int menuType = menuEvent.getId();
	}

	public void onEventMainThread(ResponseEvent event) {
		// Any failed response, whatever its id, only shows its message; successful ones dispatch
		// on id, and other ids are ignored.
		if (!event.isOK()) {
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, event.getMessage(), this));
			return;
		}

		switch (event.getId()) {
			case ResponseEventStatus.PROCEDURE_UPDATE_CHECK_STATE_DONE:
				handleUpdateProcedureStatusResultEvent(event);
				break;
			case ResponseEventStatus.PROCEDURE_DELETE_DESIGN_IMAGE:
				handleDeleteImageEvent(event);
				break;
		}
	}

	/**
	 * Errors are ignored, and this can only disable the pass control, never enable it. A later
	 * initUI rebuild keeps the pass control disabled once report rights were refused.
	 */
	private void checkHasSHPermission() {
		// Queries report rights by procedure id, user id and application index against the base
		// URL rather than the newer one.
		User user = HostApplication.getApplication().getCurrentUser();
		Observable<GXReportStateResponse> responseObservable =
				RetrofitUtil.getInstance()
						.getService(ApiService.class, Constants.BASEURL)
						.getGXReportState(currentProcedure.getId(), user.getId(),""+currentCheckApplication.getIndex());
		ObservableDecorator.decorate(responseObservable).subscribe(new SimpleSubscriber<GXReportStateResponse>() {
			@Override
			public void onHandleError(String message) {
			}

			@Override
			public void onNext(GXReportStateResponse response) {
				if (response.isSuccess()) {
					if (!response.isCanReportGX()) {
						canReportGX = false;
						tvPassOrNot.setEnabled(false);
					}
				}
			}
		});
	}

	/**
	 * 查询试压记录并加载表单
	 */
	private void getYaliji() {
		// 工程信息
		Project project = HostApplication.getApplication().getCurrentProject();

		// 工序质检申请信息
		ProcedureCheckApplication currentCheckApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
		// 工序
		AProcedure2 currentProcedure = HostApplication.getApplication().getCurrentProcedure();

		// 压力记录类型
		String rttype = "";
		// Only these four procedure names have a pressure record type; any other name loads the
		// stored forms at once, with no request.
		if ("管道强度试验".equals(currentProcedure.getName())) {
			rttype = "1";
		} else if ("管道气密性试验".equals(currentProcedure.getName())) {
			rttype = "2";
		} else if ("穿越前强度试验".equals(currentProcedure.getName())) {
			rttype = "3";
		} else if ("穿越前气密试验".equals(currentProcedure.getName())) {
			rttype = "4";
		} else {
			loadForms();
			return;
		}

		// 工序申请次数
		String gxNumber = "";
		// 报告结果
		String frState = "";
		// An application with id 0 and index 0 is treated as not yet submitted: it asks for one
		// past the last application's index, or 1 with none, and report state "0". Example: last
		// index 3 gives "4".
		if (currentCheckApplication.getId() == 0 && currentCheckApplication.getIndex() == 0) {
			List<ProcedureCheckApplication> applicationList = currentProcedure.getCheckApplications();

			gxNumber = currentCheckApplication.getIndex() + "";
			if (gxNumber.equals("0")) {
				int index = applicationList.isEmpty() ?
						1 :
						applicationList.get(applicationList.size() - 1).getIndex() + 1;
				gxNumber = index + "";
			}
			frState = "0";

		} else {
			// Maps application state to report state: -1 to 1, 0 or 3 to 2, 1 to 3, 2 to 4; any
			// other state leaves it empty.
			switch (currentCheckApplication.getState()) {
				case "-1":
					frState = "1";
					break;
				case "0":
				case "3":
					frState = "2";
					break;
				case "1":
					frState = "3";
					break;
				case "2":
					frState = "4";
					break;
			}
			gxNumber = currentCheckApplication.getIndex() + "";
		}

		// 调用接口
		Observable<GetSYGXBYRecordByConditionResponse> responseObservable =
				RetrofitUtil.getInstance()
						.getService(ApiService.class, Constants.BASEURL)
						.getSYGXBYRecordByCondition(project.getId(), gxNumber, frState, rttype);
		ObservableDecorator.decorate(responseObservable).subscribe(new SimpleSubscriber<GetSYGXBYRecordByConditionResponse>() {
			@Override
			public void onHandleError(String message) {

				// 如果获取表单失败，则加载以前存储的表单
				loadForms();

				Toast.makeText(ProcedureUpdateCheckApplicationStateActivity.this, "获取表单失败" + message, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onNext(GetSYGXBYRecordByConditionResponse response) {
				if (response.isSuccess()) {
					List<GetSYGXBYRecordByConditionResponse.Record> mlist = response.getRecordList();
					List<GetSYGXBYRecordByConditionResponse.Record> recordList = new ArrayList<>();

					// Only records flagged as old forms are kept, each marked checked and not
					// editable.
					if (mlist.size() > 0) {
						for (ProcedureForm form : forms) {
							if (!form.getTitle().equals("管道强度试验检查记录(自动)") && !form.getTitle().equals("管道气密性试验检查记录(自动)")
									&& !form.getTitle().equals("穿越管道强度试验检查记录(自动)") && !form.getTitle().equals("穿越管道气密性试验检查记录(自动)"))
								continue;

							for (GetSYGXBYRecordByConditionResponse.Record r : mlist) {
								// 老表单
								if (r.isOldForm()) {
									r.setCheck(true);
									r.setEnable(false);

									recordList.add(r);
								}
							}

						}

					}
					// Every automatic form gets the same list, empty when no old record came back,
					// replacing its previous list; other forms are left as they were.
					for (ProcedureForm form : forms) {
						if (!form.getTitle().equals("管道强度试验检查记录(自动)") && !form.getTitle().equals("管道气密性试验检查记录(自动)")
								&& !form.getTitle().equals("穿越管道强度试验检查记录(自动)") && !form.getTitle().equals("穿越管道气密性试验检查记录(自动)"))
							continue;

						form.setRecordList(recordList);
					}
				} else {
					// On failure the forms keep their stored records and are still loaded below.
					Toast.makeText(ProcedureUpdateCheckApplicationStateActivity.this, "获取表单失败", Toast.LENGTH_LONG).show();
				}

				// Forms are added only after the records are attached, so each section shows the
				// updated lists.
				loadForms();
			}
		});
	}
}

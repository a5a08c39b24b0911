/*
 * Screen for submitting a project check that rated the project as good. The project and check-list
 * model come from the intent, and the project's name, type and the current time are shown
 * read-only. The responsible-person field opens a dialog listing the people whose type matches the
 * sgdz1 string. Submitting needs at least one photo or video and a merit text. The form is
 * uploaded first, and its response id (doneId) and the shared uploadModel are then reused by the
 * photo-zip and video uploads before the screen closes on the photo-upload result.
 */
package com.zenbetia.xinao2.ui.projectCheck;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.adapter.ProjectCheckSgdzSelectorAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.CheckListEventModel;
import com.zenbetia.xinao2.model.business.CommonItemModel;
import com.zenbetia.xinao2.model.business.ProjectCheckPeopleModel;
import com.zenbetia.xinao2.model.business.ProjectCheckUploadModel;
import com.zenbetia.xinao2.network.response.FormDoneResponse;
import com.zenbetia.xinao2.service.ProjectCheckService;
import com.zenbetia.xinao2.service.ProjectService;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

public class ProjectCheckGoodActivity extends ABasePhotoOperationActivity {

	private SingleSpotInfo spotInfo;
	private User user; // 当前登陆用户
	private EditText etName; // 项目名称
	private EditText etType; // 项目类型
	private EditText etLeader; // 负责人

	private List<CommonItemModel> sgdzList;

	public static final String CHECK_LIST_MODEL = "checkListModel";
	public static final String PROJECT_EVENT_INFO = "projectEventInfo";

	private CheckListEventModel model;// 质检列表事件

	private ProjectCheckUploadModel uploadModel;
	private AlertDialog.Builder builder;
	private LinearLayout llSgdzList;
	private ListView lvSgdzSelector;
	private AlertDialog sgdzDialog;
	private int doneId;
	private Project project;
	private ProjectCheckSgdzSelectorAdapter sgdzSelectorAdapter;

	@Override
	public SingleSpotInfo getNewSpotInfo() {
		// The spot info is created lazily and then reused, so the file paths gathered by the photo
		// base class live on this one instance for the whole screen.
		if (spotInfo == null) {
			spotInfo = new SingleSpotInfo();
		}
		return spotInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_check_good);
		EventBusUtil.register(this);
		initDataSource();
		initUI();
	}

	@Override
	public void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	private void initUI() {
		((AutofitTextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText(R.string.project_check_good);
		TextView tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
		tvAction.setVisibility(View.VISIBLE);
		etName = findViewById(R.id.et_name);
		etType = findViewById(R.id.et_type);

		TextView tvDate = findViewById(R.id.tv_date);
		tvDate.setText(R.string.check_good_date);
		Button btnDate = findViewById(R.id.btn_date);

		TextView tvLeader = findViewById(R.id.tv_leader);
		tvLeader.setText(getString(R.string.zrr));

		btnDate.setText(DateUtil.getCurrentTime());
		btnDate.setEnabled(false);
		etLeader = findViewById(R.id.et_leader);

		// project comes from the intent and must be non-null here; its shift leader fills etLeader
		// first, and the loop below overwrites that when an entry is flagged.
		etType.setText(project.getType());
		etName.setText(project.getName());
		etLeader.setText(project.getPersonnelInfo().getShiGongDuiZhang());
		etType.setEnabled(false);
		etName.setEnabled(false);
		etLeader.setEnabled(false);
		LinearLayout llType = findViewById(R.id.ll_change_type);
		LinearLayout llDesc = findViewById(R.id.ll_change_desc);
		llType.setVisibility(View.GONE);
		llDesc.setVisibility(View.GONE);
		tvAction.setText(R.string.submit);

		// 默认显示已选中的施工队长
		if (null != sgdzList) {
			for (int i = 0; i < sgdzList.size(); i++) {
				CommonItemModel item = sgdzList.get(i);
				// Bit 2 of the state marks the preselected entry: initDataSource gives every
				// matching person state 1 and the first state 3, and 3 & 2 == 2, so the first
				// listed person's name is shown.
				if ((item.getState() & 2) == 2) {
					etLeader.setText(item.getName());
					break;
				}
			}
		}
		// The field is enabled again but, with no input type and no focus, a tap opens the
		// selector dialog instead of a keyboard.
		etLeader.setEnabled(true);

		etLeader.setInputType(InputType.TYPE_NULL);
		etLeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSgdzSelectorDialog();
			}
		});

		etLeader.setClickable(true);
		etLeader.setFocusable(false);

		// init the builder
		llSgdzList = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.check_type_dialog, null);
		lvSgdzSelector = llSgdzList.findViewById(R.id.lv_check);
		sgdzSelectorAdapter = new ProjectCheckSgdzSelectorAdapter(this);
		lvSgdzSelector.setAdapter(sgdzSelectorAdapter);
		sgdzSelectorAdapter.setData(sgdzList);
		sgdzSelectorAdapter.refresh();

		builder = new AlertDialog.Builder(this);
		sgdzDialog = builder.create();
		sgdzDialog.setView(llSgdzList);
	}

	private void initDataSource() {
		model = (CheckListEventModel) getIntent().getSerializableExtra(ProjectCheckGoodActivity.CHECK_LIST_MODEL);
		user = HostApplication.getApplication().getCurrentUser();
		project = (Project) getIntent().getSerializableExtra(PROJECT_EVENT_INFO);
		// model must be in the intent, or this call throws.
		List<ProjectCheckPeopleModel> mensInfo = model.getMensInfo();
		if (null == sgdzList) {
			sgdzList = new ArrayList<CommonItemModel>();
		}
		if (null != mensInfo) {
			// The list is rebuilt from mensInfo; when mensInfo is null it stays empty and no
			// leader is preselected. For people [A with type sgdz1, B with another type, C with
			// type sgdz1], the list is A (state 3) and C (state 1).
			sgdzList.clear();
			for (int i = 0; i < mensInfo.size(); i++) {
				ProjectCheckPeopleModel man = mensInfo.get(i);
				// Each person's type must be non-null, or the equals call throws.
				if (man.getType().equals(getString(R.string.sgdz1))) {
					CommonItemModel item = new CommonItemModel();
					item.setId(man.getUserid());
					item.setName(man.getUsername());
					item.setState(1);
					sgdzList.add(item);
				}
			}
			if (sgdzList.size() > 0) {
				sgdzList.get(0).setState(3);
			}
		}
	}

	/**
	 * on back button click
	 * 
	 * @param v
	 */
	public void onBackButtonClicked(View v) {
		finish();
	}

	/**
	 * on action button click
	 * 
	 * @param v
	 */
	public void onActionButtonClicked(View v) {

		List<String> paths = getNewSpotInfo().getFilePaths();
		getFilteredPhotos(paths);
		// Submission stops with a toast while the spot info holds no file paths.
		if (ListUtil.isEmpty(paths)) {
			Toast.makeText(this, getString(R.string.please_photo_or_video), Toast.LENGTH_SHORT).show();
			return;
		}

		// The merit text is read again from the same view when the upload model is filled.
		String description = ((EditText) findViewById(R.id.et_merit)).getText().toString();
		if (StringUtil.isEmpty(description)) {
			Toast.makeText(this, getString(R.string.merits_requred), Toast.LENGTH_SHORT).show();
			return;
		}

		// The loading dialog stays up until the form-upload response event arrives.
		LoadingDialogUtil.show(this, R.string.upload_form);
		uploadModel = new ProjectCheckUploadModel();
		initProjectCheckUplsodModel(uploadModel);
		ProjectService.getInstance().uploadProjectCheckForm(uploadModel);
	}

	@Override
	public void onEventMainThread(ResponseEvent event) {
		// Any failed response, whatever its id, only closes the loading dialog and stops here, so
		// it never reaches the base class handler.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			return;
		}
		switch (event.getId()) {
		case ResposeEventStatus.UploadFormDoneEvent:
			handelUploadFormDoneEvent(event);
			break;
		default:
			super.onEventMainThread(event);
			break;
		}

	}

	private int upid;
	private int isupPic = 0;


	/***
	 * 弹出施工队长选择对话框
	 */
	private void showSgdzSelectorDialog() {
		sgdzDialog.setTitle(getString(R.string.project_check_select_sgdz));
		// Not cancelable, so the dialog can only be closed with its two buttons.
		sgdzDialog.setCancelable(false);
		// 确定
		sgdzDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the first checked person is shown; with none checked, the field
						// keeps its text.
						List<CommonItemModel> men = sgdzSelectorAdapter.getChecked();
						if (men != null && men.size() > 0) {
							etLeader.setText(men.get(0).getName());
						}
					}
				});

		// 取消
		sgdzDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		// The adapter is given the same list again and refreshed, so it redraws before the dialog
		// opens.
		sgdzSelectorAdapter.setData(sgdzList);
		sgdzSelectorAdapter.refresh();
		sgdzDialog.show();
	}

	private List<CommonItemModel> getSelectedSgdz() {
		// The accepter sent to the server is taken from the adapter's checked entries, not from
		// the text shown in etLeader.
		return sgdzSelectorAdapter.getChecked();
	}

	/***
	 * 表单上传完成之后再上传照片
	 * 
	 * @param event
	 */
	private void handelUploadFormDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		// The form step's dialog is replaced by the photo-upload dialog.
		LoadingDialogUtil.show(this, getString(R.string.upload_photo));
		FormDoneResponse formDoneResponse = (FormDoneResponse) event.getData();
		List<String> paths = getNewSpotInfo().getFilePaths();
		List<String> photoPaths = getFilteredPhotos(paths);
		// The id returned for the saved form is kept for the later photo and video uploads.
		doneId = formDoneResponse.getData();
		if (ListUtil.isEmpty(photoPaths)) {
			// With no photos left after filtering, an OK UploadAllPhotosDone event is posted
			// directly, so the flow moves on as if a photo upload had finished.
			EventBusUtil.post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.OK, null));
		} else {
			com.zenbetia.xinao.service.ProjectService.getInstance().compressPhotos(photoPaths, true);
		}
	}

	
	@Override
	protected void handleCompressPhotosResultEvent(ResponseEvent event) {
		LoadingDialogUtil.show(this, R.string.uploading_photos);
		// The event data is the path of the compressed photo archive, which is uploaded against
		// doneId with the final argument 1; the video upload below passes 2.
		String xzipfile = (String) event.getData();
		ProjectCheckService.getInstance().uploadZGDataSource(uploadModel,xzipfile,doneId,1);
	}

	@Override
	protected void uploadVideos() {
		LoadingDialogUtil.show(this, R.string.uploading_video);
		// Uses the uploadModel and doneId set by the earlier form step, so it must only run after
		// that step.
		ProjectCheckService.getInstance().uplodProCheckApply(getCompressedVideoPath(),uploadModel,doneId,2);

	}

	@Override
	protected void handleUploadPhotosResultEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		// Reports success and closes the screen.
		Toast.makeText(this, this.getString(R.string.upload_success), Toast.LENGTH_SHORT)
				.show();
		finish();
	}
	
	private void initProjectCheckUplsodModel(ProjectCheckUploadModel uploadModel) {
		uploadModel.setProject(project);
		uploadModel.setUser(user);
		// The good flag is sent as "1", and the description comes from the same merit box checked
		// on submit.
		uploadModel.setIsgood("1");
		uploadModel.setDescription(((EditText) findViewById(R.id.et_merit)).getText().toString());
		List<CommonItemModel> sgdzs = getSelectedSgdz();
		// The accepter and its id are set only when someone is checked; otherwise they are left
		// unset on the model.
		if (null != sgdzs && sgdzs.size() > 0) {
			CommonItemModel sgdz = sgdzs.get(0);
			uploadModel.setAccepter(sgdz.getName());
			uploadModel.setAccepterid(sgdz.getId());
		}
	}
}

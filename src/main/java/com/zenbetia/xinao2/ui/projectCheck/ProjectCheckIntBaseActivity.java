/*
 * Base screen for starting a project check, with subclasses supplying the title. onCreate reads
 * the check list model and project from the launching intent, builds the form, and asks the check
 * service for change types, showing a loading dialog until the reply arrives. Replies come back
 * through the event bus into onEventMainThread, which routes them by id to handlers that store
 * change types, procedures or question descriptions. The user picks check types, then issue
 * descriptions taken from those types, which triggers a question-description request whose result
 * fills lvQuestion. The leader field is chosen from a people selector dialog, and the date button
 * from a slide date-time picker.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ImageGridAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.GetProcedureListResponse.GetProcedureListResponse;
import com.zenbetia.xinao.network.response.model.GetProcedureListResponse.Procedure;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.ui.common.photo.DefaultPhotoFragment;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.GridViewHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.adapter.ProjectCheckDialogAdapter;
import com.zenbetia.xinao2.adapter.ProjectCheckSgdzSelectorAdapter;
import com.zenbetia.xinao2.adapter.QuestionDescListAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.ActionSheetModel;
import com.zenbetia.xinao2.model.business.CheckListEventModel;
import com.zenbetia.xinao2.model.business.CommonItemModel;
import com.zenbetia.xinao2.model.business.ProjectCheckPeopleModel;
import com.zenbetia.xinao2.model.business.ProjectProcedureModel;
import com.zenbetia.xinao2.model.business.QuestionDescModel;
import com.zenbetia.xinao2.network.response.adapter.ProcedureFormData;
import com.zenbetia.xinao2.network.response.adapter.QuestionDescFormAdapter;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.ChangeTypeDetailInfo;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.GetChangeTypeResponse;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.GetQuestionDescResponse;
import com.zenbetia.xinao2.service.ProjectCheckService;
import com.slidedatetimepicker.SlideDateTimeListener;
import com.slidedatetimepicker.SlideDateTimePicker;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class ProjectCheckIntBaseActivity extends
		ABasePhotoOperationActivity {

	/**
	 * etLeader, etDescription, btnType, btnDate, lvQuestion, adapter, listModel, project and user
	 * are protected so subclasses can read the entered form values when they build their own
	 * requests.
	 */
	protected EditText etLeader, etDescription;
	protected Project project;
	private List<ProjectProcedureModel> mprocedures;
	protected Button btnType, btnDate;
	private Button btnDesc;
	/**
	 * All three positions start at -1, meaning nothing has been picked yet.
	 */
	protected int procePosition = -1, typePosition = -1, descPosition = -1;
	protected ListViewForScrollView lvQuestion;

	/**
	 * Holds the change-type list from the last confirmed type dialog, including each entry's
	 * selected flag; getDescriptionList reads those flags.
	 */
	public List<ActionSheetModel> types;
	public List<ActionSheetModel> descs;
	private String title;
	private ProjectCheckDialogAdapter dialogAdapter;
	private ProjectCheckSgdzSelectorAdapter sgdzSelectorAdapter;
	private AlertDialog.Builder builder;
	private AlertDialog dialog, sgdzDialog;
	private LinearLayout layout, llSgdzList;
	protected QuestionDescListAdapter adapter;
	protected CheckListEventModel listModel;
	private ListView lvCheck, lvSgdzSelector;
	/**
	 * Null until the change-type reply arrives, and the type button uses that null check to decide
	 * whether to ask again.
	 */
	private List<ChangeTypeDetailInfo> typeInfos;
	/**
	 * People offered in the leader selector. A state of 3 has bit 2 set and marks the preselected
	 * person; 1 marks the others.
	 */
	private List<CommonItemModel> sgdzList;
	private DefaultPhotoFragment fragmentPhoto;

	protected User user;
	/**
	 * Intent extra keys read in initData; the values must be Serializable.
	 */
	public final static String CHECK_LIST_MODEL = "checkListModel";
	public final static String PROJECT_EVENT_INFO = "projectEventInfo";

	private AutofitTextView tvTitle;

	@Override
	protected void onCreate(Bundle arg0) {
		// The subscriber is registered before the layout and the first request, so the change-type
		// reply sent from initUI cannot arrive unheard.
		super.onCreate(arg0);
		EventBusUtil.register(this);
		setContentView(R.layout.activity_project_check_init);
		// initData must run first because initUI reads project and sgdzList.
		initData();
		initUI();
	}

	public abstract int getTitleId();

	@Override
	protected boolean isSupportRecordingVideo() {
		return true;
	}

	@Override
	protected void onResume() {
		// Run each time the screen returns, so photos added in another screen show in the grid and
		// the grid height fits them.
		refreshGridPhoto();
		super.onResume();
	}

	public void onDestroy() {
		// These lists are static and shared, so clearing them here keeps one check's selections
		// out of the next screen.
		BitmapUtils.selectedPhotoPaths.clear();
		BitmapUtils.selectedPhotos.clear();
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(android.view.View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_type:
				// Without the change-type response there is nothing to list, so ask for it again.
				if (typeInfos == null) {
					initCheckEvent();
					break;
				}
				showTypeDialog(getTypeList(), 1);
				break;

			case R.id.btn_desc:
				if (ListUtil.isEmpty(types)) {
					ToastUtil.showShort(ProjectCheckIntBaseActivity.this,
							R.string.please_select_type);
					return;
				}

				// Descriptions are built from the types confirmed in the last type dialog, so the
				// type dialog must have been confirmed with OK first.
				List<ActionSheetModel> infos = getDescriptionList(0, types);
				showTypeDialog(infos, 2);
				break;

			case R.id.btn_date:
				showDatePicker();
				break;

			default:
				break;
			}

		}

	};

	private void initUI() {
		tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);

		lvQuestion = findViewById(R.id.lv_question_content);
		EditText etName = findViewById(R.id.et_name);
		EditText etType = findViewById(R.id.et_type);
		btnType = findViewById(R.id.btn_type);
		btnDesc = findViewById(R.id.btn_desc);
		etLeader = findViewById(R.id.et_leader);
		btnDate = findViewById(R.id.btn_date);
		etDescription = findViewById(R.id.et_description);
		tvTitle.setText(getTitleId());
		etName.setText(project.getName());
		etType.setText(project.getType());
		// This value is only a starting point; the loop below replaces it with the preselected
		// person when sgdzList has one.
		etLeader.setText(project.getPersonnelInfo().getShiGongDuiZhang());

		btnType.setOnClickListener(buttonClickListener);
		btnDesc.setOnClickListener(buttonClickListener);

		adapter = new QuestionDescListAdapter(ProjectCheckIntBaseActivity.this);
		lvQuestion.setAdapter(adapter);

		btnDate.setOnClickListener(buttonClickListener);

		layout = (LinearLayout) LayoutInflater.from(
				ProjectCheckIntBaseActivity.this).inflate(
				R.layout.check_type_dialog, null);
		lvCheck = layout.findViewById(R.id.lv_check);
		dialogAdapter = new ProjectCheckDialogAdapter(
				ProjectCheckIntBaseActivity.this);
		lvCheck.setAdapter(dialogAdapter);

		builder = new AlertDialog.Builder(ProjectCheckIntBaseActivity.this);

		// The builder is reused below for sgdzDialog; each create() returns a separate dialog, and
		// each gets its own inflated layout.
		dialog = builder.create();
		dialog.setView(layout);

		if (sgdzList != null) {
			for (int i = 0; i < sgdzList.size(); i++) {
				CommonItemModel item = sgdzList.get(i);
				// Only a state with bit 2 set counts. For states 3, 1, 1 the first person's name
				// is shown, because 3 & 2 == 2 while 1 & 2 == 0.
				if ((item.getState() & 2) == 2) {
					etLeader.setText(item.getName());
					break;
				}
			}
		}
		etLeader.setEnabled(true);
		// No input type and no focus, so tapping the field opens the selector dialog instead of a
		// keyboard.
		etLeader.setInputType(InputType.TYPE_NULL);
		etLeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showSgdzSelectorDialog();
			}
		});
		etLeader.setClickable(true);
		etLeader.setFocusable(false);

		llSgdzList = (LinearLayout) LayoutInflater.from(
				ProjectCheckIntBaseActivity.this).inflate(
				R.layout.check_type_dialog, null);
		lvSgdzSelector = llSgdzList.findViewById(R.id.lv_check);
		sgdzSelectorAdapter = new ProjectCheckSgdzSelectorAdapter(
				ProjectCheckIntBaseActivity.this);
		lvSgdzSelector.setAdapter(sgdzSelectorAdapter);
		sgdzSelectorAdapter.setData(sgdzList);
		sgdzSelectorAdapter.refresh();

		sgdzDialog = builder.create();
		sgdzDialog.setView(llSgdzList);

		initCheckEvent();
	}

	protected List<CommonItemModel> getSelectedSgdz() {
		// Returns whatever the selector adapter currently has checked, including a choice left
		// over from a cancelled dialog.
		return sgdzSelectorAdapter.getChecked();
	}

	/**
	 * 初始化检测事件
	 * 
	 */
	private void initCheckEvent() {
		// The loading dialog is dismissed either in handelGetChangeTypeDoneEvent or, on a failed
		// reply, in onEventMainThread.
		LoadingDialogUtil.show(ProjectCheckIntBaseActivity.this,
				R.string.getting_change_type);
		requestChangeTypeEvent();
	}

	protected void requestProcedure(User user, Project project) {
		// The reply arrives as GetProcedureListEvent and fills mprocedures through
		// handleGetProcedureList.
		ProjectService.getInstance().getProcedureList(user, project);
	}

	private void initData() {
		title = getString(R.string.please_select);
		listModel = (CheckListEventModel) getIntent().getSerializableExtra(
				CHECK_LIST_MODEL);
		project = (Project) getIntent().getSerializableExtra(PROJECT_EVENT_INFO);
		user = HostApplication.getApplication().getCurrentUser();
		// listModel must be present in the intent, or this call throws.
		List<ProjectCheckPeopleModel> mensInfo = listModel.getMensInfo();
		if (sgdzList == null) {

			sgdzList = new ArrayList<CommonItemModel>();
		}
		if (mensInfo != null) {
			// The list is rebuilt from scratch so repeated calls never add the same person twice.
			sgdzList.clear();
			for (int i = 0; i < mensInfo.size(); i++) {

				ProjectCheckPeopleModel man = mensInfo.get(i);
				// Only people whose type equals the sgdz1 string become selectable leaders.
				if (man.getType().equals(getString(R.string.sgdz1))) {

					CommonItemModel item = new CommonItemModel();
					item.setId(man.getUserid());
					item.setName(man.getUsername());
					item.setState(1);
					sgdzList.add(item);
				}

			}

			if (sgdzList.size() > 0) {
				// The first matching person gets state 3, which becomes the default leader in
				// initUI.
				sgdzList.get(0).setState(3);
			}
		}
	}

	protected List<ActionSheetModel> getTypeList() {
		List<ActionSheetModel> type = new ArrayList<ActionSheetModel>();
		// Requires typeInfos to be non-null, which the type-button handler checks. Only entries
		// with typelv 0 are top-level types, and new models are made on each call, so earlier
		// check marks are not carried over.
		for (ChangeTypeDetailInfo info : typeInfos) {
			if (info.getTypelv() == 0) {
				ActionSheetModel model = new ActionSheetModel();
				model.setContent(info.getDesccription());
				model.setGid(info.getGid());
				model.setPid(info.getPid());
				type.add(model);
			}
		}
		return type;
	}

	public List<ActionSheetModel> getDescriptionList(int gid,
			List<ActionSheetModel> infos) {
		List<ActionSheetModel> desc = new ArrayList<ActionSheetModel>();
		// A selected type's list index is matched against the 1-based pid. If types holds A, B, C
		// with only B selected (i = 1), every entry with pid 2 is returned, so the type list order
		// must follow the pid numbering.
		for (int i = 0; i < infos.size(); i++) {

			if (infos.get(i).isSelected()) {

				for (ChangeTypeDetailInfo info : typeInfos) {
					if (i + 1 == info.getPid()) {

						ActionSheetModel model = new ActionSheetModel();
						model.setContent(info.getDesccription());
						model.setGid(info.getGid());
						model.setPid(info.getPid());
						desc.add(model);
					}
				}

			}

		}

		return desc;
	}

	public List<ActionSheetModel> getProcedureList() {
		List<ActionSheetModel> proceInfos = new ArrayList<ActionSheetModel>();
		// mprocedures is null until handleGetProcedureList runs, and each gxid must be a decimal
		// integer string or parseInt throws NumberFormatException.
		for (int i = 0; i < mprocedures.size(); i++) {
			ProjectProcedureModel procedure = mprocedures.get(i);
			ActionSheetModel model = new ActionSheetModel();
			model.setGxid(Integer.parseInt(procedure.getGxid()));
			model.setContent(procedure.getName());
			proceInfos.add(model);
		}

		return proceInfos;
	}

	public void onSubmitButtonClicked(View v) {

	}

	public void onInitiateButtonClicked(View v) {

	}

	public void onBackButtonClicked(View v) {
		finish();
	}

	private void refreshGridPhoto() {
		// 控制拍照gridview高度
		fragmentPhoto = (DefaultPhotoFragment) this
				.getSupportFragmentManager().findFragmentById(
						R.id.fragment_photo);
		// The photo fragment must exist in the layout under fragment_photo, and its grid must use
		// an ImageGridAdapter, or the cast fails.
		GridView gridView = fragmentPhoto.getGridViewPhotos();
		GridViewHelper.setGridViewHeight(gridView);

		ImageGridAdapter myAdapter = (ImageGridAdapter) gridView.getAdapter();
		myAdapter.notifyDataSetChanged();
	}

	public void getQuestionDescription(List<ActionSheetModel> descs) {
		requestGetQuestionDesc(descs);
	}

	private void requestGetQuestionDesc(List<ActionSheetModel> descs) {
		// The check and the request both use the descs field, which the OK button of the
		// description dialog sets just before this is called.
		if (ListUtil.isEmpty(this.descs)) {
			Toast.makeText(ProjectCheckIntBaseActivity.this,
					getString(R.string.please_select_desc), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		ProjectCheckService.getInstance().getQuestionDescEvent(this.descs);
	}

	/**
	 * 适配选中的问题类型位置
	 * 
	 * @param types
	 * @return
	 */
	private List<Integer> adaptDescPosition(List<ActionSheetModel> types) {
		List<Integer> typePositions = new ArrayList<Integer>();

		// Collects the indexes of selected entries; if the entries at 0 and 2 are selected, the
		// result is [0, 2].
		for (int i = 0; i < types.size(); i++) {
			if (types.get(i).isSelected()) {
				typePositions.add(i);
			}

		}

		return typePositions;
	}

	// 模块 具体描述 选择

	private void showTypeDialog(List<ActionSheetModel> typeList, final int i) {
		// One dialog serves both pickers. Mode 1 lists check types and mode 2 lists issue
		// descriptions; the mode picks the title and decides which field the confirmed list goes
		// into.
		dialogAdapter.setDataSource(typeList);
		String title = null;
		switch (i) {
		case 1:
			title = getString(R.string.check_type);
			break;
		case 2:
			title = getString(R.string.spot_check_issue_type);
			break;
		default:
			break;
		}
		dialog.setTitle(title);
		dialog.setCancelable(false);
		// Buttons are set again on every show, so each listener captures the current mode.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (i == 1) {
							types = dialogAdapter.getDataSource();
							btnType.setText(getButtonText(types));
						} else if (i == 2) {
							// Confirming descriptions stores them, updates the button, and
							// immediately requests their question descriptions.
							descs = dialogAdapter.getDataSource();
							btnDesc.setText(getButtonText(descs));
							getQuestionDescription(descs);
						}

						dialog.dismiss();
					}
				});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel leaves types and descs unchanged and only replaces the layout and
						// lvCheck fields with a freshly inflated copy.
						layout = null;
						if (layout == null) {
							layout = (LinearLayout) LayoutInflater.from(
									ProjectCheckIntBaseActivity.this).inflate(
									R.layout.check_type_dialog, null);
							lvCheck = (ListView) layout
									.findViewById(R.id.lv_check);
						}
					}
				});
		dialog.show();
	}

	private void showSgdzSelectorDialog() {
		sgdzDialog.setTitle(getString(R.string.project_check_select_sgdz));
		sgdzDialog.setCancelable(false);
		sgdzDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						List<CommonItemModel> men = sgdzSelectorAdapter
								.getChecked();
						// Only the first checked person is shown, even if more than one is
						// checked.
						if (men != null && men.size() > 0) {
							etLeader.setText(men.get(0).getName());
						}
					}
				});
		sgdzDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		// The list is loaded again before each show so the adapter reflects the current sgdzList.
		sgdzSelectorAdapter.setData(sgdzList);
		sgdzSelectorAdapter.refresh();
		sgdzDialog.show();
	}

	/**
	 * 当dialog单项选择完毕后，button显示的文字
	 * 
	 * @param types
	 * @return
	 */
	private String getButtonText(List<ActionSheetModel> types) {
		String title = null;
		// Selected contents are joined with commas: with A and C selected the text is "A,C". If
		// nothing is selected, null is returned.
		for (ActionSheetModel type : types) {
			if (type.isSelected()) {
				if (title == null) {
					title = type.getContent();
				} else {

					title = title + "," + type.getContent();
				}
			}

		}

		return title;
	}

	private void handleGetQuestionDescDoneEvent(ResponseEvent event) {
		GetQuestionDescResponse response = (GetQuestionDescResponse) event
				.getData();
		List<QuestionDescModel> listInfo = QuestionDescFormAdapter
				.getInstance().adaptListInfo(response);
		// Replaces the whole list shown in lvQuestion with the converted reply.
		adapter.setDataSource(listInfo);
	}

	/**
	 * 选择日期时间
	 */
	protected void showDatePicker() {
		MySlideDateTimeListener listener = new MySlideDateTimeListener(btnDate);
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The earliest allowed time is exactly one day back from now, and the picker opens one
		// hour ahead. At 10:00 it opens at 11:00 today and allows times from 10:00 yesterday.
		calendar.add(Calendar.DATE, -1);
		Date beforeDate = calendar.getTime();

		Calendar current = Calendar.getInstance();
		current.setTime(date);
		current.add(Calendar.HOUR_OF_DAY, 1);

		new SlideDateTimePicker.Builder(getSupportFragmentManager())
				.setListener(listener).setInitialDate(current.getTime())
				.setMinDate(beforeDate).build().show();
	}

	private class MySlideDateTimeListener extends SlideDateTimeListener {
		/**
		 * The listener keeps the button it was built with and writes the formatted date-time onto
		 * it when the user confirms.
		 */
		Button btnDateTime;

		public MySlideDateTimeListener(Button btnDateTime) {
			this.btnDateTime = btnDateTime;
		}

		@Override
		public void onDateTimeSet(Date date) {
			String dateStr = DateUtil.getDateTime(date);
			btnDateTime.setText(dateStr);
		}
	}

	public void handleGetProcedureList(ResponseEvent event) {
		GetProcedureListResponse response = (GetProcedureListResponse) event
				.getData();
		List<Procedure> procedures = response.getProcedures();
		// Stores the converted procedures for getProcedureList.
		mprocedures = ProcedureFormData.getInstance().adapte(procedures);

	}

	private void requestChangeTypeEvent() {
		ProjectCheckService.getInstance().getChangeTypeEvent();
	}

	private void handelGetChangeTypeDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		GetChangeTypeResponse response = (GetChangeTypeResponse) event
				.getData();
		// Once typeInfos is set, the type button opens the type dialog instead of asking again.
		typeInfos = response.getTypeInfo();
	}

	@Override
	public void onEventMainThread(ResponseEvent event) {
		// Any failed reply closes the loading dialog and shows the server message, whichever
		// request it belonged to.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			return;
		}

		int id = event.getId();
		switch (id) {
		case ResponseEventStatus.GetProcedureListEvent:
			handleGetProcedureList(event);
			break;
		case ResposeEventStatus.GetChangeTyapeDoneEvent:
			handelGetChangeTypeDoneEvent(event);
			break;
		case ResposeEventStatus.GetQuestionDescDoneEvent:
			handleGetQuestionDescDoneEvent(event);
			break;
		default:
			// Ids this screen does not handle go to the photo base class.
			super.onEventMainThread(event);
			break;
		}
	}

}

/*
 * Lets the user raise a new issue against a check audit, or edit an existing one when an issue
 * comes in the launching intent, through a two-field form of issue type and description.
 * Submitting checks that both fields are filled and the description is at most 200 characters,
 * then asks for confirmation. With photos attached, the photos are compressed first and the
 * archive path arrives in handleCompressPhotosResultEvent, which sends the add or update request.
 * Without photos the request goes out at once with no archive. The upload result closes the
 * loading dialog, posts a done message and finishes the screen, and whether mIssue is null decides
 * add versus update throughout.
 */
package com.zenbetia.xinao.ui.spotCheck;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.TypeSelection;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.checkAudit.CheckAudit;
import com.zenbetia.xinao.model.business.checkAudit.CheckAuditIssue;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class NewCheckAuditIssueActivity extends ABasePhotoOperationActivity {
	public static final String INTENT_KEY_CHECK_AUDIT = "INTENT_KEY_CHECK_AUDIT";
	public static final String INTENT_KEY_PROJECT = "INTENT_KEY_PROJECT";
	public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
	public static final String INTENT_KEY_ISSUE = "INTENT_KEY_ISSUE";

	private CheckAudit checkAudit;
	private Project project;
	private List<SimpleFormField2<TypeSelection>> fields;
	private FormFieldsAdapter2<TypeSelection> adapter;
	private ListView lvFields;
	private TextView tvTitle;
	private TextView btnAction;
	/**
	 * Issue being edited, read from INTENT_KEY_ISSUE; null means a new issue is being created, and
	 * every add/update branch here keys off it.
	 */
	private CheckAuditIssue mIssue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_check_audit_issue);
		// Registration is paired with the unregister in onDestroy so response events reach this
		// screen only while it exists.
		EventBusUtil.register(this);
		// Must run before initUI, because configContentFields reads mIssue to prefill the form
		// when editing.
		initDataSource();
		initUI();
	}

	@Override
	public void onDestroy() {
		BitmapUtils.clear();
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	@Override
	public SingleSpotInfo getNewSpotInfo() {
		// Created lazily to hold the attached photo paths; a successful upload resets it to null,
		// so the next call starts with no photos.
		if (newSpotInfo == null)
			newSpotInfo = new SingleSpotInfo();

		return newSpotInfo;
	}

	@Override
	protected void handleCompressPhotosResultEvent(ResponseEvent event) {
		// Reached only after addIssue or updateIssue started compression; the event data is the
		// compressed archive path, and the issue is rebuilt here from the current form values.
		LoadingDialogUtil.updateMessage(R.string.spot_check_uploading_issue);
		String zipFilePath = (String) event.getData();

		CheckAuditIssue issue;
		if (mIssue == null) {
			issue = prepareNewIssue();
			WorkingSpotService.getInstance().addCheckAuditIssue(issue,
					zipFilePath);
		} else {
			issue = prepareUpdatedIssue();
			WorkingSpotService.getInstance().updateCheckAuditIssue(issue,
					zipFilePath);
		}

	}

	@Override
	protected void handleUploadPhotosResultEvent(ResponseEvent event) {
		BitmapUtils.clear();
		String msg;
		if (event.isOK()) {
			msg = getString(R.string.upload_success);
			// On failure the photo info is kept, though the screen still finishes below.
			newSpotInfo = null;
		} else {
			msg = event.getMessage();
		}
		LoadingDialogUtil.dismiss();
		// The result message is posted and the activity closes whether the upload succeeded or
		// failed.
		EventBusUtil.post(new UIEvent(UIEventStatus.UPLOAD_ALL_DONE, msg,
				this));
		finish();
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	public void onActionButtonClicked(View view) {
		// Any blank field, type or description, blocks submission with a toast.
		if (isFieldEmpty()) {
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
					getString(R.string.all_fields_required), this));
			return;
		}

		String desc = getFieldAttribute("ATTR_COMMENT");
		// isTooLongDescription shows its own toast, so nothing more is needed before returning.
		if (isTooLongDescription(desc))
			return;

		String title = getString(R.string.dialog_title_prompt);
		String msg = getString(R.string.spot_check_dialog_prompt_confirm_submit);
		CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg,
				dialogListener, CustomAlertDialog.DialogStyle.YESNO);
		dialog.setPositiveButtonTitle(getString(R.string.cancel));
		dialog.setNegativeButtonTitle(getString(R.string.ok));
		dialog.show();
	}

	// The positive button is labelled "cancel", so false means the user confirmed.
	private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {
		@Override
		public void back(boolean cancelled) {
			if (!cancelled)
				if (mIssue == null) {
					// The operation log is written as soon as the request starts, before its
					// outcome is known.
					addIssue();
					addOperLog(true);
				} else {
					updateIssue();
					addOperLog(false);
				}
		}
	};

	private void initUI() {
		tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText(R.string.spot_check_new_issue_title);
		btnAction = findViewById(R.id.tv_action);
		btnAction.setText(R.string.submit);
		btnAction.setVisibility(View.VISIBLE);

		lvFields = findViewById(R.id.lv_fields);
		adapter = new FormFieldsAdapter2<TypeSelection>(this);
		// Fills fields, which must exist before being handed to the adapter.
		configContentFields();
		adapter.setList(fields);
		lvFields.setAdapter(adapter);
	}

	private void initDataSource() {
		checkAudit = (CheckAudit) getIntent().getSerializableExtra(
				INTENT_KEY_CHECK_AUDIT);
		project = (Project) getIntent().getSerializableExtra(INTENT_KEY_PROJECT);
		// Stores the project as the application's current project for other screens that read it
		// from there.
		HostApplication.getApplication().setCurrentProject(project);
		mIssue = (CheckAuditIssue) getIntent().getSerializableExtra(
				INTENT_KEY_ISSUE);
	}

	private void configContentFields() {
		fields = new ArrayList<SimpleFormField2<TypeSelection>>();

		// Type field offers the options from getTypeSelections and shows the stored type when
		// editing; the description field below is free text.
		SimpleFormField2<TypeSelection> field = new SimpleFormField2<TypeSelection>();
		String key = getString(R.string.spot_check_issue_type);
		field.setName(key);
		field.setType("select");
		field.setAttribute("ATTR_TYPE");
		field.setDefaultValues(getTypeSelections());
		if (mIssue != null)
			field.setValue(mIssue.getType());
		fields.add(field);

		field = new SimpleFormField2<TypeSelection>();
		key = getString(R.string.spot_check_issue_desc);
		field.setName(key);
		field.setType("huge_text");
		field.setAttribute("ATTR_COMMENT");
		if (mIssue != null)
			field.setValue(mIssue.getDescription());
		fields.add(field);
	}

	private List<MultiSelectionItem<TypeSelection>> getTypeSelections() {
		// Options come from the event types registered under "pro_cost_audit_problem", each
		// labelled by its type name.
		List<TypeSelection> suggestionTypes = ServiceKeys.EventTypes.getTypes(this,
				"pro_cost_audit_problem");
		List<MultiSelectionItem<TypeSelection>> types = new ArrayList<MultiSelectionItem<TypeSelection>>();
		for (TypeSelection suggestionType : suggestionTypes) {
			MultiSelectionItem<TypeSelection> type = new MultiSelectionItem<TypeSelection>(
					suggestionType.getName(), suggestionType);
			types.add(type);
		}
		return types;
	}

	private boolean isFieldEmpty() {
		for (SimpleFormField2<TypeSelection> field : fields) {
			// Returns true on the first blank value, so one empty field is enough.
			if (StringUtil.isBlank(field.getValue()))
				return true;
		}
		return false;
	}

	private String getFieldAttribute(String attribute) {
		// Returns the first field whose attribute matches, or "" when none does.
		for (SimpleFormField2<TypeSelection> field : fields) {
			if (attribute.equals(field.getAttribute()))
				return field.getValue();
		}
		return "";
	}

	/**
	 * A new issue carries check id, project id, type index, description, device "M" and the
	 * current user as raiser; the update version below sends the existing issue id instead of
	 * project and raiser.
	 */
	private CheckAuditIssue prepareNewIssue() {
		CheckAuditIssue issue = new CheckAuditIssue();
		issue.setCheckId(checkAudit.getId());
		issue.setProjectId(project.getId());
		issue.setType(getTypeId());
		issue.setDescription(getFieldAttribute("ATTR_COMMENT"));
		issue.setFromDevice("M");
		issue.setRaisedBy(HostApplication.getApplication().getCurrentUser());
		return issue;
	}

	private CheckAuditIssue prepareUpdatedIssue() {
		CheckAuditIssue issue = new CheckAuditIssue();
		issue.setCheckId(checkAudit.getId());
		issue.setId(mIssue.getId());
		issue.setType(getTypeId());
		issue.setDescription(getFieldAttribute("ATTR_COMMENT"));
		issue.setFromDevice("M");
		return issue;
	}

	private String getTypeId() {
		// Maps the selected type name back to its index by rebuilding the options; if the field
		// holds a name matching a type whose index is "3", "3" is returned, and with no match the
		// default "0" is sent.
		String index = "0";
		String selectedType = getFieldAttribute("ATTR_TYPE");
		List<MultiSelectionItem<TypeSelection>> types = getTypeSelections();
		for (MultiSelectionItem<TypeSelection> type : types) {
			if (selectedType.equals(type.getObject().getName())) {
				index = type.getObject().getIndex();
				break;
			}
		}
		return index;
	}
	
	private boolean isTooLongDescription(String desc) {
		// Limit is 200 characters: a 201-character description is rejected, a 200-character one
		// passes.
		if(desc.length() > 200) {
			UIEvent event = new UIEvent(UIEventStatus.TOAST,
					getString(R.string.over_input_length), null);
			// The toast is posted with no source object and directed at MainActivity.
			event.setTargetClass(MainActivity.class);
			EventBusUtil.post(event);
			return true;
		}
		return false;
	}

	@Override
	public void onEventMainThread(ResponseEvent event) {
		// Any failed response closes the loading dialog and shows its message here; successful
		// ones fall through to the superclass, since the switch has only a default branch.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			return;
		}

		int id = event.getId();
		switch (id) {

		default:
			super.onEventMainThread(event);
			break;
		}
	}
	
	private void addOperLog(boolean isNew) {
		User user = HostApplication.getApplication().getCurrentUser();
		String bigType = getString(R.string.menu_name_check_audit);
		String memo;
		// Same category for both cases; only the memo distinguishes a new issue from an update.
		if (isNew) { 
			memo = getString(R.string.operation_log_check_audit_submit_new_issue);
		} else {
			memo = getString(R.string.operation_log_check_audit_update_issue);
		}
		LogService.getInstance().addOperLog(user, bigType, memo);
	}

	private void addIssue() {
		CheckAuditIssue issue = prepareNewIssue();
		// With photos, compression starts and the issue built above is not sent;
		// handleCompressPhotosResultEvent builds and sends it once the archive is ready. Without
		// photos it is sent now with a null archive.
		List<String> filePaths = getNewSpotInfo().getFilePaths();
		if (!ListUtil.isEmpty(filePaths)) {
			LoadingDialogUtil.show(this, R.string.compressing_photos);
			ProjectService.getInstance().compressPhotos(filePaths, true);
		} else {
			LoadingDialogUtil.show(this, R.string.spot_check_uploading_issue);
			WorkingSpotService.getInstance().addCheckAuditIssue(issue, null);
		}
	}

	private void updateIssue() {
		CheckAuditIssue issue = prepareUpdatedIssue();
		// Same flow as addIssue, but ending in an update request.
		List<String> filePaths = getNewSpotInfo().getFilePaths();
		if (!ListUtil.isEmpty(filePaths)) {
			LoadingDialogUtil.show(this, R.string.compressing_photos);
			ProjectService.getInstance().compressPhotos(filePaths, true);
		} else {
			LoadingDialogUtil.show(this, R.string.spot_check_uploading_issue);
			WorkingSpotService.getInstance().updateCheckAuditIssue(issue, null);
		}
	}
}

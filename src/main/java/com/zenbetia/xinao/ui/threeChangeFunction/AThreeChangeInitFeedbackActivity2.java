/*
 * Provides the shared screen for starting or answering an event record. Subclasses supply the
 * title, the description heading, the form fields, the event type and the intent key of the info
 * container. onCreate registers with the event bus, then initDataSource loads the project, the
 * permission and either the passed-in event or a new one raised by the current user, and then
 * initUI binds the views. initListField builds the field list, and getDescription, getType,
 * getRequiredTime and getInvolvedUsers read the entered values back. Upload results are forwarded
 * through the event bus, and the photo grid is re-measured on resume and on photo-refresh events.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter;
import com.zenbetia.xinao.adapter.ImageGridRightDeleteAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.digitalsupervisor.TurnWTZGModel;
import com.zenbetia.xinao.ui.qualityChange.QualityChangeInitActivity;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.GridViewHelper;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AThreeChangeInitFeedbackActivity2 extends PrivateBasePhotoOperationActivity_AutoUpload {
	/**
	 * Intent extra key under which the caller passes the permission object that initDataSource
	 * reads.
	 */
	public static final String INTENT_KEY_USER_EVENT_PERMISSION = "INTENT_KEY_USER_EVENT_PERMISSION";

	/**
	 * Either taken from the passed info container or newly built by initSpotEvent; getNewSpotInfo
	 * reads from it, so it must be set before the photo base class asks for spot info.
	 */
	protected ThreeChangeEvent currentEvent;
	protected TextView tvTitle;
	protected ListViewForScrollView lvFields;
	protected TextView tvDescription;
	protected EditText etDescription;
	protected Button btnSubmit;

	protected ThreeChangeEventPermission permission;
	protected List<SimpleFormField> formFields;
	protected FormFieldsAdapter adapter;
	protected Project project;

	protected List<String> types;

	/**
	 * Handed to the field adapter only when non-empty; chosenAttendees is what getInvolvedUsers
	 * returns.
	 */
	protected List<User> attendees;
	protected List<User> chosenAttendees;

	protected ThreeChangeEventInfoContainer infoContainer;
	protected WithIdPhotoFragment fragmentPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; without it onEventMainThread receives nothing.
		EventBusUtil.register(this);

		setContentView(R.layout.activity_three_change_init_detail2);
		// getNewSpotInfo depends on currentEvent, which is assigned here.
		initDataSource();
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-measures and redraws the photo grid each time the screen returns to the foreground,
		// so it matches the current photo list.
		refreshGridPhoto();
	}

	@Override
	public void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	@Override
	public SingleSpotInfo getNewSpotInfo() {
		return currentEvent.getNewSpotInfo();
	}

	/**
	 * 点击返回键触发
	 * 
	 * @param v
	 */
	@Override
	public void onBackButtonClicked(View v) {
		finish();
	}

	@Override
	protected void handleUploadPhotosResultEvent(ResponseEvent event) {
		// Results are forwarded only when the intent carries a turnWTZGModel. In that case the URL
		// of each uploaded file stored under fragmentTag is collected and posted with the model,
		// whose wtzg id has been set first.
		TurnWTZGModel turnWTZGModel = (TurnWTZGModel) getIntent()
				.getSerializableExtra("turnWTZGModel");
		if (turnWTZGModel != null) {
			UIEvent uiEvent = new UIEvent(
					R.id.event_refresh_spot_files_success,
					turnWTZGModel.getTag());
			String wtzgid = ((QualityChangeInitActivity) (this))
					.getWtzgID();
			turnWTZGModel.getConfigBean().setWtzgid(wtzgid);
			List<String> filePaths = new ArrayList<String>();
			List<NewSysFile> remoteFiles = fileMap.get(fragmentTag);
			for (NewSysFile netFile : remoteFiles) {
				filePaths.add(netFile.getUrl());
			}
			uiEvent.setData(filePaths);
			uiEvent.setData2(turnWTZGModel);
			EventBusUtil.post(uiEvent);
		}
		// Runs whether or not a result was forwarded.
		BitmapUtils.clear();
	}

	/**
	 * Fills the field and locks it so the form shows the value without letting the user edit it.
	 */
	protected void setFormFieldValue(SimpleFormField field, String value) {
		field.setValue(value);
		field.setReadOnly(true);
	}

	protected abstract int getTitleTextId();

	protected abstract int getDescriptionSectionTitle();

	protected abstract void configContentFields(List<SimpleFormField> fields);

	protected abstract int getEventType();

	protected abstract String getInfoContainerIntentKey();

	protected void initListField() {
		adapter = new FormFieldsAdapter(this);

		if (!ListUtil.isEmpty(attendees)) {
			adapter.setAttendees(attendees);
		}
		 // A new list is built on each call, so any earlier configuration is dropped. Subclasses
		 // fill it through configContentFields before the adapter receives it.
		 formFields=new ArrayList<SimpleFormField>();
		 configContentFields(formFields);
		adapter.setList(formFields);

		lvFields.setAdapter(adapter);
	}
 
	protected String getDescription() {
		return etDescription.getText().toString();
	}

	protected String getRequiredTime() {
		// Yields "" when no field carries this attribute.
		return getFieldAttribute("ATTR_DATE_TIME");
	}

	protected String getType() {
		return getFieldAttribute("ATTR_TYPE");
	}

	protected List<User> getInvolvedUsers() {
		// Returns a fresh empty list instead of null when nothing is chosen. Otherwise it returns
		// the field's own list instance, so a caller's changes affect this activity's state.
		List<User> chosenAttendees = new ArrayList<User>();
		if (!ListUtil.isEmpty(this.chosenAttendees)) {
			chosenAttendees = this.chosenAttendees;
		}

		return chosenAttendees;
	}

	private void initDataSource() {
		project = HostApplication.getApplication().getCurrentProject();
		permission = (ThreeChangeEventPermission) this.getIntent()
				.getSerializableExtra(INTENT_KEY_USER_EVENT_PERMISSION);

		infoContainer = (ThreeChangeEventInfoContainer) this.getIntent().getSerializableExtra(
				getInfoContainerIntentKey());

		// Falls back to a new event when the container is absent or holds no event.
		if (infoContainer != null && infoContainer.getEvent() != null) {
			currentEvent = infoContainer.getEvent();
		} else {
			initSpotEvent();
		}
	}

	private void initUI() {
		tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText(getTitleTextId());

		lvFields = findViewById(R.id.lv_fields);

		tvDescription = findViewById(R.id.tv_description);
		tvDescription.setText(getDescriptionSectionTitle());
		etDescription = findViewById(R.id.et_description);

		btnSubmit = findViewById(R.id.btn_submit);

	}

	private void initSpotEvent() {
		currentEvent = new ThreeChangeEvent();
		currentEvent.setRaisedBy(HostApplication.getApplication().getCurrentUser());
		currentEvent.setProject(HostApplication.getApplication().getCurrentProject());

	}

	private String getFieldAttribute(String attribute) {
		// formFields is assigned only in initListField, which must run first. The first field with
		// a matching attribute wins, so duplicate attributes after it are ignored.
		for (SimpleFormField field : formFields) {
			if (attribute.equals(field.getAttribute())) {
				return field.getValue();
			}
		}
		return "";
	}

	/**
	 * 刷新gridview显示
	 */
	private void refreshGridPhoto() {
		// Looks the fragment up again on each call and caches it in fragmentPhoto. The grid height
		// is set through GridViewHelper before the adapter is told to redraw.
		fragmentPhoto = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentById(
				R.id.fragment_photo);
		GridView gridView = fragmentPhoto.getGridViewPhotos();
		GridViewHelper.setGridViewHeight(gridView);
		ImageGridRightDeleteAdapter myAdapter = (ImageGridRightDeleteAdapter) gridView
				.getAdapter();
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onEventMainThread(UIEvent event) {
		int uiID = event.getId();
		switch (uiID) {
		case R.id.event_restart_activity:
			// The toast shows only when the event targets this instance and carries a non-empty
			// message.
			if (event.isForTarget(this) && !TextUtils.isEmpty(event.getMessage()))
				ToastUtil.showShort(this, event.getMessage());
			break;
		case R.id.event_refresh_photo_success:
			refreshGridPhoto();
			break;
		default:
			// Any other event id is handled by the base photo activity.
			super.onEventMainThread(event);
			break;
		}
	}

}

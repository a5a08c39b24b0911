/*
 * Sets up the quality-change start screen on top of AThreeChangeInitActivity2, supplying titles,
 * table names, a submit URL and the form layout through overridden hooks. On create it asks the
 * working-spot service for the users who hold the roles for the current project. The chosen
 * responsible people come back through onActivityResult and are written into the form field whose
 * attribute is ATTR_PEOPLE. That attribute string ties configContentFields to
 * setAttendeesFormFieldValue, so both must change together.
 */
package com.zenbetia.xinao.ui.qualityChange;

import android.content.Intent;
import android.os.Bundle;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.adapter.ChooseListPinyinAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeInitActivity2;
import com.zenbetia.xinao.util.LoadingDialogUtil;

import java.util.List;

public class QualityChangeInitActivity extends AThreeChangeInitActivity2 {

	private String wtzgID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The attendee request is issued after super.onCreate has registered this screen on the
		// event bus, so its answer, which builds the form, is not lost.
		getAttendees();
		// Set after super.onCreate returns, so any code in the base class's own onCreate still
		// sees path1's earlier value.
		path1 = "gc/wtzg";
	}

	@Override
	public SingleSpotInfo getNewSpotInfo(String plotId) {
		// Created on the first call and reused on later ones; plotId has no effect on the result.
		if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
		return newSpotInfo;
	}
	
	@Override
	protected boolean isSupportRecordingVideo() {
	    return true;
	}

	@Override
	public void onDestroy() {
		// Clears the checkbox state the adapter holds at class level, not per instance, before the
		// base teardown runs.
		ChooseListPinyinAdapter.setCheckBoxStates(null);
		super.onDestroy();
	}

	public String getWtzgID() {
		return wtzgID;
	}

	public void setWtzgID(String wtzgID) {
		this.wtzgID = wtzgID;
	}

	@Override
	protected int getTitleTextId() {
		return R.string.quality_change_title_init;
	}

	@Override
	protected int getEventType() {
		return 3;
	}

	@Override
	protected int getDescriptionSectionTitle() {
		return R.string.quality_change_change_reason;
	}

	@Override
	protected int getRequestEventTypeMessage() {
		return R.string.three_change_function_getting_types;

	}

	@Override
	protected String getEventTypeTableName() {
		return "pro_zlzg";
	}

	@Override
	protected String getEventTypeColumnName() {
		return "type";
	}

	@Override
	protected String getInfoContainerIntentKey() {
		return "INTENT_KEY_INFO_CONTAINER";
	}

	@Override
	protected void configContentFields(List<SimpleFormField> formFields) {
		// Five fields are added in this order: project name and project type as optional text,
		// then the required change type, deadline and responsible people.
		SimpleFormField field = new SimpleFormField();
		field.setName(getString(R.string.project_name));
		field.setType("text");
		field.setAttribute("text");
		// project must already be non-null when this runs, or project.getName() throws.
		setFormFieldValue(field, project.getName());
		field.setRequired(false);
		formFields.add(field);

		field = new SimpleFormField();
		field.setName(getString(R.string.project_type));
		field.setType("text");
		field.setAttribute("text");
		setFormFieldValue(field, project.getType());
		field.setRequired(false);
		formFields.add(field);

		field = new SimpleFormField();
		field.setName(getString(R.string.quality_change_change_type));
		field.setType("select");
		// The select's options are passed as one concatenated string through the default value.
		field.setDefaultValue(getConcatenatedTypes());
		field.setAttribute("ATTR_TYPE");
		field.setReadOnly(false);
		field.setRequired(true);
		formFields.add(field);

		field = new SimpleFormField();
		field.setName(getString(R.string.quality_change_final_change_time));
		field.setType("date");
		field.setAttribute("ATTR_DATE_TIME");
		field.setReadOnly(false);
		field.setRequired(true);
		// Lets the date field take a time of day as well as a date.
		field.setTimeEnable(true);
		formFields.add(field);

		field = new SimpleFormField();
		field.setName(getString(R.string.quality_change_responsible_people));
		field.setType("multi_select");
		// setAttendeesFormFieldValue finds this field by this exact attribute string.
		field.setAttribute("ATTR_PEOPLE");
		field.setReadOnly(false);
		field.setRequired(true);
		formFields.add(field);
	}

	@Override
	protected int getInitMessage() {
		return R.string.quality_change_uploading_request;
	}

	@Override
	protected String getInitEventUrl() {
		return ServiceUrlManager.getSubmitQualityChangeoInitRequestUrl();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// attendee selection result
		case 1:
			if (RESULT_OK == resultCode) {

				// The display text goes into the form field, while the chosen list is kept in
				// chosenAttendees. The adapter is then refreshed so the list shows the new value.
				String returnAttendees = data
						.getStringExtra("INTENT_KEY_ATTENDEE_RESULT_DATA");
				chosenAttendees = (List) data.getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
				setAttendeesFormFieldValue(returnAttendees);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			// Every other request code is handled by the base class.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	protected PrivateBasePhotoOperationFragment getCurrentFragment(String tag) {
		PrivateBasePhotoOperationFragment currentFragment = (PrivateBasePhotoOperationFragment) getSupportFragmentManager()
				.findFragmentByTag(tag);
		return currentFragment;
	}
	
	private void getAttendees() {
		LoadingDialogUtil.updateMessage(R.string.getting_attendees);
		// Requires a current project in HostApplication; a null project would throw at getId().
		Project currentWorkingProject = HostApplication.getApplication()
				.getCurrentProject();
		// The role list is looked up from the fixed key that getRolesKey returns.
		String roles = ServiceKeys.OperationRoles.getRoles(getRolesKey());
		// The call returns nothing here; the user list is delivered separately.
		WorkingSpotService.getInstance().getUsersByRolesAndProject(roles,currentWorkingProject.getId());

	}
	
	private String getRolesKey() {
		return "zlzg_finish";
	}
	
	private void setAttendeesFormFieldValue(String attendees) {
		// Every field with the ATTR_PEOPLE attribute is updated. If no such field exists, the
		// value is dropped without notice.
		for (int i = 0; i < formFields.size(); i++) {
			if ("ATTR_PEOPLE".equals(formFields.get(i)
					.getAttribute())) {
				formFields.get(i).setValue(attendees);
			}
		}
	}
	
}

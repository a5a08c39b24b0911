/*
 * Runs the screen for filing a new design alteration request, built on the shared init page. It
 * adds project name and type fields plus an editable, required change-type select whose options
 * come from the base class's fetched types. It enables video and names the submit URL and progress
 * messages.
 */
package com.zenbetia.xinao.ui.designAlteration;

import android.os.Bundle;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeInitActivity;

import java.util.List;

public class DesignAlterationInitActivity extends AThreeChangeInitActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initListField runs before path1 is assigned, so any code in it that reads path1 still
		// sees its earlier value.
		initListField();
		path1 = "gc/sjrw" ;
	}

	@Override
	protected boolean isSupportRecordingVideo() {
		return true;
	}

	@Override
	protected int getTitleTextId() {
		return R.string.design_alteration_init_title;
	}

	@Override
	protected int getEventType() {
		return 1;
	}

	@Override
	protected int getDescriptionSectionTitle() {
		return R.string.design_alteration_reason;
	}

	@Override
	protected int getRequestEventTypeMessage() {
		return R.string.three_change_function_getting_types;
	}

	@Override
	protected String getEventTypeTableName() {
		// This table name and the column name below are handed to the base class for the
		// change-type request whose progress message is given above.
		return "pro_sjbg";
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
		SimpleFormField formField = new SimpleFormField();
		formField.setName(getString(R.string.project_name));
		formField.setType("text");
		formField.setAttribute("text");
		setFormFieldValue(formField,project.getName());
		formField.setRequired(false);
		formFields.add(formField);

		formField = new SimpleFormField();
		formField.setName(getString(R.string.project_type));
		formField.setType("text");
		formField.setAttribute("text");
		setFormFieldValue(formField,project.getType());
		formField.setRequired(false);
		formFields.add(formField);

		formField = new SimpleFormField();
		formField.setName(getString(R.string.design_alteration_change_type));
		formField.setType("select");
		// Unlike the feedback screen, the change type here is editable and must be chosen. Its
		// choices are supplied as a default value built by getConcatenatedTypes.
		formField.setDefaultValue(getConcatenatedTypes());
		formField.setAttribute("ATTR_TYPE");
		formField.setReadOnly(false);
		formField.setRequired(true);
		formFields.add(formField);
	}

	@Override
	protected int getInitMessage() {
		return R.string.design_alteration_uploading_request;
	}

	@Override
	protected String getInitEventUrl() {
		return ServiceUrlManager.getSubmitDesignAlterationRequestUrl();
	}
}

/*
 * Runs the design alteration feedback screen, built on the shared feedback page. It shows three
 * read-only fields: project name, project type and the event's change type. It enables video
 * recording, and names the URL that the base class submits finished feedback to. After submission
 * the detail activity it names is the screen that follows. Its upload path is set as a side effect
 * of the title lookup.
 */
package com.zenbetia.xinao.ui.designAlteration;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeDetailActivity;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeFeedbackActivity;

import java.util.List;

/**
 * 设变反馈页面
 *
 */
public class DesignAlterationFeedbackActivity extends AThreeChangeFeedbackActivity {

	@Override
	protected int getFeedbackMessage() {
		return R.string.design_alteration_uploading_result;
	}

	@Override
	protected String getFeedbackEventUrl() {
		return ServiceUrlManager.getFinishDesignAlterationUrl();
	}

	@Override
	protected boolean isSupportRecordingVideo() {
		return true;
	}

	@Override
	protected int getTitleTextId() {
		// path1 is assigned here rather than in onCreate, so it holds this value only after the
		// base class has asked for the title.
		path1 = "gc/wtfk";
		return R.string.design_alteration_feedback_result;
	}

	@Override
	protected int getEventType() {
		return 1;
	}

	@Override
	protected int getDescriptionSectionTitle() {
		return R.string.design_alteration_feedback_content;
	}

	@Override
	protected void configContentFields(List<SimpleFormField> formFields) {
		SimpleFormField formField = new SimpleFormField();
		formField.setName(getString(R.string.project_name));
		formField.setType("text");
		formField.setAttribute("text");
		setFormFieldValue(formField,project.getName());
		formField.setReadOnly(true);
		formField.setRequired(false);
		formFields.add(formField);

		formField = new SimpleFormField();
		formField.setName(getString(R.string.project_type));
		formField.setType("text");
		formField.setAttribute("text");
		setFormFieldValue(formField,project.getType());
		formField.setReadOnly(true);
		formField.setRequired(false);
		formFields.add(formField);

		formField = new SimpleFormField();
		formField.setName(getString(R.string.design_alteration_change_type));
		formField.setType("select");
		formField.setAttribute("ATTR_TYPE");
		// The change type is a required select that is locked read-only to the event's existing
		// type. This assumes infoContainer already holds an event.
		formField.setValue(infoContainer.getEvent().getType());
		formField.setReadOnly(true);
		formField.setRequired(true);
		formFields.add(formField);
	}

	@Override
	protected String getInfoContainerIntentKey() {
		return "INTENT_KEY_INFO_CONTAINER";
	}

	@Override
	protected Class<? extends AThreeChangeDetailActivity> getDetailActivityClass() {
		return DesignAlterationDetailActivity.class;
	}
}

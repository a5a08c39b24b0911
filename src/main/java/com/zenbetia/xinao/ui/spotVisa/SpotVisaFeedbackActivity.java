/*
 * Supplies the spot visa settings for the generic three-change feedback screen: the progress
 * message, the finish URL, video support, the title, the section heading and the detail screen
 * class. configContentFields builds three read-only form fields that show the project name, the
 * project type and the event's change type, taken from the inherited project and infoContainer.
 */
package com.zenbetia.xinao.ui.spotVisa;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeDetailActivity;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeFeedbackActivity;

import java.util.List;

public class SpotVisaFeedbackActivity extends AThreeChangeFeedbackActivity {
    @Override
    protected int getFeedbackMessage() {
        return R.string.spot_visa_uploading_result;
    }

    @Override
    protected String getFeedbackEventUrl() {
        return ServiceUrlManager.getFinishSpotVisaUrl();
    }

    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }

    @Override
    protected int getTitleTextId() {
        // Besides returning the title, this sets the inherited path1 to "gc/xcqz", the same value
        // SpotVisaInitActivity sets in onCreate, so path1 holds it once the title id has been
        // requested.
        path1 = "gc/xcqz";
        return R.string.spot_visa_feedback_result;
    }

    @Override
    protected int getEventType() {
        return 2;
    }

    @Override
    protected int getDescriptionSectionTitle() {
        return R.string.spot_visa_feedback_content;
    }

    @Override
    protected void configContentFields(List<SimpleFormField> fields) {
        // Fields are appended in display order to the list the base class passes in. project and
        // infoContainer must already be set when this runs, or the getName, getType and getEvent
        // calls throw NullPointerException.
        SimpleFormField projectNameFormField = new SimpleFormField();
        projectNameFormField.setName(getString(R.string.project_name));
        projectNameFormField.setType("text");
        projectNameFormField.setAttribute("text");
        setFormFieldValue(projectNameFormField, project.getName());
        projectNameFormField.setReadOnly(true);
        projectNameFormField.setRequired(false);
        fields.add(projectNameFormField);

        SimpleFormField projectTypeFormField = new SimpleFormField();
        projectTypeFormField.setName(getString(R.string.project_type));
        projectTypeFormField.setType("text");
        projectTypeFormField.setAttribute("text");
        setFormFieldValue(projectTypeFormField, project.getType());
        projectTypeFormField.setReadOnly(true);
        projectTypeFormField.setRequired(false);
        fields.add(projectTypeFormField);

        SimpleFormField typeFormField = new SimpleFormField();
        typeFormField.setName(getString(R.string.spot_visa_change_type));
        typeFormField.setType("select");
        typeFormField.setAttribute("ATTR_TYPE");
        // Unlike the two project fields, the type value is set straight from the event rather than
        // through setFormFieldValue, and the field stays required even though it is read-only.
        typeFormField.setValue(infoContainer.getEvent().getType());
        typeFormField.setReadOnly(true);
        typeFormField.setRequired(true);
        fields.add(typeFormField);
    }

    @Override
    protected Class<? extends AThreeChangeDetailActivity> getDetailActivityClass() {
        return SpotVisaDetailActivity.class;
    }

    @Override
    protected String getInfoContainerIntentKey(){
        return "INTENT_KEY_INFO_CONTAINER";
    }
}

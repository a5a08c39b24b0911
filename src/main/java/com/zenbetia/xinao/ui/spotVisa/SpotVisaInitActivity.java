/*
 * Supplies the spot visa settings for the generic three-change form that starts a new event: the
 * title, event type 2, the table and column for the change type lookup, the submit URL and the
 * form fields. onCreate runs the base setup, then initListField, sets path1 and finally calls
 * handleNotAccess. When an info container arrives under INFOCONTAINERNOTACCESS, handleNotAccess
 * marks the form as a resubmission and fills its photos and description from that event.
 */
package com.zenbetia.xinao.ui.spotVisa;

import android.content.Intent;
import android.os.Bundle;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeInitActivity;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.List;

public class SpotVisaInitActivity extends AThreeChangeInitActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListField();
        // path1 gets the same "gc/xcqz" value that SpotVisaFeedbackActivity sets.
        this.path1 = "gc/xcqz";
        // handleNotAccess runs last, after the base setup, and writes inherited fields such as
        // etDescription, oldEventId and isSponsoredAgain.
        handleNotAccess();
    }

    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }

    @Override
    protected int getTitleTextId() {
        return R.string.spot_visa_title_init;
    }

    @Override
    protected int getEventType() {
        return 2;
    }

    @Override
    protected int getDescriptionSectionTitle() {
        return R.string.spot_visa_change_reason;
    }

    @Override
    protected int getRequestEventTypeMessage() {
        return R.string.three_change_function_getting_types;
    }

    @Override
    protected String getEventTypeTableName() {
        // These table and column names are handed to the base class for looking up the change
        // types.
        return "pro_xcqz";
    }

    @Override
    protected String getEventTypeColumnName() {
        return "type";
    }

    @Override
    protected String getInfoContainerIntentKey(){
        return "INTENT_KEY_INFO_CONTAINER";
    }
    @Override
    protected void configContentFields(List<SimpleFormField> fields) {
        SimpleFormField projectNameFormField = new SimpleFormField();
        projectNameFormField.setName(getString(R.string.project_name));
        projectNameFormField.setType("text");
        projectNameFormField.setAttribute("text");
        setFormFieldValue(projectNameFormField, project.getName());
        projectNameFormField.setRequired(false);
        fields.add(projectNameFormField);

        SimpleFormField projectTypeFormField = new SimpleFormField();
        projectTypeFormField.setName(getString(R.string.project_type));
        projectTypeFormField.setType("text");
        projectTypeFormField.setAttribute("text");
        setFormFieldValue(projectTypeFormField, project.getType());
        projectTypeFormField.setRequired(false);
        fields.add(projectTypeFormField);

        SimpleFormField typeFormField = new SimpleFormField();
        typeFormField.setName(getString(R.string.spot_visa_change_type));
        typeFormField.setType("select");
        // The default holds the types joined by getConcatenatedTypes. Unlike in the feedback form,
        // this field is editable and required, and the project fields are not marked read-only.
        typeFormField.setDefaultValue(getConcatenatedTypes());

        typeFormField.setAttribute("ATTR_TYPE");
        typeFormField.setReadOnly(false);
        typeFormField.setRequired(true);

        fields.add(typeFormField);
    }

    @Override
    protected int getInitMessage() {
        return R.string.spot_visa_uploading_request;
    }

    @Override
    protected String getInitEventUrl() {
        return ServiceUrlManager.getSubmitSpotVisaInitRequestUrl();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    /**
     * Null unless the starting intent carried an event under INFOCONTAINERNOTACCESS.
     */
    private ThreeChangeEventInfoContainer infoContainer;
    public static final String INFOCONTAINERNOTACCESS = "infocontainernotaccess";

    // Pre-fills the form from an event passed in to be sponsored again
    private void handleNotAccess(){
        Intent mIntent = getIntent();
        this.infoContainer = (ThreeChangeEventInfoContainer)mIntent.getSerializableExtra(INFOCONTAINERNOTACCESS);
        if (infoContainer != null){
            // Keeps the earlier event's id and sets isSponsoredAgain, so the inherited state
            // records that this form resubmits that event.
            oldEventId = this.infoContainer.getEvent().getId();
            isSponsoredAgain = true;
            // Only the first spot info's files are read, and get(0) throws
            // IndexOutOfBoundsException when the list is empty. Paths are appended to the static
            // BitmapUtils.selectedPhotoPaths, which is not cleared here.
            for (SpotFile file : this.infoContainer.getEvent().getSpotInfos().get(0).getFiles()) {
                BitmapUtils.selectedPhotoPaths.add(file.getPath());
            }
            // Posted only after every path has been added, so any handler of IMAGE_RESIZE_DONE
            // sees the full list.
            EventBusUtil.post(new UIEvent(UIEventStatus.IMAGE_RESIZE_DONE, this));
            etDescription.setText(this.infoContainer.getEvent().getReason());
        }
    }
}

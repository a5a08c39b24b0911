/*
 * Screen that starts a chart-checkup event (type 1) on the shared three-function init base.
 * configContentFields builds the form from the current project and the attendees, and
 * prepareSpotEvent later packs the values the base class reads back from that form into a
 * ThreeFunctionEvent raised by the current user. After a successful start the base class moves on
 * to the feedback screen. UI events aimed at this screen show a toast, and two editing-done events
 * are handled here rather than in the base class.
 */
package com.zenbetia.xinao.ui.chartCheckup;

import com.zenbetia.android.eventcore.MenuEvent;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionInitActivity;
import com.zenbetia.xinao.util.ToastUtil;

import java.util.ArrayList;

public class ChartCheckupInitActivity extends AThreeFunctionInitActivity {
    @Override
    protected int getTitleTextId() {
        return R.string.chart_checkup_init_title;
    }

    @Override
    protected int getInitEventMessageId() {
        return R.string.chart_checkup_uploading_request;
    }

    @Override
    protected int getCancelEventMessageId() {
        return R.string.chart_checkup_uploading_cancel;
    }

    @Override
    protected String getRolesKey() {
        return "hs_canyu";
    }

    /**
     * After starting, the flow continues to the same feedback screen that the reply screen leads
     * to.
     */
    @Override
    protected Class<?> getNextActivityClass() {
        return ChartCheckupFeedbackActivity.class;
    }

    @Override
    protected int getEventType() {
        return 1;
    }

    /**
     * The type is the string "1", the same value getEventType returns as an int; time, location,
     * comments and people come from the base class's getters, which are filled from the form
     * fields built below.
     */
    @Override
    protected ThreeFunctionEvent prepareSpotEvent() {
        Project project = HostApplication.getApplication().getCurrentProject();

        User user = HostApplication.getApplication().getCurrentUser();
        ThreeFunctionEvent spotEvent = new ThreeFunctionEvent();
        spotEvent.setType(String.valueOf(1));
        spotEvent.setProject(project);
        spotEvent.setRequiredTime(getRequiredTime());
        spotEvent.setLocation(getLocation());
        spotEvent.setComments(getComments());
        spotEvent.setRaisedBy(user);
        spotEvent.setInvolvedUsers(getInvolvedUsers());
        return spotEvent;
    }

    /**
     * Builds six fields in this order: project name and project type as optional text, time as a
     * required date field with no default, place as required text defaulting to the project
     * address, people as a required multi-select defaulting to the current attendees, and an
     * optional large detail text.
     */
    @Override
    protected void configContentFields() {
        fields = new ArrayList<>();
        SimpleFormField2<User> formField = new SimpleFormField2<>();
        String fieldName = getString(R.string.project);
        formField.setName(fieldName);
        // getName is called on the current project with no null check, so a current project must
        // be set before this form is built.
        Project project = HostApplication.getApplication().getCurrentProject();
        formField.setType("text");
        setFormFieldValue(formField, project.getName());
        formField.setRequired(false);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.pro_type);
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, project.getType());
        formField.setRequired(false);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.chart_checkup_time);
        formField.setName(fieldName);
        formField.setType("date");
        formField.setAttribute("ATTR_DATE_TIME");

        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.chart_checkup_place);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setAttribute("ATTR_LOCATION");
        // The address is set directly with setValue, while the name and type go through
        // setFormFieldValue.
        formField.setValue(project.getAddress());
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.people);
        formField.setName(fieldName);
        formField.setType("multi_select");
        formField.setAttribute("ATTR_PEOPLE");
        // Default selections come from the base class's attendees, so they must be loaded before
        // this method runs.
        formField.setDefaultValues(getAttendeeSelection(attendees));
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.detail);
        formField.setName(fieldName);
        formField.setType("huge_text");
        formField.setAttribute("ATTR_COMMENT");
        formField.setRequired(false);
        fields.add(formField);
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        super.onEventMainThread(event);
    }

    public void onEventMainThread(MenuEvent event) {
        super.onEventMainThread(event);
    }

    /**
     * A toast aimed at this screen is shown and ends handling; of the remaining events only the
     * two ids below are handled, and nothing is passed to the base class's handler.
     */
    @Override
    public void onEventMainThread(UIEvent event) {
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        switch (event.getId()) {
            // edit opinion done
            case UIEventStatus.REVIEW_COMMIT_OPINION_EDIT_DONE:
                handleEditOpinionDoneEvent(event);
                break;
            // reply comment finished
            case UIEventStatus.EDIT_INVITATION_COMMENT_DONE:
                handleFinishReplyCommentEvent(event);
                break;
        }
    }

    /**
     * Turns on the image action in the base init screen.
     */
    @Override
    protected boolean showImageAction(){
        return true;
    }
}

/*
 * Reply screen for a chart-checkup invitation, built on the shared reply-invite base. It builds
 * the same six fields as the init screen, but when isNew is false it fills time, place, people and
 * detail from historySpotEvent and locks the people selection. After replying it continues to the
 * feedback screen, and it sends event type 1 like the other chart-checkup screens.
 */
package com.zenbetia.xinao.ui.chartCheckup;

import android.os.Bundle;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionReplyInviteActivity;

import java.util.ArrayList;

//历史点交底填审图-----回复
public class ChartCheckupReplyInviteActivity extends AThreeFunctionReplyInviteActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getTitleTextId() {
        return R.string.chart_checkup_reply_invite;
    }

    /**
     * Unlike the init screen, place gets no project-address default and people get no attendee
     * default here; those values come only from historySpotEvent, and only when isNew is false.
     */
    @Override
    protected void configContentFields() {
        fields = new ArrayList<>();
        SimpleFormField2<User> formField = new SimpleFormField2<>();
        String fieldName = getString(R.string.project);
        formField.setName(fieldName);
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

        // For a new event the time field stays empty and must be chosen, since it is required.
        if (!isNew)
            setFormFieldValue(formField, historySpotEvent.getRequiredTime());

        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.chart_checkup_place);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setAttribute("ATTR_LOCATION");

        if (!isNew)
            setFormFieldValue(formField, historySpotEvent.getLocation());

        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.people);
        formField.setName(fieldName);
        formField.setType("multi_select");
        formField.setAttribute("ATTR_PEOPLE");

        // For an existing event the people are shown as both the default and the selected value
        // and cannot be changed; for a new event the field starts empty.
        if (!isNew) {
            formField.setDefaultValues(getAttendeeSelection(historySpotEvent.getInvolvedUsers()));
            formField.setValue(getSelectedUserValue(historySpotEvent.getInvolvedUsers()));
            formField.setReadOnly(true);
        }
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.detail);
        formField.setName(fieldName);
        formField.setType("huge_text");
        formField.setAttribute("ATTR_COMMENT");
        formField.setRequired(false);
        // For an existing event the earlier comments are shown as the starting detail text.
        if (!isNew)
            setFormFieldValue(formField, historySpotEvent.getComments());
        fields.add(formField);
    }

    @Override
    protected int getReplyInviteEventMessageId() {
        return R.string.chart_checkup_replying;
    }

    @Override
    protected Class<?> getNextActivityClass() {
        // The feedback screen follows the reply, as it follows init; once the reply is in, the
        // list opens it on the next tap.
        return ChartCheckupFeedbackActivity.class;
    }

    @Override
    protected int getEventType() {
        // Matches the type used by the list, init and feedback screens.
        return 1;
    }
}

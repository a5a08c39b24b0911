/*
 * Shows the reply form for an invitation to a review-and-coordination event of type 2.
 * configContentFields lists project name and type, time, place, people and detail. When isNew is
 * false, the last four are filled from historySpotEvent and the people list is locked to the users
 * already involved. The other overrides give the base class the title, the reply progress message
 * id, the next activity and the event type.
 */
package com.zenbetia.xinao.ui.reviewAndCommit;

import android.os.Bundle;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionReplyInviteActivity;

import java.util.ArrayList;

/**
 * 检查和协调事件回复邀请的Activity
 *
 */
public class SpotReviewAndCommitReplyInviteActivity extends AThreeFunctionReplyInviteActivity {
    /**
     * Only delegates to the base class, as does onDestroy below; no extra setup or cleanup happens
     * here.
     */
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
        return R.string.review_commit_reply_invite;
    }

    @Override
    protected void configContentFields() {
        // The order of the add calls fixes the field order. Project name and type are taken from
        // the current project, which must be set, and are not required.
        fields = new ArrayList<SimpleFormField2<User>>();
        SimpleFormField2<User> formField = null;
        String fieldName = null;

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.project);
        formField.setName(fieldName);
        Project project = HostApplication.getApplication().getCurrentProject();
        formField.setType("text");
        setFormFieldValue(formField, project.getName());
        formField.setRequired(false);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.pro_type);
        formField.setName(fieldName);
        formField.setType("text");
        setFormFieldValue(formField, project.getType());
        formField.setRequired(false);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.review_commit_time);
        formField.setName(fieldName);
        formField.setType("date");
        formField.setAttribute("ATTR_DATE_TIME");
        // On a new reply the time starts empty; otherwise it shows the time stored on the earlier
        // event.
        if (!isNew) {
            setFormFieldValue(formField, historySpotEvent.getRequiredTime());
        }

        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.review_commit_place);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setAttribute("ATTR_LOCATION");
        if (!isNew) {
            setFormFieldValue(formField, historySpotEvent.getLocation());
        }
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.people);
        formField.setName(fieldName);
        formField.setType("multi_select");
        formField.setAttribute("ATTR_PEOPLE");
        // For an existing event both the candidate list and the selected value come from its
        // involved users, and readOnly keeps the reply from changing who takes part. A new reply
        // gets neither, so the field starts with no candidates.
        if (!isNew) {
            formField.setDefaultValues(getAttendeeSelection(historySpotEvent.getInvolvedUsers()));
            formField.setValue(getSelectedUserValue(historySpotEvent.getInvolvedUsers()));
            formField.setReadOnly(true);
        }

        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.detail);
        formField.setName(fieldName);
        formField.setType("huge_text");
        formField.setAttribute("ATTR_COMMENT");
        formField.setRequired(true);
        // Pre-fills the detail text with the earlier event's comments, so the reply starts from
        // them.
        if (!isNew) {
            setFormFieldValue(formField, historySpotEvent.getComments());
        }
        formField.setRequired(false);
        fields.add(formField);
    }

    @Override
    protected int getReplyInviteEventMessageId() {
        return R.string.review_commit_replying;
    }

    @Override
    protected Class<?> getNextActivityClass() {
        // The next activity is this same class, so a follow-up reply opens the same form again.
        return SpotReviewAndCommitReplyInviteActivity.class;
    }

    @Override
    protected int getEventType() {
        // 编码：2
        return 2;
    }
}

/*
 * Form for replying to a completion-acceptance invitation of event type 3. It has the same fields
 * as the init form, without the acceptance-leader field. When isNew is false, time, place,
 * participants and details are prefilled from historySpotEvent, and participants are locked
 * read-only. getNextActivityClass returns this same class, and onCreate and onDestroy only
 * delegate to the superclass.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.os.Bundle;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionReplyInviteActivity;

import java.util.ArrayList;

public class CompletionAcceptReplyInviteActivity extends AThreeFunctionReplyInviteActivity {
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
        return R.string.completion_accept_reply_invite;
    }

    @Override
    protected void configContentFields() {
        fields = new ArrayList<>();
        // 项目名称
        SimpleFormField2<User> field = new SimpleFormField2<>();
        String fieldName = getString(R.string.project);
        field.setName(fieldName);
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        field.setType("text");
        setFormFieldValue(field, currentProject.getName());
        field.setRequired(false);
        fields.add(field);
        // 项目类型
        field = new SimpleFormField2<>();
        fieldName = getString(R.string.pro_type);
        field.setName(fieldName);
        field.setType("text");
        setFormFieldValue(field, currentProject.getType());
        field.setRequired(false);
        fields.add(field);
        // 申请时间
        field = new SimpleFormField2<>();
        fieldName = getString(R.string.completion_accept_time);
        field.setName(fieldName);
        field.setType("date");
        field.setAttribute("ATTR_DATE_TIME");
        // Each prefill runs only for an existing event, so historySpotEvent has to be set whenever
        // isNew is false; new replies start with these fields blank.
        if (!isNew) {
            setFormFieldValue(field, historySpotEvent.getRequiredTime());
        }
        field.setRequired(true);
        fields.add(field);
        // 具体地点
        field = new SimpleFormField2<>();
        fieldName = getString(R.string.completion_accept_place);
        field.setName(fieldName);
        field.setType("text");
        field.setAttribute("ATTR_LOCATION");
        if (!isNew) {
            setFormFieldValue(field, historySpotEvent.getLocation());
        }
        field.setRequired(true);
        fields.add(field);
        // 参与人
        field = new SimpleFormField2<>();
        fieldName = getString(R.string.people);
        field.setName(fieldName);
        field.setType("multi_select");
        field.setAttribute("ATTR_PEOPLE");
        if (!isNew) {
            // Both the default selection and the value come from the history event's involved
            // users, and read-only keeps the reply from changing who is invited.
            field.setDefaultValues(getAttendeeSelection(this.historySpotEvent.getInvolvedUsers()));
            field.setValue(getSelectedUserValue(this.historySpotEvent.getInvolvedUsers()));
            field.setReadOnly(true);
        }
        field.setRequired(true);
        fields.add(field);
        // 详情
        field = new SimpleFormField2<>();
        fieldName = getString(R.string.detail);
        field.setName(fieldName);
        field.setType("huge_text");
        field.setAttribute("ATTR_COMMENT");
        field.setRequired(true);
        if (!isNew) {
            setFormFieldValue(field, historySpotEvent.getComments());
        }
        // The final setRequired(false) leaves details optional, even when they are prefilled from
        // the history event.
        field.setRequired(false);
        fields.add(field);
    }

    @Override
    protected int getReplyInviteEventMessageId() {
        return R.string.completion_accept_replying;
    }

    @Override
    protected Class<?> getNextActivityClass() {
        // The reply screen names itself as the next activity.
        return CompletionAcceptReplyInviteActivity.class;
    }

    @Override
    protected int getEventType() {
        return 3;
    }
}

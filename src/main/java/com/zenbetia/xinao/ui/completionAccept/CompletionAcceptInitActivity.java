/*
 * Form for starting a completion-acceptance event of type 3. configContentFields builds the fields
 * in display order: project name, project type, time, place and participants, then acceptance
 * leaders when the permission's enter-score flag is set, then details. prepareSpotEvent reads the
 * entered values back through base-class getters and packs them, with the current project and
 * user, into a ThreeFunctionEvent. getNextActivityClass names the feedback screen as the next
 * step. UI events that carry a toast for this activity are shown and consumed; all others go to
 * the base class.
 */
package com.zenbetia.xinao.ui.completionAccept;

import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionInitActivity;
import com.zenbetia.xinao.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CompletionAcceptInitActivity extends AThreeFunctionInitActivity {
    @Override
    protected int getTitleTextId() {
        return R.string.completion_accept_init_title;
    }

    @Override
    protected int getInitEventMessageId() {
        return R.string.completion_accept_uploading_request;
    }

    @Override
    protected int getCancelEventMessageId() {
        return R.string.completion_accept_uploading_cancel;
    }

    @Override
    protected String getRolesKey() {
        return "jg_canyu";
    }

    @Override
    protected Class<?> getNextActivityClass() {
        return CompletionAcceptFeedbackActivity.class;
    }

    @Override
    protected int getEventType() {
        return 3;
    }

    @Override
    protected ThreeFunctionEvent prepareSpotEvent() {
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        User currentUser = HostApplication.getApplication().getCurrentUser();
        ThreeFunctionEvent threeFunctionEvent = new ThreeFunctionEvent();
        // The string "3" matches getEventType, so the created event and this screen agree on the
        // type.
        threeFunctionEvent.setType(String.valueOf(3));
        threeFunctionEvent.setProject(currentProject);
        threeFunctionEvent.setRequiredTime(getRequiredTime());
        threeFunctionEvent.setLocation(getLocation());
        threeFunctionEvent.setComments(getComments());
        threeFunctionEvent.setRaisedBy(currentUser);
        threeFunctionEvent.setInvolvedUsers(getInvolvedUsers());

        // The same enter-score flag adds the leader field in configContentFields, so invited users
        // are attached only when that field exists on the form.
        if(permission.isEnterScoreFlag()){
            threeFunctionEvent.setYaoqingUSers(getyqUSer());
        }

        return threeFunctionEvent;
    }
    @Override
    protected void configContentFields() {

        // A new list is built on each call; its order is the order the form shows.
        fields = new ArrayList<>();
        // 项目名称
        SimpleFormField2 field = new SimpleFormField2<>();
        String fieldName = getString(R.string.project);
        field.setName(fieldName);
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        field.setType("text");
        // Project name and type come from the current project and are not required input.
        setFormFieldValue(field, currentProject.getName());
        field.setRequired(false);
        fields.add(field);




        // 项目类型
        field = new SimpleFormField2();
        fieldName = getString(R.string.pro_type);
        field.setName(fieldName);

        field.setType("text");
        setFormFieldValue(field, currentProject.getType());
        field.setRequired(false);
        fields.add(field);
        // 申请时间
        field = new SimpleFormField2();
        fieldName = getString(R.string.completion_accept_time);
        field.setName(fieldName);
        field.setType("date");
        // The time field has no preset value; the user has to pick it, since it is required.
        field.setAttribute("ATTR_DATE_TIME");
        field.setRequired(true);
        fields.add(field);
        // 具体地点
        field = new SimpleFormField2();
        fieldName = getString(R.string.completion_accept_place);
        field.setName(fieldName);
        field.setType("text");
        field.setAttribute("ATTR_LOCATION");
        // The place defaults to the project's address, set with setValue directly rather than
        // setFormFieldValue.
        field.setValue(currentProject.getAddress());
        field.setRequired(true);
        fields.add(field);
        // 参与人
        field = new SimpleFormField2();
        fieldName = "参与人";
        field.setName(fieldName);
        field.setType("multi_select");
        field.setAttribute("ATTR_PEOPLE");
        // Participants are preselected from the inherited attendees list.
        field.setDefaultValues(getAttendeeSelection(attendees));
        field.setRequired(true);
        fields.add(field);
        // 验收负责人

        if(permission.isEnterScoreFlag()){
            field = new SimpleFormField2();
            fieldName = "验收负责人";
            field.setName(fieldName);
            field.setType("multi_select");
            field.setAttribute("ATTR_PEOPLEYS");
            // Leader choices are built from the inherited data list through getAttendeeSelection1.
            List<MultiSelectionItem<PeoPleResponse.DataDTO>>  ydShGbySelEntityList=getAttendeeSelection1(data);
            field.setDefaultValues(ydShGbySelEntityList);
            field.setRequired(true);
            fields.add(field);
        }

        // 详情
        field = new SimpleFormField2();
        // Free-text details under ATTR_COMMENT; the final setRequired(false) leaves the field
        // optional.
        fieldName = getString(R.string.detail);
        field.setName(fieldName);
        field.setType("huge_text");
        field.setAttribute("ATTR_COMMENT");
        field.setRequired(true);
        field.setRequired(false);
        fields.add(field);
    }

    @Override
    public void onEventMainThread(UIEvent result) {
        // A toast aimed at this activity is shown and the event is not passed to the superclass.
        if (result.isToastForTarget(this)) {
            ToastUtil.showShort(this, result.getMessage());
            return;
        }
        result.getId();
        super.onEventMainThread(result);
    }
}

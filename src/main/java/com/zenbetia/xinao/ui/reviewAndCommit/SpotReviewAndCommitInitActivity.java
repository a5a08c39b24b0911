/*
 * Builds the form for starting a review-and-coordination event and turns the filled form into a
 * ThreeFunctionEvent. configContentFields lays out the fields in display order. It adds a
 * specialty select, with options from getSelecte, only for projects whose type id is "7", "8" or
 * "9". prepareSpotEvent reads the current project and user from HostApplication, takes time,
 * place, comments and people through the inherited getters, and fills the content from that select
 * via getFieldAttribute. The other overrides supply the title and progress message ids, the role
 * key, event type 2 and the activity opened next.
 */
package com.zenbetia.xinao.ui.reviewAndCommit;

import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionInitActivity;
import com.zenbetia.xinao.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建检查和协调事件触发的Activity
 */
public class SpotReviewAndCommitInitActivity extends AThreeFunctionInitActivity {

    @Override
    protected int getTitleTextId() {
        return R.string.review_commit_init_title;
    }

    @Override
    protected int getInitEventMessageId() {
        return R.string.review_commit_uploading_request;
    }

    @Override
    protected int getCancelEventMessageId() {
        return R.string.review_commit_uploading_cancel;
    }

    @Override
    protected String getRolesKey() {
        return "jd_canyu";
    }

    @Override
    protected Class<?> getNextActivityClass() {
        return SpotReviewAndCommitFeedbackActivity.class;
    }

    /**
     * Matches the "2" that prepareSpotEvent writes as the event's type string.
     */
    @Override
    protected int getEventType() {
        // 编码：2
        return 2;
    }

    @Override
    protected ThreeFunctionEvent prepareSpotEvent() {
        User user;
        Project mProject;

        mProject = HostApplication.getApplication().getCurrentProject();
        user = HostApplication.getApplication().getCurrentUser();

        // Content comes from the specialty select, looked up by name, so for projects without that
        // field it is the empty string returned by getFieldAttribute.
        ThreeFunctionEvent spotEvent = new ThreeFunctionEvent();
        spotEvent.setType(String.valueOf(2));
        spotEvent.setProject(mProject);
        spotEvent.setRequiredTime(getRequiredTime());
        spotEvent.setLocation(getLocation());
        spotEvent.setComments(getComments());
        spotEvent.setRaisedBy(user);
        spotEvent.setInvolvedUsers(getInvolvedUsers());
        spotEvent.setContent(getFieldAttribute("专业类型"));

        return spotEvent;
    }
    /**
     * Scans fields in order and returns the first field whose name equals attribute, as its
     * getPosition() value turned into a string; with no match it returns "". The lookup works only
     * while the select in configContentFields is named with the same literal "专业类型" rather than a
     * string resource, so both spellings have to stay identical.
     */
    protected String getFieldAttribute(String attribute) {
        for (SimpleFormField2<User> field : fields) {
            if (attribute.equals(field.getName())) {
                return field.getPosition() + "";
            }
        }

        return "";
    }
    @Override
    protected void configContentFields() {
        // Replaces any earlier list, and the order of the add calls below is the order of the
        // fields.
        fields = new ArrayList<SimpleFormField2<User>>();
        SimpleFormField2<User> formField = null;
        String fieldName = null;

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.project);
        formField.setName(fieldName);
        // Assumes a current project is set, since its name, type, address and type id are all read
        // below.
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
        formField.setAllDateRange(true);
        formField.setAttribute("ATTR_DATE_TIME");
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.review_commit_place);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setAttribute("ATTR_LOCATION");
        // The place starts out as the project address but stays editable and required.
        formField.setValue(project.getAddress());
        formField.setRequired(true);
        fields.add(formField);

        // For type id "8" the select is inserted between place and people; for any other id, such
        // as "10", it is left out and the event content stays "". getTypeid() has to be non-null
        // here.
        if(project.getTypeid().equals("7")||project.getTypeid().equals("8")||project.getTypeid().equals("9")){//设备厂家专业类型
            formField = new SimpleFormField2<User>();
            formField.setName("专业类型");
            formField.setType("select");
            formField.setAttribute("SHEBEICHANGJIA_TYPE");
            formField.setDefaultValues(getSelecte());
            formField.setReadOnly(false);
            formField.setRequired(true);
            fields.add(formField);
        }

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.people);
        formField.setName(fieldName);
        formField.setType("multi_select");
        formField.setAttribute("ATTR_PEOPLE");
        // Candidates come from the inherited attendees list.
        formField.setDefaultValues(getAttendeeSelection(attendees));
        formField.setRequired(true);
        fields.add(formField);

        formField = new SimpleFormField2<User>();
        fieldName = getString(R.string.detail);
        formField.setName(fieldName);
        formField.setType("huge_text");
        formField.setAttribute("ATTR_COMMENT");
        formField.setRequired(true);
        formField.setRequired(false);
        fields.add(formField);
    }

    @Override
    protected boolean showImageAction() {
        return true;
    }

    /*
     * 设备厂家事件类型信息
     */
    protected List<MultiSelectionItem<User>> getSelecte() {
        // Each of the six labels becomes an option whose label and description are the same text
        // and whose user payload is null, so a choice carries no User.
        List<MultiSelectionItem<User>> selections;
        List<String> strings = new ArrayList<String>();
        strings.add("建筑工程");
        strings.add("工艺安装工程");
        strings.add("消防工程");
        strings.add("暖通工程");
        strings.add("自控工程");
        strings.add("电气工程");

        selections = new ArrayList<MultiSelectionItem<User>>();
        for (String s : strings) {
            MultiSelectionItem<User> option = new MultiSelectionItem<User>(s, null);
            option.setDescription(s);
            selections.add(option);
        }

        return selections;
    }
    @Override
    public void onEventMainThread(UIEvent event) {
        // A toast aimed at this activity is shown at once. Of the other events only
        // EDIT_INVITATION_COMMENT_DONE is handled, and the rest are ignored here.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
        } else if (event.getId() == UIEventStatus.EDIT_INVITATION_COMMENT_DONE) {
            // finish reply comment event
            handleFinishReplyCommentEvent(event);
        }
    }
}

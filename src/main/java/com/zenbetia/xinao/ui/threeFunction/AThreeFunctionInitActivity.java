/*
 * Builds and submits the form that starts an event of one of three kinds, which a subclass selects
 * by returning 1, 2 or 3 from getEventType(). Loading is a chain over the event bus: onCreate
 * requests project info, handleGetMenListEvent stores the participants and requests users by role,
 * and handleGetUsersByRolesDoneEvent merges those users, lets the subclass fill fields through
 * configContentFields and preselects default attendees. The send button runs a server permission
 * check for kinds 1 and 3, validates the fields and uploads the event built by prepareSpotEvent;
 * the THREE_FUNCTION_INIT reply closes the screen.
 */
package com.zenbetia.xinao.ui.threeFunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.adapter.ChooseListPinyinAdapter;
import com.zenbetia.xinao.adapter.FormFieldsAdapter3;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.network.response.CanAddhsResponse;
import com.zenbetia.xinao.network.response.GetListByGjjscsIdResponse;
import com.zenbetia.xinao.network.response.adapter.UserByRoleAdapter;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.GetProjectMoreInfoResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupDetailActivity;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptDetailActivity;
import com.zenbetia.xinao.ui.completionAccept.PeoPleResponse;
import com.zenbetia.xinao.ui.completionAccept.PeopleRequest;
import com.zenbetia.xinao.ui.reviewAndCommit.ReviewCommitDetailActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.cyralor.weather.WeatherActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.z3app.android.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 抽象出三个功能审核、节点验收、巡查活动公共部分
 */
public abstract class AThreeFunctionInitActivity extends BaseFragmentActivity {

    /**
     * Extra keys under which the panel data, the permission and the check order arrive in
     * initDataSource; onActionButtonClicked forwards the same three values to the detail screen
     * under these keys.
     */
    public static final String INTENT_KEY_SUPER_INFO_CONTAINER = "INTENT_KEY_SUPER_INFO_CONTAINER";
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
    public static final String INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER = "INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER";
    public static final String INTENT_KEY_EVENT = "INTENT_KEY_EVENT";

    protected TextView tvTitle;
    protected Button btnSendInvite;
    protected View btnMore;
    protected ListView lvFields;
    /**
     * Created only when the users-by-role reply arrives, so it stays null until then;
     * onActivityResult relies on it being set.
     */
    protected FormFieldsAdapter3<User> adapter;

    /**
     * Every user returned for the roles, merged by id in parseAttendees; handleDefaultPeople picks
     * the default attendees from it.
     */
    protected List<User> attendees;
    /**
     * People currently selected: set to the default list after loading, replaced by the picker
     * result in onActivityResult, and handed out as-is by getInvolvedUsers when non-empty.
     */
    protected List<User> chosenAttendees;

    protected List<ThreeFunctionEventInfoContainer> superInfoContainers;

    protected ThreeFunctionEventPermission permission;
    protected GetCheckOrderResponse checkOrderResponse;
    protected List<SimpleFormField2<User>> fields;
    protected boolean isFirstEvent;
    /**
     * Defaults computed by handleDefaultPeople; the list may include the current user, whose name
     * is only left out of the text shown in the field.
     */
    private List<User> defaultPeopleList;
    /**
     * Project participants from the more-info reply; each Man carries a user id and a type code
     * that handleDefaultPeople compares against attendee types.
     */
    private List<Man> menList;
    private ImageView img_weather_action;
    /**
     * Last users-by-role reply, kept because the adapter is built with it as well.
     */
    private GetRoleUsersResponse response;

    /**
     * 若第4个字段为天气字段，则将其移除
     *
     * @param value
     */
    public void addTips(String value) {
        // Expects at least four fields and a non-null attribute on the fourth; the value parameter
        // plays no part in the result.
        if (fields.get(3).getAttribute().equals("ATTR_WEATHER")) {
            fields.remove(3);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_three_function_init);
        // Registered before any request starts so the replies posted on the bus reach the
        // onEventMainThread handlers; onDestroy unregisters.
        EventBusUtil.register(this);
        // Only kind 3 reads the separate people list through getyqUSer, so only kind 3 loads it.
        if (getEventType() == 3){
            getpeopleYS();
        }
        initDataSource();
        initUI();
        // Starts the loading chain: its reply triggers getAttendees, and that reply in turn builds
        // the form.
        getMenList();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Resets the checkbox state held by ChooseListPinyinAdapter through its static setter, so
        // picker selections do not carry into the next screen.
        ChooseListPinyinAdapter.setCheckBoxStates(null);
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings({"UnusedParameters"})
    public void onBackButtonClicked(View view) {
        this.finish();
    }

    public void onMoreButtonClicked(View view) {

    }

    /**
     * 是否启用气象图标的点击跳转
     *
     * @return
     */
    protected boolean showImageAction() {
        // Defaults to false, so the weather icon opens WeatherActivity only in subclasses that
        // override this.
        return false;
    }

    /**
     * 初始化UI控件
     */
    private void initUI() {

        // The title view id comes from another library's R class, while the text id comes from the
        // subclass.
        tvTitle = this.findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(this.getTitleTextId());

        btnSendInvite = this.findViewById(R.id.btn_send_invite);
        btnSendInvite.setOnClickListener(new MySendOnClickListener());

        btnMore = this.findViewById(R.id.btn_more);

        lvFields = this.findViewById(R.id.lv_fields);

        img_weather_action = this.findViewById(R.id.img_weather_action);
        if (showImageAction()) {
            img_weather_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AThreeFunctionInitActivity.this, WeatherActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 初始化基础数据源，由于面板会带一些数据过来
     */
    private void initDataSource() {

        // Each extra may be absent, leaving its field null; onActionButtonClicked refuses to
        // proceed only when the containers are empty and the check order is null.
        this.superInfoContainers = (List<ThreeFunctionEventInfoContainer>) getIntent().getSerializableExtra(AThreeFunctionInitActivity.INTENT_KEY_SUPER_INFO_CONTAINER);
        this.permission = (ThreeFunctionEventPermission) (getIntent().getSerializableExtra(AThreeFunctionInitActivity.INTENT_KEY_PERMISSION));
        this.checkOrderResponse = (GetCheckOrderResponse) this.getIntent().getSerializableExtra(AThreeFunctionInitActivity.INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER);
    }


    /**
     * People loaded by getpeopleYS for kind 3; stays null if the request fails or returns a code
     * other than "00000".
     */
    protected List<PeoPleResponse.DataDTO> data;
    /**
     * Names of the default people except the current user, joined into the ATTR_PEOPLE field by
     * handleDefaultPeople.
     */
    protected List<String> defaultPeopleCon;

    private void getpeopleYS() {
        // The request carries the current project's ecode and id and asks for users with the
        // "jg_ysfzr" permission code, sent to BASEURL_NEW rather than BASEURL.
        String ecode = HostApplication.getApplication().getCurrentProject().getEcode();
        PeopleRequest people = new PeopleRequest();
        people.setEcode(ecode);
        people.setPermissionCode("jg_ysfzr");
        people.setProId(HostApplication.getApplication().getCurrentProject().getId());
        Observable<PeoPleResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getListUSerBYProject(people);

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PeoPleResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(AThreeFunctionInitActivity.this, "获取失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(PeoPleResponse response) {
                // Dismisses the loading dialog on both outcomes; on a code other than "00000",
                // data keeps its old value and nothing is shown.
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {
                    data = response.getData();
                }


            }
        });
    }

    /**
     * 获取会议参与人员
     *
     * @param projectKey 项目Key
     */
    private void getAttendees(String projectKey) {
        // This dialog is dismissed in handleGetUsersByRolesDoneEvent, or in onEventMainThread when
        // the reply is not OK.
        LoadingDialogUtil.show(this, R.string.getting_attendees);
        HostApplication.getApplication().getCurrentUser();
        // The role string is looked up from the subclass's roles key; the reply comes back on the
        // bus as GetUsersByRolesDone.
        String operatorRoles = ServiceKeys.OperationRoles.getRoles(this.getRolesKey());
        WorkingSpotService.getInstance().getUsersByRoles(operatorRoles, projectKey);
    }

    //获取项目信息，参建单位
    private void getMenList() {
        Project project = HostApplication.getApplication().getCurrentProject();
        // The reply comes back as MY_PROJECTS_GET_PROJECT_MORE_INFO and is handled by
        // handleGetMenListEvent.
        ProjectService.getInstance().getProjectMoreInfo(project);
    }

    /**
     * 判断表单内容是否为空
     *
     * @return 表单内容是否为空
     */
    private boolean isFieldEmpty() {
        boolean result = false;

        for (SimpleFormField2<User> field : this.fields) {
            // Only required fields count, so a blank optional field passes; the loop stops at the
            // first hit.
            if (field.isRequired() && StringUtil.isBlank(field.getValue())) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * 判断表单输入内容是否过长
     *
     * @return 表单内容是否过长
     */
    private boolean isFieldOverInputLength() {

        boolean result = false;

        for (SimpleFormField2<User> field : this.fields) {

            // The limit is 200 characters per field, required or not, and each field value is
            // expected to be non-null here. Example: a 201-character comment blocks submission, a
            // 200-character one passes.
            if (field.getValue().length() > 200) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * 解析获取的人员数据
     */
    private void parseAttendees(GetRoleUsersResponse response) {

        attendees = new ArrayList<>();
        List<User> attendeesTemp = new ArrayList<>();
        // The adapter groups users per role in a LinkedHashMap, so flattening keeps role order and
        // a person listed under several roles appears once per list, hence the merge below.
        LinkedHashMap<String, List<User>> map = (LinkedHashMap<String, List<User>>) UserByRoleAdapter.getInstance().adapt(response);

        for (Map.Entry<String, List<User>> entry : map.entrySet()) {
            attendeesTemp.addAll(entry.getValue());
        }

        // Merges entries with the same id, compared ignoring case, into the earlier one by joining
        // descriptions and types with commas, then removes the later entry. Example: ids "u1" with
        // type "jl" and "U1" with type "sgdz" leave one user whose type is "jl,sgdz". The User
        // objects are changed in place.
        for (int i = 0; i < attendeesTemp.size(); i++) {
            //去重
            User user = attendeesTemp.get(i);
            String id = user.getId();
            for (int j = i + 1; j < attendeesTemp.size(); j++) {
                User userTemp = attendeesTemp.get(j);
                String idTemp = attendeesTemp.get(j).getId();
                if (id.equalsIgnoreCase(idTemp)) {
                    user.setDescription(user.getDescription() + "," + userTemp.getDescription());
                    user.setType(user.getType() + "," + userTemp.getType());
                    attendeesTemp.remove(j);
                }
            }
            attendees.add(user);
        }

    }

    /**
     * 设置表单内容
     *
     * @param formField 表单字段
     * @param value     表单内容
     */
    protected void setFormFieldValue(SimpleFormField2<User> formField, String value) {

        // Any value set through this method also becomes read-only in the form.
        formField.setValue(value);
        // 子类显示初始化的内容应为只读
        formField.setReadOnly(true);
    }


    /**
     * 快速添加内容的时候，修改联系人
     */
    protected void setAttendeesFormFieldValue(String content) {

        // Writes to every field whose attribute is ATTR_PEOPLE, not just the first; fields must
        // already have been filled by configContentFields.
        for (int i = 0; i < fields.size(); i++) {
            if ("ATTR_PEOPLE".equals(fields.get(i).getAttribute())) {
                fields.get(i).setValue(content);
            }
        }
    }

    /**
     * 拼接成选择的联系人
     *
     * @return
     */
    protected String getSelectedUserValue(List<User> users) {

        String value = "";

        for (User user : users) {

            // Example: real names A and B give "A,B"; an empty list gives an empty string.
            if (StringUtil.isBlank(value)) {
                value += user.getRealName();
            } else {
                value += "," + user.getRealName();
            }
        }

        return value;
    }

    /**
     * 将拟定参与人员转化为选项类型
     *
     * @return 会议参与人员清单
     */
    protected List<MultiSelectionItem<User>> getAttendeeSelection(List<User> users) {

        List<MultiSelectionItem<User>> selections = new ArrayList<>();
        MultiSelectionItem<User> option;

        for (User user : users) {

            // The label is the real name and the User itself is the payload of the option.
            option = new MultiSelectionItem<>(user.getRealName(), user);
            option.setDescription(user.getDescription());
            selections.add(option);
        }

        return selections;

    }

    /**
     * 将拟定参与人员转化为选项类型 P
     *
     * @return 会议参与人员清单
     */
    protected List<MultiSelectionItem<PeoPleResponse.DataDTO>> getAttendeeSelection1(List<PeoPleResponse.DataDTO> data) {

        List<MultiSelectionItem<PeoPleResponse.DataDTO>> selections = new ArrayList<>();
        MultiSelectionItem<PeoPleResponse.DataDTO> option;

        for (PeoPleResponse.DataDTO user : data) {

            option = new MultiSelectionItem<>(user.getRealName(), user);
            // Here the description shows the user id, whereas getAttendeeSelection uses the user's
            // own description.
            option.setDescription(user.getUserId());
            selections.add(option);
        }
        return selections;
    }

    /**
     * 获取要求完成时间
     *
     * @return
     */
    protected String getRequiredTime() {
        // Like getLocation and getComments, returns an empty string when no field has the
        // attribute.
        return getFieldAttribute("ATTR_DATE_TIME");
    }

    /**
     * 获取隐患地点
     *
     * @return
     */
    protected String getLocation() {
        return getFieldAttribute("ATTR_LOCATION");
    }

    /**
     * 获取YS
     *
     * @return
     */
    protected List<User> getyqUSer() {
        List<User> ysUsers = new ArrayList<>();
        // The field's getPosition() value is used as the index into data, and a missing field
        // gives 0; data must have been loaded by getpeopleYS, which only runs for kind 3.
        int position = getFieldAttributePosition("ATTR_PEOPLEYS");
        PeoPleResponse.DataDTO dataDTO = data.get(position);
        User user = new User();
        // Builds a single User from that entry, taking userId as the id and roleCode as the type.
        user.setRealName(dataDTO.getRealName());
        user.setId(dataDTO.getUserId());
        user.setType(dataDTO.getRoleCode());
        ysUsers.add(user);
        return ysUsers;
    }

    /**
     * 获取备注
     *
     * @return
     */
    protected String getComments() {
        return getFieldAttribute("ATTR_COMMENT");
    }

    /**
     * 获取拟定参与人员
     *
     * @return
     */
    protected List<User> getInvolvedUsers() {

        List<User> involvedUsers = null;

        // Returns null rather than an empty list when nothing is chosen; otherwise the very same
        // list object, not a copy.
        if (!ListUtil.isEmpty(chosenAttendees)) {
            involvedUsers = chosenAttendees;
        }

        return involvedUsers;
    }

    /**
     * 获取某个字段的属性
     *
     * @param attribute
     * @return
     */
    private String getFieldAttribute(String attribute) {
        // The first field with a matching attribute wins.
        String result = "";
        for (SimpleFormField2<User> field : this.fields) {

            if (attribute.equals(field.getAttribute())) {
                result = field.getValue();
                break;
            }
        }

        return result;
    }

    /**
     * 获取某个字段的position
     *
     * @param attribute
     * @return
     */
    private int getFieldAttributePosition(String attribute) {
        // 0 is returned both for a missing field and for a field whose position is 0, so the two
        // cannot be told apart.
        int result = 0;
        for (SimpleFormField2<User> field : this.fields) {

            if (attribute.equals(field.getAttribute())) {
                result = field.getPosition();
                break;
            }
        }

        return result;
    }

    /**
     * 配置拟定参与人员之外的其他表单字段
     */
    protected abstract void configContentFields();

    /**
     * 获取界面的标题文本的ID
     *
     * @return
     */
    protected abstract int getTitleTextId();

    /**
     * 获取拦截节点的ID，用以显示不同面板
     *
     * @return
     */
    protected abstract int getEventType();

    /**
     * 获取发起该事件提示信息的资源ID
     *
     * @return
     */
    protected abstract int getInitEventMessageId();

    /**
     * 获取取消该事件提示信息的资源ID
     *
     * @return
     */
    protected abstract int getCancelEventMessageId();

    /**
     * 获取跳转到的Activity
     *
     * @return
     */
    protected abstract Class<?> getNextActivityClass();

    /**
     * 封装要上传的请求事件
     */
    protected abstract ThreeFunctionEvent prepareSpotEvent();

    /**
     * 获取事件的角色列表
     */
    protected abstract String getRolesKey();

    private void handleInitReviewCommitDoneEvent(ResponseEvent event) {

        // Reply to the upload started in handleInitMenuEvent: closes the dialog, posts a toast
        // aimed at this activity and finishes it.
        LoadingDialogUtil.dismiss();
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, this.getString(R.string.submit_success), this));
        finish();
    }

    /**
     * 处理事件通过UserAdpater之后的信息处理
     *
     * @param event
     */
    private void handleGetUsersByRolesDoneEvent(ResponseEvent event) {

        // Stored in a field because the adapter is built from it as well.
        response = (GetRoleUsersResponse) event.getData();

        parseAttendees(response);

        // Built with menList and whatever chosenAttendees holds at this moment; the default list
        // is assigned to chosenAttendees only after handleDefaultPeople.
        adapter = new FormFieldsAdapter3<>(this, menList, this.chosenAttendees, response);
        lvFields.setAdapter(adapter);

        // configContentFields must fill fields before setList and before handleDefaultPeople,
        // which writes into the ATTR_PEOPLE field.
        this.configContentFields();
        adapter.setList(this.fields);
        adapter.notifyDataSetChanged();
        //设置默认联系人
        handleDefaultPeople();
        chosenAttendees = defaultPeopleList;
        LoadingDialogUtil.dismiss();
    }

    /**
     * 根据类型过滤人员
     */
    private void handleDefaultPeople() {
        User user = HostApplication.getApplication().getCurrentUser();
        defaultPeopleList = new ArrayList<>();
        defaultPeopleCon = new ArrayList<>();
        // Only participants whose type passes filterMenList for this event kind are candidates for
        // defaults.
        List<Man> filterMenList = filterMenList(menList);
        for (User i : attendees) {
            for (Man j : filterMenList) {
                // An attendee matches when its id equals the participant's user id and its
                // comma-joined type contains the participant's type as a substring; the match then
                // narrows the attendee's type to that single code. Example: type "jl,sgdz" against
                // a participant of type "jl" becomes "jl".
                if (i.getId().equals(j.getUserid()) && i.getType().contains(j.getType())) {
                    i.setType(j.getType());
                    defaultPeopleList.add(i);
                }
            }
        }
        // The current user stays in defaultPeopleList but is left out of the names written to the
        // field.
        for (User i : defaultPeopleList) {
            if (!user.getId().equals(i.getId())) {
                defaultPeopleCon.add(i.getRealName());
            }
        }
        // Fully qualified because a different StringUtil is imported at the top.
        String listConvertStr = com.zenbetia.xinao.util.StringUtil.listConvertStr(defaultPeopleCon);
        setAttendeesFormFieldValue(listConvertStr);
    }

    /**
     * 处理取消事件通过UserAdpater之后的信息处理
     *
     * @param event
     */
    private void handleReviewAndCommitCancelDoneEvent(ResponseEvent event) {

        // Only closes the dialog and shows a toast; the activity stays open, unlike after a
        // successful start.
        LoadingDialogUtil.dismiss();
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, this.getString(R.string.cancel_success), this));
    }
//MENU_EVENT   此处的按钮为上报按钮

    protected void handleInitMenuEvent() {
        // Checks run in order: required fields first, then length, and only after both pass is the
        // operation logged and the upload started.
        if (isFieldEmpty()) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, this.getString(R.string.all_fields_required), this));
            return;
        }
        if (isFieldOverInputLength()) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, this.getString(R.string.over_input_length), this));
            return;
        }
        this.addOperLog();
        LoadingDialogUtil.show(this, getInitEventMessageId());
        // A successful upload comes back as THREE_FUNCTION_INIT; a failed reply is shown by
        // onEventMainThread.
        ThreeFunctionEvent spotEvent = this.prepareSpotEvent();
        WorkingSpotService.getInstance().uploadReviewAndCommitInitRequest(spotEvent);
    }

    private void addOperLog() {
        String type = "";
        // Event kinds outside 1 to 3 log an empty type string.
        switch (getEventType()) {
            case 1:
                type = getString(R.string.menu_name_chart_checkup);
                break;
            case 2:
                type = getString(R.string.menu_name_review_commit);
                break;
            case 3:
                type = getString(R.string.menu_name_completion_accept);
                break;
        }
        User user = HostApplication.getApplication().getCurrentUser();
        String memo = getString(R.string.operation_log_three_function_init_event);
        LogService.getInstance().addOperLog(user, type, memo);
    }

    /**
     * 处理回复邀请的事件
     *
     * @param event
     */
    protected void handleFinishReplyCommentEvent(UIEvent event) {
        // Reached through EDIT_INVITATION_COMMENT_DONE; the event data must be a
        // SpotEventInvitationReply.
        LoadingDialogUtil.show(this, R.string.uploading_invitation_reply);
        SpotEventInvitationReply invitationReply = (SpotEventInvitationReply) event.getData();
        WorkingSpotService.getInstance().replySpotEventInvitation(invitationReply);
    }

    /**
     * 处理发送意见的事件
     *
     * @param event
     */
    protected void handleEditOpinionDoneEvent(UIEvent event) {
        // The event data must be a SpotEventOpinion.
        LoadingDialogUtil.show(this, R.string.submitting_opinion);
        SpotEventOpinion spotEventOpinion = (SpotEventOpinion) event.getData();
        WorkingSpotService.getInstance().submitOpinion(spotEventOpinion);
    }

    /**
     * 处理事件中的响应事件
     *
     * @param event 响应事件
     */
    public void onEventMainThread(ResponseEvent event) {

        // Every failed response delivered here, whatever its id, closes the loading dialog and
        // shows its message, so none of the handlers below runs for it.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        // Ids not listed are ignored.
        switch (event.getId()) {

            case ResponseEventStatus.GetUsersByRolesDone:
                handleGetUsersByRolesDoneEvent(event);
                break;
            case ResponseEventStatus.THREE_FUNCTION_INIT:
                handleInitReviewCommitDoneEvent(event);
                break;
            case ResponseEventStatus.THREE_FUNCTION_CANCEL:
                handleReviewAndCommitCancelDoneEvent(event);
                break;
            case ResponseEventStatus.MY_PROJECTS_GET_PROJECT_MORE_INFO:
                handleGetMenListEvent(event);
                break;
        }

    }

    private void handleGetMenListEvent(ResponseEvent event) {
        GetProjectMoreInfoResponse proMoreInfoResponse = (GetProjectMoreInfoResponse) event.getData();
        ProjectMoreInfo contract = proMoreInfoResponse.getContract();
        // menList must be stored before getAttendees runs, because the users-by-role reply uses it
        // both for the adapter and in handleDefaultPeople.
        menList = contract.getMenList();

        getAttendees(proMoreInfoResponse.getContract().getEcode());
    }


    private List<Man> filterMenList(List<Man> menList) {
        List<Man> fifmenList = new ArrayList<>();
        for (Man man : menList) {
            // Kind 2 keeps the four codes listed, including "sjry"; the other kinds keep only the
            // first three. Each participant's type must be non-null here.
            if (getEventType() == 2) {
                if (man.getType().equals("xcglyfzr") || man.getType().equals("sgdz")|| man.getType().equals("jl")
                        || man.getType().equals("sjry")) {
                    fifmenList.add(man);
                }
            }else{
                if (man.getType().equals("xcglyfzr") || man.getType().equals("sgdz")|| man.getType().equals("jl")) {
                    fifmenList.add(man);
                }
            }
        }
        return fifmenList;
    }

    public void onEventMainThread(UIEvent event) {

        switch (event.getId()) {
            case UIEventStatus.EDIT_INVITATION_COMMENT_DONE:
                handleFinishReplyCommentEvent(event);
                break;
            case UIEventStatus.TOAST:
                // Toasts are shown only when aimed at this activity and non-empty, so toasts
                // posted for other screens are skipped.
                if (event.isForTarget(this)) {
                    if (!TextUtils.isEmpty(event.getMessage())) {
                        ToastUtil.showShort(this, event.getMessage());
                    }
                }
                break;
        }

    }

    private void judgeCurrentUser() {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        List<String> selectUserIdList = new ArrayList<>();
        // Adds the current user, compared by id, when absent; chosenAttendees must be non-null and
        // modifiable at this point.
        for (User i : chosenAttendees) {
            selectUserIdList.add(i.getId());
        }

        if (!selectUserIdList.contains(currentUser.getId())) {
            chosenAttendees.add(currentUser);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 is the attendee picker; its result carries a display string and the list
        // of chosen users.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data == null) {
                return;
            }

            String content = data.getStringExtra("INTENT_KEY_ATTENDEE_RESULT_DATA");
            chosenAttendees = (List<User>) data.getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");

            // The current user is added to the list, but the display text is written to the field
            // exactly as received.
            judgeCurrentUser();
            this.setAttendeesFormFieldValue(content);

            // adapter must already exist, which holds once the users-by-role reply has been
            // handled.
            adapter.setChooseAttendees(chosenAttendees);
            adapter.notifyDataSetChanged();
        }
    }

    public void onActionButtonClicked(View view) {

        // Proceeds when either source of detail data is present.
        if (ListUtil.isEmpty(superInfoContainers) && checkOrderResponse == null) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, this.getString(R.string.no_spot_event_detail), this));
            return;
        }

        Intent intent = null;

        // getEventType() must return 1, 2 or 3 here, since the intent is used below without a null
        // check.
        switch (getEventType()) {
            case 1:
                intent = new Intent(this, ChartCheckupDetailActivity.class);
                intent.putExtra("EVENT_TYPE_ID", 1);
                break;
            case 2:
                intent = new Intent(this, ReviewCommitDetailActivity.class);
                intent.putExtra("EVENT_TYPE_ID", 2);
                break;
            case 3:
                intent = new Intent(this, CompletionAcceptDetailActivity.class);
                intent.putExtra("EVENT_TYPE_ID", 3);
                break;
        }
        // The cast is needed because putExtra takes a Serializable and List is only an interface
        // type.
        intent.putExtra(AThreeFunctionInitActivity.INTENT_KEY_SUPER_INFO_CONTAINER, (Serializable) superInfoContainers);
        intent.putExtra(AThreeFunctionInitActivity.INTENT_KEY_PERMISSION, permission);
        intent.putExtra(AThreeFunctionInitActivity.INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER, checkOrderResponse);

        startActivity(intent);
    }

    /**
     * Returns the live list, so changes made by a caller alter this activity's selection.
     */
    public List<User> getChosenAttendees() {

        return this.chosenAttendees;
    }

    /**
     * sendInvite按钮的点击事件
     */
    private class MySendOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Kinds 1 and 3 first ask the server whether the current user may add; other kinds go
            // straight to validation and upload.
            if (1 == getEventType() || 3 == getEventType()) {
                //检查当前用户是否有权限添加
                Observable<CanAddhsResponse> observable = RetrofitUtil.getInstance()
                        .getService(ApiService.class, Constants.BASEURL).canAddHs(HostApplication.getApplication().getCurrentProject().getId(), 1 + "");
                ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<CanAddhsResponse>() {
                    @Override
                    public void onHandleError(String errorInfo) {

                        Toast.makeText(AThreeFunctionInitActivity.this, "请求失败" + errorInfo, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(CanAddhsResponse response) {
                        // A failed call and a refusal both show the server message; only a
                        // successful call with permission proceeds.
                        if (response.isSuccess()) {
                            if (response.isCanAddHS()) {
                                // Kind 3 needs a second server check through getCanAddJgys before
                                // uploading, while kind 1 uploads at once.
                                if (3 == getEventType()) {
                                    getCanAddJgys(HostApplication.getApplication().getCurrentProject());
                                } else {
                                    handleInitMenuEvent();
                                }
                            } else {
                                Toast.makeText(AThreeFunctionInitActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(AThreeFunctionInitActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                handleInitMenuEvent();
            }
        }
    }

    private void getCanAddJgys(Project project) {
        LoadingDialogUtil.show(this, "正在加载");
        Observable<GetListByGjjscsIdResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getCanAddJgys(project.getId());

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetListByGjjscsIdResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(AThreeFunctionInitActivity.this, "获取失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetListByGjjscsIdResponse response) {
                LoadingDialogUtil.dismiss();
                // A "00000" code lets the upload go ahead through handleInitMenuEvent; any other
                // code shows the hint message and stops.
                if (response.getCode().equals("00000")) {
                    //有值添加
                    handleInitMenuEvent();
                } else {
                    ToastUtil.show(AThreeFunctionInitActivity.this, response.getHintMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }


}

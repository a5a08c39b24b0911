/*
 * Base screen where the current user answers an invitation to an existing three-function event,
 * either participating or declining with a reason. onCreate reads the event, permission, parent
 * info containers and check order from the Intent, then builds the views. Subclasses supply the
 * title, form fields, messages and event type. A button click logs the operation, checks the reply
 * text and posts a local UI event. This same activity receives that event and calls the service.
 * The service's response event dismisses the loading dialog and, on success, closes the screen.
 */
package com.zenbetia.xinao.ui.threeFunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupDetailActivity;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptDetailActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.ReviewCommitDetailActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.z3app.android.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must fill fields inside configContentFields, because initUI hands that list to the
 * adapter right after calling it.
 */
public abstract class AThreeFunctionReplyInviteActivity extends BaseFragmentActivity {
    /**
     * The same three keys are written back into the Intent in onActionButtonClicked, so the detail
     * screens read them under identical names.
     */
    public static final String INTENT_KEY_SUPER_INFO_CONTAINER = "INTENT_KEY_SUPER_INFO_CONTAINER";
    public static final String INTENT_KEY_EVENT = "INTENT_KEY_EVENT";
    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";

    protected List<SimpleFormField2<User>> fields;
    protected FormFieldsAdapter2<User> adapter;
    protected List<ThreeFunctionEventInfoContainer> superInfoContainers;

    protected TextView tvReplyInvite;
    protected Button btnParticipate;
    protected Button btnNotParticipate;
    protected TextView tvTitle;
    protected TextView tvAction;
    protected EditText etReplyInfo;
    protected ListView lvFields;
    /**
     * True when no event came in the Intent; the form then stays empty and either reply button
     * only shows a toast.
     */
    protected boolean isNew;
    protected ThreeFunctionEvent historySpotEvent;
    protected GetCheckOrderResponse checkOrderResponse;

    protected ThreeFunctionEventPermission permission;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_function_reply_invite);
        // Registering lets the two onEventMainThread methods receive the bus events this activity
        // posts to itself; onDestroy unregisters so a destroyed screen gets no further events.
        EventBusUtil.register(this);
        // Must run before initUI, which reads isNew and lets the subclass build fields from the
        // Intent data loaded here.
        initDataSource();
        initUI();
    }

    protected abstract void configContentFields();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    private void initUI() {
        this.tvTitle = findViewById(R.id.tv_title);
        this.tvTitle.setText(getTitleTextId());

        tvReplyInvite = findViewById(R.id.tv_reply_invite);
        tvReplyInvite.setText(getTitleTextId());

        this.tvAction = findViewById(R.id.tv_action);
        tvAction.setText(R.string.detail_info);
        tvAction.setVisibility(View.VISIBLE);

        this.etReplyInfo = findViewById(R.id.et_reply_info);

        this.btnParticipate = findViewById(R.id.btn_participate);
        this.btnParticipate.setOnClickListener(new MyParticipateOnClickListener());

        this.btnNotParticipate = findViewById(R.id.btn_no_participate);
        this.btnNotParticipate.setOnClickListener(new MyParticipateOnClickListener());

        this.lvFields = findViewById(R.id.lv_fields);
        this.adapter = new FormFieldsAdapter2<User>(this);

        // Only an existing event gets content fields; for a new one the adapter is attached with
        // no list set.
        if (!isNew) {
            configContentFields();

            adapter.setList(fields);
        }

        this.lvFields.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    private void initDataSource() {
        this.superInfoContainers = (List<ThreeFunctionEventInfoContainer>) getIntent().getSerializableExtra(INTENT_KEY_SUPER_INFO_CONTAINER);

        this.historySpotEvent = (ThreeFunctionEvent) getIntent().getSerializableExtra(INTENT_KEY_EVENT);
        // The event extra alone decides isNew; the other extras may still be null independently.
        this.isNew = (historySpotEvent == null);

        this.permission = (ThreeFunctionEventPermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);

        // Read under a literal key rather than a constant; onActionButtonClicked writes it back
        // under the same literal.
        this.checkOrderResponse = (GetCheckOrderResponse) getIntent().getSerializableExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER");
    }

    protected abstract int getTitleTextId();

    protected abstract Class<?> getNextActivityClass();

    /**
     * Fields filled this way are also locked, so the user sees them but cannot edit them.
     */
    protected void setFormFieldValue(SimpleFormField2<User> formField, String value){
        formField.setValue(value);
        formField.setReadOnly(true);
    }

    /**
     * Joins real names with commas, inserting a comma only once the result so far is non-blank,
     * e.g. Li and Wang give "Li,Wang", a blank first name followed by Wang gives "Wang", and an
     * empty list gives "".
     */
    protected String getSelectedUserValue(List<User> users){
        String value = "";

        for (User user : users) {
            if(StringUtil.isBlank(value)){
                value += user.getRealName();
            }else {
                value = value + "," + user.getRealName();
            }
        }
        return value;
    }

    /**
     * Each option is labelled with the user's real name, carries the user object and its
     * description, and keeps the input order.
     */
    protected List<MultiSelectionItem<User>> getAttendeeSelection(List<User> users){
        List<MultiSelectionItem<User>> selections = new ArrayList<MultiSelectionItem<User>>();

        for (User user : users) {
            MultiSelectionItem<User> option = new MultiSelectionItem<>(user.getRealName(),
                    user);

            option.setDescription(user.getDescription());
            selections.add(option);
        }

        return selections;
    }

    protected String getRequiredTime(){
        return getFieldAttribute("ATTR_DATE_TIME");
    }

    protected String getLocation(){
        return getFieldAttribute("ATTR_LOCATION");
    }

    protected String getComments(){
        return getFieldAttribute("ATTR_COMMENT");
    }

    /**
     * Collects from every ATTR_PEOPLE field, so several such fields add up; ids are compared
     * ignoring case.
     */
    protected List<User> getInvolvedUsers() {
        List<User> users = new ArrayList<>();
        User currentUser = HostApplication.getApplication().getCurrentUser();

        for (SimpleFormField2<User> field : fields) {
            if ("ATTR_PEOPLE".equals(field.getAttribute())) {
                List<MultiSelectionItem<User>> values = field.getDefaultValues();

                for (MultiSelectionItem<User> value : values) {
                    User userTemp = value.getObject();

                    // the current user is always counted as involved
                    if (value.isChecked() || currentUser.getId().equalsIgnoreCase(userTemp.getId())) {
                        users.add(userTemp);
                    }
                }
            }
        }
        return users;
    }

    /**
     * The first field whose attribute matches wins; when none matches, "" is returned instead of
     * null.
     */
    private String getFieldAttribute(String attribute){
        for (SimpleFormField2<User> field : fields) {
            if (attribute.equals(field.getAttribute())) {
                return field.getValue();
            }
        }
        return "";
    }

    protected abstract int getReplyInviteEventMessageId();

    protected void handleReplyParticipateEvent(boolean isParticipate) {
        // Without an event there is no id to reply to, so only a toast is shown.
        if (historySpotEvent == null) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.no_spot_event_detail), this));
            return;
        }

        String noReplyInfo = this.etReplyInfo.getText().toString();

        // a reason is required when declining
        if (!isParticipate && StringUtil.isBlank(noReplyInfo)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.chart_checkup_reply_invite_hint), this));
            return;
        }

        // The 200-character limit applies to both answers, e.g. 201 characters are rejected and
        // 200 pass.
        if (noReplyInfo.length() > 200) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.over_input_length), this));
            return;
        }

        // This dialog stays up until handleFinishReplyCommentEvent replaces its message and a
        // response event dismisses it.
        LoadingDialogUtil.show(this, getReplyInviteEventMessageId());

        User user = HostApplication.getApplication().getCurrentUser();
        SpotEventInvitationReply invitationReply = new SpotEventInvitationReply(historySpotEvent.getId(), user,
                noReplyInfo, isParticipate);
        // The reply goes back through the event bus instead of straight to the service;
        // onEventMainThread(UIEvent) receives it and calls handleFinishReplyCommentEvent.
        UIEvent event = new UIEvent(UIEventStatus.EDIT_INVITATION_COMMENT_DONE, this);
        event.setData(invitationReply);
        EventBusUtil.post(event);
    }

    /**
     * Expects the event data to hold the SpotEventInvitationReply built in
     * handleReplyParticipateEvent; the outcome arrives later as a ResponseEvent.
     */
    protected void handleFinishReplyCommentEvent(UIEvent event) {
        LoadingDialogUtil.show(this, R.string.uploading_invitation_reply);

        SpotEventInvitationReply invitationReply = (SpotEventInvitationReply) event.getData();
        WorkingSpotService.getInstance().replySpotEventInvitation(invitationReply);
    }

    private void handleReplyInvitationDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.reply_success), this));
        // Marks this permission object as no longer allowing a reply before the screen closes.
        permission.setCanReply(false);
        finish();
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failed response dismisses the dialog and shows its message, whatever its id, so the
        // user can try again.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        int id = event.getId();
        // invitation reply uploaded
        if (id == ResponseEventStatus.THREE_FUNCTION_REPLY_INVITATION) {
            this.handleReplyInvitationDoneEvent(event);
        }
    }

    public void onEventMainThread(UIEvent event) {
        int eventId = event.getId();

        switch (eventId) {
            case UIEventStatus.TOAST: // toast
                // Toasts aimed at other screens and empty messages are ignored, since every
                // registered screen sees each TOAST event.
                if (event.isToastForTarget(this) && !TextUtils.isEmpty(event.getMessage())) {
                    ToastUtil.showShort(this, event.getMessage());
                }
                break;
            case UIEventStatus.EDIT_INVITATION_COMMENT_DONE: // reply comment finished
                this.handleFinishReplyCommentEvent(event);
                break;
            default:
                break;
        }
    }

    /**
     * Both buttons share one listener and are told apart by view id.
     */
    private class MyParticipateOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Logging happens before validation, so a click that is then rejected is still logged.
            addOperLog();

            switch (v.getId()) {
                case R.id.btn_participate:
                    handleReplyParticipateEvent(true);
                    break;
                case R.id.btn_no_participate:
                    handleReplyParticipateEvent(false);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The operation type comes from getEventType; for values other than 1, 2 and 3 it stays "".
     */
    private void addOperLog() {
        String type = "";
        switch (getEventType()) {
            case 1: // chart checkup
                type = getString(R.string.menu_name_chart_checkup);
                break;
            case 2: // review commit
                type = getString(R.string.menu_name_review_commit);
                break;
            case 3: // completion accept
                type = getString(R.string.menu_name_completion_accept);
                break;
            default:
                break;
        }
        User user = HostApplication.getApplication().getCurrentUser();
        String memo = getString(R.string.operation_log_three_function_reply_event);
        LogService.getInstance().addOperLog(user, type, memo);
    }

    /**
     * Opens the detail screen for the subclass's event type, passing on the containers, permission
     * and check order this screen received.
     */
    public void onActionButtonClicked(View view) {
        if (ListUtil.isEmpty(superInfoContainers)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.no_spot_event_detail), this));
            return;
        }

        Intent intent = null;
        switch (getEventType()) {
            case 1: // chart checkup
                intent = new Intent(AThreeFunctionReplyInviteActivity.this, ChartCheckupDetailActivity.class);
                break;
            case 2: // review commit
                intent = new Intent(AThreeFunctionReplyInviteActivity.this, ReviewCommitDetailActivity.class);
                break;
            case 3: // completion accept
                intent = new Intent(AThreeFunctionReplyInviteActivity.this, CompletionAcceptDetailActivity.class);
                break;
            default:
                break;
        }
        intent.putExtra(INTENT_KEY_SUPER_INFO_CONTAINER, (Serializable) superInfoContainers);
        intent.putExtra(INTENT_KEY_PERMISSION, permission);
        intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
        startActivity(intent);
    }

    protected abstract int getEventType();
}

/*
 * Shows the processes of the current project, as passed in the intent, and sends a tapped process
 * to its own screen. A tap shows a loading dialog, asks ProcessesService for that process's
 * detail, saves the process name and writes an operation log. The answer arrives later as a
 * ResponseEvent, which onEventMainThread routes by id to a handler that closes the dialog and
 * opens the next activity. Three-function processes go through a permission check that picks a
 * screen; three-change processes open an event list or a creation screen, chosen by the saved
 * name. The WXZY and AQJD handlers make their own Retrofit call and open the first item returned.
 */
package com.zenbetia.xinao.ui.myProject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ProcessesListAdapter;
import com.zenbetia.xinao.baojianhegui.BJHGHostActivity;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.view.QualityChangeInfoContainer;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.network.response.GetANQJJDListResponse;
import com.zenbetia.xinao.network.response.GetWXZYNewListResponse;
import com.zenbetia.xinao.network.response.adapter.SuperSpotMultipleAdapter;
import com.zenbetia.xinao.network.response.adapter.ThreeChangeFunctionExistingDataAdapter;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetReviewAndCommitResponse;
import com.zenbetia.xinao.network.response.model.GetProProcess.Processes;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.network.response.model.ThreeChangeFunctionInfo.ThreeChangeGetHistoryInfoResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProcessesService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.aqjsjiaodi.JDListActivity;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupDetailActivity;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupFeedbackActivity;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupInitActivity;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupReplyInviteActivity;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptDetailActivity;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptFeedbackActivity;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptInitActivity;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptReplyInviteActivity;
import com.zenbetia.xinao.ui.designAlteration.DesignAlterationEventListActivity;
import com.zenbetia.xinao.ui.designAlteration.DesignAlterationInitActivity;
import com.zenbetia.xinao.ui.digitalsupervisor.InspectListActivity;
import com.zenbetia.xinao.ui.main.PublicWebActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureListActivity;
import com.zenbetia.xinao.ui.qualityChange.QualityChangeEventListActivity;
import com.zenbetia.xinao.ui.qualityChange.QualityChangeInitActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.ReviewCommitDetailActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitFeedbackActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitInitActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitReplyInviteActivity;
import com.zenbetia.xinao.ui.spotVisa.SpotVisaEventListActivity;
import com.zenbetia.xinao.ui.spotVisa.newsite.LaunchVisaActivity;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeEventListActivity;
import com.zenbetia.xinao.ui.wxzynew.WXZYApplyListActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

public class MyProjectProcessesActivity extends BaseActivity {

    /**
     * Intent key for the List<Processes> shown in the list. It is read back as a Serializable, so
     * the caller must put a serializable list.
     */
    public static final String INTENT_KEY_LIST_PROCESS_DATA = "INTENT_KEY_LIST_PROCESS_DATA";
    public static final String INTENT_KEY_PROCESS_RESPONSE = "INTENT_KEY_PROCESS_RESPONSE";
    /**
     * The key's value differs from the constant's name, so senders must use the constant itself.
     * This activity reads the project info with it and also passes it on to the contract detail
     * screen under the same key.
     */
    public static final String INTENT_KEY_PROJECT_MORE_INFO_DATA = "INTENT_KEY_CONTRACT_DATA";

    private TextView tvTitle;

    private ListView lvProcesses;
    private ProcessesListAdapter adapter;

    /**
     * Rows of the list view. The same list is given to the adapter, so a click position indexes
     * straight into it.
     */
    private List<Processes> lsProcess;
    private ProjectMoreInfo proMoreInfo;
    /**
     * Set only by the check-order handler and never cleared here. Once received, it is attached to
     * every later three-function intent this activity starts.
     */
    private GetCheckOrderResponse checkOrderResponse;

    /**
     * Taken from the application's current project when the activity is created. onResume writes
     * it back, so returning here restores it as the current project.
     */
    private Project project;

    /**
     * Built in handleGetReviewAndCommitInfoEvent and then read by getNextActivityClass. It must be
     * set before the next screen is chosen.
     */
    private ThreeFunctionEventPermission threePermission;
    /**
     * Flags copied from the most recent three-change history response.
     * createNewQualityChangeEvent, createNewDesignAlterationEvent, createNewSpotVisaEvent and
     * showChangeEvents read them later.
     */
    private boolean isCanInit;
    private boolean isCanRefineEvent;
    /**
     * Set on each tap and read when a three-change response arrives, to choose list, creation
     * screen and title. The three-change handler sets it back to null when done, so a later
     * three-change response with no new tap matches no process.
     */
    private String currentProcessName;
    /**
     * Either the ecode passed by the caller or the current user's ecode. It is sent with the WXZY
     * and AQJD requests.
     */
    private String ecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUI must run before initDataSource, because initDataSource calls adapter.setList and
        // the adapter is only created in initUI.
        super.onCreate(savedInstanceState);
        //注册事件监听
        EventBusUtil.register(this);
        setContentView(R.layout.activity_mypro_process_list);
        initUI();
        initDataSource();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The application-wide current project can be changed by other screens; restoring it here
        // keeps later requests tied to this activity's project.
        if (project != null) {
            HostApplication.getApplication().setCurrentProject(project);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching a destroyed
        // activity.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    private void initDataSource() {

        lsProcess = (List<Processes>) getIntent().getSerializableExtra(INTENT_KEY_LIST_PROCESS_DATA);
        proMoreInfo = (ProjectMoreInfo) getIntent().getSerializableExtra(INTENT_KEY_PROJECT_MORE_INFO_DATA);
        // The project comes from the application state, not from the intent.
        project = HostApplication.getApplication().getCurrentProject();

        adapter.setList(lsProcess);

        //如果ecode传进来了，则取传进来的、否则取当前用户的值
        ecode = getIntent().getStringExtra("INTENT_KEY_ECODE");
        // Only a missing extra falls back to the user's ecode; an empty string passed by the
        // caller is kept as is.
        if (ecode == null) {
            User currentUser = HostApplication.getApplication().getCurrentUser();
            ecode = currentUser.getEcode();
        }
    }

    private void initUI() {
        // The title view id comes from a different R class than the rest of this layout.
        tvTitle = findView(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.flow_list_title);

        lvProcesses = findView(R.id.lv_records);
        adapter = new ProcessesListAdapter(MyProjectProcessesActivity.this);
        lvProcesses.setAdapter(adapter);
    }

    private void initListener() {
        lvProcesses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The dialog stays up until a response handler dismisses it, or until the error
                // branch of onEventMainThread does.
                LoadingDialogUtil.show(MyProjectProcessesActivity.this, R.string.getting_detail_info);
                Processes processes = lsProcess.get(position);
                ProcessesService.getInstance().getDetailInfo(processes.getProcessName(), project);

                // The name is kept in a field because the response handlers run later, on a
                // separate callback, and must know which process was tapped.
                currentProcessName = processes.getProcessName();

                // Must come after currentProcessName is set, because the log text includes that
                // name.
                addOperLog();
            }
        });
    }

    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.menu_name_my_project);
        String memo = context.getString(R.string.operation_log_my_project_clicked_process);

        // memo is a format string filled with the project name and the tapped process name, in
        // that order.
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, project.getName(), currentProcessName));
    }

    private void handleGetProcedureListDoneEvent(ResponseEvent responseEvent) {
        LoadingDialogUtil.dismiss();
        Intent intent = new Intent(MyProjectProcessesActivity.this, ProcedureListActivity.class);
        startActivity(intent);

    }

    /**
     * Passes on the project info received in this activity's own intent, unchanged.
     */
    private void handleGotoContractDetailInfoActivity(ResponseEvent responseEvent) {
        LoadingDialogUtil.dismiss();
        Intent intent = new Intent(MyProjectProcessesActivity.this, MyProjectContractDetailInfoActivity.class);
        intent.putExtra(INTENT_KEY_PROJECT_MORE_INFO_DATA, proMoreInfo);
        startActivity(intent);
    }
    private void handleGotobjhgActivity(ResponseEvent responseEvent) {
        LoadingDialogUtil.dismiss();
        Intent intent = new Intent(this,BJHGHostActivity.class);
        intent.putExtra("comeFrom",2);//我的工程
        startActivity(intent);
    }

    private void handleGotoWXZYActivity(ResponseEvent responseEvent) {
        LoadingDialogUtil.dismiss();
        // This dialog is closed first because getwxzyProList opens its own loading dialog for its
        // request.
        getwxzyProList();
    }
    private void handleGotoAQJDActivity(ResponseEvent responseEvent) {
        LoadingDialogUtil.dismiss();
        getAQJdProList();
    }
    private void handleGotoszjlActivity(ResponseEvent responseEvent) {
        LoadingDialogUtil.dismiss();
        Intent intent = new Intent(this, InspectListActivity.class);
        startActivity(intent);
    }
    private void handleGotosgdtActivity(ResponseEvent responseEvent) {
        LoadingDialogUtil.dismiss();
        // The page address is read from shared preferences and passed to PublicWebActivity as
        // webUrl.
        String url = new SharePrefrenceUtil(this).getStringData("施工动态");
        Intent intent = new Intent(this, PublicWebActivity.class);
        intent.putExtra("webUrl", url);
        startActivity(intent);
    }

    private void handleGetCompletionAcceptCheckOrderDoneEvent(ResponseEvent responseEvent) {
        LoadingDialogUtil.dismiss();
        // The check order is stored before the completion-accept history is requested. That way it
        // is already in place when the history response is turned into the next intent.
        checkOrderResponse = (GetCheckOrderResponse) responseEvent.getData();
        // Type 3 is the same id that getEventTypeId returns for completion accept.
        WorkingSpotService.getInstance().getThreeFunctionHistoryInfo(project, 3);
    }

    /**
     * Handles the history response for all three three-function processes; responseEvent.getId()
     * tells which one. It either opens the next screen with the event, permissions and containers,
     * or shows a toast and stops.
     */
    private void handleGetReviewAndCommitInfoEvent(ResponseEvent responseEvent) {
        LoadingDialogUtil.dismiss();
        GetReviewAndCommitResponse response = (GetReviewAndCommitResponse) responseEvent.getData();
        ThreeFunctionEvent theActiveEvent = null;
        // The adapter builds one container per event, using the numeric event type taken from the
        // response id.
        List<ThreeFunctionEventInfoContainer> infoContainerList = SuperSpotMultipleAdapter.getInstance()
                .adapt(response, getEventTypeId(responseEvent.getId()));

        // With an active event, the first container's event is used as that event. Permissions
        // come from that event, from whether new events may be added, and from whether the project
        // location is blank.
        if (response.hasActiveEvent()) {
            theActiveEvent = infoContainerList.get(0).getSpotEvent();
            Project project = HostApplication.getApplication().getCurrentProject();
            boolean isProjectLocationEmpty = StringUtil.isBlank(project.getLocation());
            threePermission = SuperSpotMultipleAdapter.getInstance().adaptPermissions(theActiveEvent, infoContainerList.get(0),
                    response.isCanAddEvent(), isProjectLocationEmpty);
            theActiveEvent.setProject(project);
        } else {
            // Completion accept also needs a check order. For example, hasHistory false,
            // hasCheckOrder true and canAddEvent false still meets the second clause, so the toast
            // is shown and nothing opens.
            if (requireCheckOrder(responseEvent.getId())) {
                if ((!response.hasHistory() && !response.hasCheckOrder())
                        || (!response.hasHistory() && !response.isCanAddEvent())) {
                    EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
                            getString(getNoRecordMessageId(responseEvent.getId())), MyProjectProcessesActivity.this));
                    return;
                }
            } else {
                // For the other two processes, only history or add permission decides; the check
                // order does not matter.
                if (!response.hasHistory() && !response.isCanAddEvent()) {
                    EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
                            getString(getNoRecordMessageId(responseEvent.getId())), MyProjectProcessesActivity.this));
                    return;
                }
            }

            // This local variable hides the field of the same name. It is true only for completion
            // accept, and review is always passed as false.
            boolean isCanInit = requireCheckOrder(responseEvent.getId());
            boolean isCanReview = false;
            threePermission = SuperSpotMultipleAdapter.getInstance().adaptPermissions(infoContainerList, response,
                    isCanInit, isCanReview);

            Project project = HostApplication.getApplication().getCurrentProject();
            // A finished project cannot start a new event here, even when permissions allow it.
            if (threePermission.isCanInit() && project.isFinished()) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
                        getString(R.string.three_function_project_is_finished),
                        MyProjectProcessesActivity.this));
                return;
            }
        }

        Intent intent = new Intent(MyProjectProcessesActivity.this,
                getNextActivityClass(responseEvent.getId(), response.hasHistory()));
        // theActiveEvent is null when the response has no active event; it is put in the intent
        // anyway.
        intent.putExtra("INTENT_KEY_EVENT", theActiveEvent);
        intent.putExtra("INTENT_KEY_PERMISSION", threePermission);
        // The container list is attached only when it has entries.
        if (!ListUtil.isEmpty(infoContainerList)) {
            intent.putExtra("INTENT_KEY_SUPER_INFO_CONTAINER", (Serializable) infoContainerList);
        }
        if (checkOrderResponse != null) {
            intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
        }
        startActivity(intent);
    }

    /**
     * Picks the empty-result toast text for the three-function response id. Any other id gives 0.
     */
    private int getNoRecordMessageId(int eventId) {
        int messageId = 0;
        if (ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_CHART_CHECKUP == eventId) {
            messageId = R.string.chart_checkup_no_record;
        } else if (ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_REVIEW_COMMIT == eventId) {
            messageId = R.string.review_commit_no_record;
        } else if (ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_COMPLETION_ACCEPT == eventId) {
            messageId = R.string.completion_accept_no_record;
        }
        return messageId;
    }

    /**
     * Maps chart checkup to 1, review and commit to 2, and completion accept to 3. Any other id
     * gives 0.
     */
    private int getEventTypeId(int eventId) {
        int eventTypeId = 0;
        if (ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_CHART_CHECKUP == eventId) {
            eventTypeId = 1;
        } else if (ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_REVIEW_COMMIT == eventId) {
            eventTypeId = 2;
        } else if (ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_COMPLETION_ACCEPT == eventId) {
            eventTypeId = 3;
        }
        return eventTypeId;
    }

    /**
     * Checks are made in a fixed order: init, then reply, then publish opinion, then view; the
     * first one allowed wins. The result is null when no permission is set or the id is not a
     * three-function one.
     */
    private Class<?> getNextActivityClass(int taskId, boolean hasHistoryEvent) {
        Class<?> activityClass = null;
        switch (taskId) {
            case ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_CHART_CHECKUP:
                if (threePermission.isCanInit()) {
                    activityClass = hasHistoryEvent ? ChartCheckupDetailActivity.class : ChartCheckupInitActivity.class;
                } else if (threePermission.isCanReply()) {
                    activityClass = ChartCheckupReplyInviteActivity.class;
                } else if (threePermission.isCanPublishOpinion()) {
                    activityClass = ChartCheckupFeedbackActivity.class;
                } else if (threePermission.isCanView()) {
                    activityClass = ChartCheckupDetailActivity.class;
                }
                break;

            case ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_REVIEW_COMMIT:
                if (threePermission.isCanInit()) {
                    activityClass = hasHistoryEvent ? ReviewCommitDetailActivity.class : SpotReviewAndCommitInitActivity.class;
                } else if (threePermission.isCanReply()) {
                    activityClass = SpotReviewAndCommitReplyInviteActivity.class;
                } else if (threePermission.isCanPublishOpinion()) {
                    // This changes the shared threePermission before the caller puts it into the
                    // intent, so the feedback screen gets upload enabled.
                    threePermission.setCanUploadPhoto(true);
                    activityClass = SpotReviewAndCommitFeedbackActivity.class;
                } else if (threePermission.isCanView()) {
                    activityClass = ReviewCommitDetailActivity.class;
                }
                break;

            case ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_COMPLETION_ACCEPT:
                if (threePermission.isCanInit()) {
                    activityClass = hasHistoryEvent ? CompletionAcceptDetailActivity.class : CompletionAcceptInitActivity.class;
                } else if (threePermission.isCanReply()) {
                    activityClass = CompletionAcceptReplyInviteActivity.class;
                } else if (threePermission.isCanPublishOpinion()) {
                    threePermission.setCanUploadPhoto(true);
                    activityClass = CompletionAcceptFeedbackActivity.class;
                } else if (threePermission.isCanView()) {
                    activityClass = CompletionAcceptDetailActivity.class;
                }
                break;
        }
        return activityClass;
    }

    /**
     * Only completion accept requires a check order; the check for the empty case and the
     * isCanInit argument both rely on this.
     */
    private boolean requireCheckOrder(int taskId) {
        return taskId == ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_COMPLETION_ACCEPT;
    }

    private void handleThreeChangeFunctionGetHistoryInfoDoneEvent(ResponseEvent responseEvent) {
        LoadingDialogUtil.dismiss();
        ThreeChangeGetHistoryInfoResponse response = (ThreeChangeGetHistoryInfoResponse) responseEvent.getData();
        // Both flags are stored in fields so the create and list methods called below can read
        // them.
        this.isCanInit = response.isCanInitEvent();
        this.isCanRefineEvent = response.isCanRefineEvent();

        // With history, the events are listed. Without it, a finished project gets a warning and
        // an open one goes to the creation screen.
        if (response.hasHistory()) {
            List<ThreeChangeEvent> events = ThreeChangeFunctionExistingDataAdapter.getInstance().adapt(response);
            showChangeEvents(events);
        } else {
            Project project = HostApplication.getApplication().getCurrentProject();
            if (project.isFinished()) {
                String warningMessage = getString(R.string.three_change_function_project_is_finished);
                // The warning template is filled with the title of the process that was tapped.
                warningMessage = String.format(warningMessage, getString(getThreeChangeEventFunctionName()));
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, warningMessage, this));
            } else {
                gotoCreateNewChangeEvent();
            }
        }

        // Cleared after routing so a stale name cannot steer a later three-change response.
        currentProcessName = null;
    }

    /**
     * The tapped name is compared case-insensitively with each process name resource. If none
     * match, nothing opens.
     */
    private void gotoCreateNewChangeEvent() {
        if (getString(R.string.designAlteration_name)
                .equalsIgnoreCase(currentProcessName)) {
            createNewDesignAlterationEvent();
        } else if (getString(R.string.qualityChange_name)
                .equalsIgnoreCase(currentProcessName)) {
            createNewQualityChangeEvent();
        } else if (getString(R.string.spotVisa_name)
                .equalsIgnoreCase(currentProcessName)) {
            createNewSpotVisaEvent();
        }
    }

    /**
     * Returns the title resource for the tapped three-change process, or 0 when the name matches
     * none.
     */
    private int getThreeChangeEventFunctionName() {
        int resId = 0;

        if (getString(R.string.designAlteration_name)
                .equalsIgnoreCase(currentProcessName)) {
            resId = R.string.design_alteration_title;
        } else if (getString(R.string.qualityChange_name)
                .equalsIgnoreCase(currentProcessName)) {
            resId = R.string.quality_change_title;
        } else if (getString(R.string.spotVisa_name)
                .equalsIgnoreCase(currentProcessName)) {
            resId = R.string.spot_visa_title;
        }

        return resId;
    }

    private void createNewSpotVisaEvent() {
        // Without init permission, the spot visa screen is not opened and a toast is posted
        // instead.
        if (!isCanInit) {
            String msg = "当前工程无签证信息";
            msg = String.format(msg, getString(getThreeChangeEventFunctionName()));
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, msg, this));
            return;
        }

        Intent intent = new Intent(this, LaunchVisaActivity.class);
        // The project field captured in initDataSource is passed, not a fresh read of the
        // application state.
        intent.putExtra("project", project);
        startActivity(intent);
    }

    private void createNewQualityChangeEvent() {
        // Quality change is built with true in the constructor and refine turned off. Design
        // alteration is built with false and leaves refine at its default.
        ThreeChangeEventPermission permission = new ThreeChangeEventPermission(true);
        permission.setCanInit(isCanInit);
        permission.setCanRefine(false);

        QualityChangeInfoContainer infoContainer = new QualityChangeInfoContainer();
        infoContainer.setPermission(permission);

        Intent intent = new Intent(this, QualityChangeInitActivity.class);
        intent.putExtra("INTENT_KEY_INFO_CONTAINER", infoContainer);
        startActivity(intent);
    }

    private void createNewDesignAlterationEvent() {
        ThreeChangeEventPermission permission = new ThreeChangeEventPermission(false);
        permission.setCanInit(isCanInit);

        ThreeChangeEventInfoContainer infoContainer = new ThreeChangeEventInfoContainer();
        infoContainer.setPermission(permission);

        Intent intent = new Intent(this, DesignAlterationInitActivity.class);
        intent.putExtra("INTENT_KEY_INFO_CONTAINER", infoContainer);
        startActivity(intent);
    }

    private void showChangeEvents(List<ThreeChangeEvent> events) {
        // The list screen is chosen from the tapped process name, like the other three-change
        // methods.
        Class<? extends AThreeChangeEventListActivity> clazz = null;
        if (getString(R.string.designAlteration_name).equalsIgnoreCase(currentProcessName)) {
            clazz = DesignAlterationEventListActivity.class;
        } else if (getString(R.string.qualityChange_name).equalsIgnoreCase(currentProcessName)) {
            clazz = QualityChangeEventListActivity.class;
        } else if (getString(R.string.spotVisa_name).equalsIgnoreCase(currentProcessName)) {
            clazz = SpotVisaEventListActivity.class;
        }

        Intent intent = new Intent(this, clazz);
        // The events go to the list screen through application state; only the two permission
        // flags travel in the intent.
        HostApplication.getApplication().setCurrentEvents(events);
        intent.putExtra("INTENT_KEY_IS_CAN_INIT_EVENT", this.isCanInit);
        intent.putExtra("INTENT_KEY_IS_CAN_REFINE_EVENT", this.isCanRefineEvent);
        startActivity(intent);
    }

    /**
     * Any failed response closes the dialog and shows the server message, and no handler runs.
     */
    public void onEventMainThread(ResponseEvent responseEvent) {
        if (!responseEvent.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(MyProjectProcessesActivity.this, responseEvent.getMessage());
            return;
        }

        // Ids not listed here are ignored, so a new process type needs its own case.
        switch (responseEvent.getId()) {
            case ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_CHART_CHECKUP:
            case ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_REVIEW_COMMIT:
            case ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_COMPLETION_ACCEPT:
                handleGetReviewAndCommitInfoEvent(responseEvent);
                break;

            case ResponseEventStatus.THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER:
                handleGetCompletionAcceptCheckOrderDoneEvent(responseEvent);
                break;

            case ResponseEventStatus.THREE_CHANGE_FUNCTION_QUALITY_CHANGE_GET_HISTORY:
            case ResponseEventStatus.THREE_CHANGE_FUNCTION_SPOT_VISA_GET_HISTORY:
            case ResponseEventStatus.THREE_CHANGE_FUNCTION_DESIGN_ALTERATION_GET_HISTORY:
                handleThreeChangeFunctionGetHistoryInfoDoneEvent(responseEvent);
                break;
            case ResponseEventStatus.GOTO_CONTRACT_DETAIL_INFO_ACTIVITY:
                handleGotoContractDetailInfoActivity(responseEvent);
                break;
            case ResponseEventStatus.GOTO_PRODUCE_DETAIL_INFO_ACTIVITY:
                handleGetProcedureListDoneEvent(responseEvent);
                break;
            case ResponseEventStatus.GOTO_BJHG_ACTIVITY:
                handleGotobjhgActivity(responseEvent);
                break;
            case ResponseEventStatus.GOTO_WXZY_ACTIVITY:
                handleGotoWXZYActivity(responseEvent);
                break;
            case ResponseEventStatus.GOTO_SZJL_ACTIVITY:
                handleGotoszjlActivity(responseEvent);
                break;
            case ResponseEventStatus.GOTO_AQJD_ACTIVITY:
                handleGotoAQJDActivity(responseEvent);
                break;
            case ResponseEventStatus.GOTO_SGDT_ACTIVITY:
                handleGotosgdtActivity(responseEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Handles only toast events aimed at this activity. Handlers post toasts through the bus, and
     * they are shown here on the main thread; empty messages are skipped.
     */
    public void onEventMainThread(UIEvent uiEvent) {
        if (uiEvent.getId() == UIEventStatus.TOAST && uiEvent.isForTarget(this)) {
            if (!TextUtils.isEmpty(uiEvent.getMessage())) {
                ToastUtil.showShort(MyProjectProcessesActivity.this, uiEvent.getMessage());
            }
        }
    }
    /**
     * Sends the user's group data, the encrypted user id, ecode and the project's definition and
     * phase, together with fixed literal arguments, and opens the first item returned.
     */
    protected void getwxzyProList() {
        LoadingDialogUtil.show(this, "获取危险作业...");
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Observable<GetWXZYNewListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getSecurityProList(currentUser.getGroupLevel(),
                "10", "1", "1", currentUser.getVisible(),
                AesUtil.encrypt(currentUser.getId(), "YOUR_AES_KEY_16B"), currentUser.getGroupId(),
                ecode, currentUser.getGroupCode(), "",
                project.getDefinition(), "", project.getCurrentPhaseId(), "","");
        observable = ObservableDecorator.decorate(observable);
        observable.subscribe(new SimpleSubscriber<GetWXZYNewListResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(MyProjectProcessesActivity.this,"获取危险作业失败",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetWXZYNewListResponse data) {
                LoadingDialogUtil.dismiss();
                if (data.isSuccess()){
                    // An empty item list shows a toast. Otherwise only the first item is passed
                    // on, as a Parcelable, with its gid as a string and its canFq flag.
                    if (data.getItems().size() == 0){
                        Toast.makeText(MyProjectProcessesActivity.this,"无危险作业数据",Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent intent = new Intent(MyProjectProcessesActivity.this, WXZYApplyListActivity.class);
                    intent.putExtra("model", (Parcelable) data.getItems().get(0));
                    intent.putExtra("pid", data.getItems().get(0).getGid()+"");
                    intent.putExtra("canFQ",data.getItems().get(0).isCanFq());
                    startActivity(intent);
                }else {
                    // When the server reports failure, its error details are shown as the toast
                    // text.
                    Toast.makeText(MyProjectProcessesActivity.this,data.getError().getDetails(),Toast.LENGTH_LONG).show();
                }

            }
        });
    }
    /**
     * Works like getwxzyProList, but calls getMyJdProList with its own argument order and opens
     * JDListActivity.
     */
    protected void getAQJdProList() {
        LoadingDialogUtil.show(this, "获取安全技术交底...");
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Observable<GetANQJJDListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getMyJdProList(
                ecode, "10", "1", currentUser.getGroupLevel(),
                currentUser.getVisible(), currentUser.getGroupCode(),
                AesUtil.encrypt(currentUser.getId(), "YOUR_AES_KEY_16B"),"1",
                currentUser.getGroupId(), "",
                project.getDefinition(), "", project.getCurrentPhaseId());
        observable = ObservableDecorator.decorate(observable);
        observable.subscribe(new SimpleSubscriber<GetANQJJDListResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(MyProjectProcessesActivity.this, "获取安全技术交底失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetANQJJDListResponse data) {
                LoadingDialogUtil.dismiss();
                if (data.isSuccess()) {
                    // An empty result shows a toast. Otherwise the first item is passed on with
                    // its gid as a string, and no canFq flag is sent.
                    if (data.getItems().size() == 0) {
                        Toast.makeText(MyProjectProcessesActivity.this, "无安全技术交底数据", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent intent = new Intent(MyProjectProcessesActivity.this, JDListActivity.class);
                    intent.putExtra("model", (Parcelable) data.getItems().get(0));
                    intent.putExtra("pid", data.getItems().get(0).getGid()+"");
                    startActivity(intent);
                } else {
                    Toast.makeText(MyProjectProcessesActivity.this, data.getError().getDetails(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }
}

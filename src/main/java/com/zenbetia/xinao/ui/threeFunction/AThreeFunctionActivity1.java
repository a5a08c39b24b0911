/*
 * Lists three-function projects for a subclass's function type and opens the next screen for a
 * tapped project. Tapping a project asks the server for that project's history for the subclass's
 * event type. The reply arrives through onEventMainThread, and handleGetHistoryInfoDoneEvent
 * stores the response, the adapted containers and the permission in shared fields. It then either
 * shows a toast and stops, asks the server whether a check order may be added, or calls
 * gotoNextScreen. gotoNextScreen and the server callbacks read those fields, so a history response
 * must be handled before them. Subclasses supply the event type, function type, next activity,
 * check-order rule and empty-record message, and may adjust permissions.
 */
package com.zenbetia.xinao.ui.threeFunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.ThreeFunctionProjectAdapter1;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.GetListByGjjscsIdResponse;
import com.zenbetia.xinao.network.response.adapter.SuperSpotMultipleAdapter;
import com.zenbetia.xinao.network.response.adapter.ThreeFunctionProjectAdapter;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetReviewAndCommitResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ThreeFunctionGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ThreeFunctionProject;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.AProjectListActivity1;
import com.zenbetia.xinao.ui.completionAccept.CompleteCheckOrderEditActivity;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptDetailActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

public abstract class AThreeFunctionActivity1 extends AProjectListActivity1<ThreeFunctionProject> {
    public static final String INTENT_KEY_IS_SIMPLE_PROCESS = "INTENT_KEY_IS_SIMPLE_PROCESS"; //是否为简单流程标识

    /**
     * Only read in this class: it is put into outgoing intents when not null.
     */
    protected GetCheckOrderResponse checkOrderResponse;
    /**
     * The latest history response, kept so that updatePermission4NoActiveEvent, gotoNextScreen and
     * the dialog and server callbacks can read it after handleGetHistoryInfoDoneEvent has
     * returned.
     */
    private GetReviewAndCommitResponse response;
    private boolean hasHistoryEvent; // 判断是否存在历史事件
    private ThreeFunctionEvent historySpotEvent;
    /**
     * Built in handleGetHistoryInfoDoneEvent or updatePermission4NoActiveEvent. gotoNextScreen
     * calls setters on it without a null check, so one of those must run first.
     */
    private ThreeFunctionEventPermission permission;
    private boolean isSimpleProcess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is already set for any overridden method that the
        // parent's onCreate may call.
        isSimpleProcess = getIntent().getBooleanExtra(INTENT_KEY_IS_SIMPLE_PROCESS,false); //获取跳转的信号
        super.onCreate(savedInstanceState);
    }

    private List<ThreeFunctionEventInfoContainer> superContainers;

    protected abstract int getEventTypeId(); // 获取事件类型

    protected abstract int getFunctionType(); // 获取功能类型

    protected abstract Class<?> getNextActivityClass();// 返回下一个activity的类型 决定跳转

    protected abstract boolean requireCheckOrder();//判断是否需要验收单

    protected abstract int getNoRecordMessageId();// 若数据为空时为每个页面提供对应的提示信息
    /**
     * Empty by default. It is called only when the response has an active event, after the
     * adapter-built flags and location, report and score flags are set, so an override can change
     * them before they are sent to the next screen.
     */
    protected void updatePermission(ThreeFunctionEvent spotEvent, ThreeFunctionEventPermission permission) {

    }

    @Override
    protected void onProjectClicked(Project project) {
        // The dialog is dismissed when the reply is handled, or in onEventMainThread when the
        // reply is not OK.
        LoadingDialogUtil.show(this, R.string.getting_history_info);
        //从服务器获取当时项目信息
        WorkingSpotService.getInstance().getThreeFunctionHistoryInfo(project, getEventTypeId());
    }


    //发送网络请求之前，设置请求参数，并发送请求
    @Override
    protected void requestProjects(User user, int pageNo, int pageSize, SearchProjectParameter searchProjectParamter) {
        // The function type and simple-process flag narrow the server list to this screen's
        // projects.
        ProjectService.getInstance().getThreeFunctionProjectList(user, pageNo, pageSize, searchProjectParamter,
                getFunctionType(), isSimpleProcess);
    }

    @Override
    protected List<Project> adaptProjects(BaseGetProjectListResponse<ThreeFunctionProject> response) {
        // The cast assumes the parent hands over the three-function response subtype; any other
        // subtype would throw ClassCastException here.
        ThreeFunctionGetProjectListResponse response1 = (ThreeFunctionGetProjectListResponse) response;
        //返回json解析的主要数据
        return ThreeFunctionProjectAdapter.getInstance().adaptProjects(response1);
    }

    @Override
    protected ArrayListAdapter<Project> initUIAdapter() {
        return new ThreeFunctionProjectAdapter1(this, getFunctionType(),
                new AProjectListActivity1.MyProjectItemClick());
    }

    /**
     * Decides what happens after a project's history arrives. With an active event it builds
     * permissions from the first container and navigates. Without one, it works out whether an
     * event can be started, then applies the check-order rules. Those rules may show a toast and
     * stop, or hand off to a server check that returns without navigating. Otherwise it recomputes
     * permissions, checks the project state and navigates.
     */
    protected void handleGetHistoryInfoDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        response = (GetReviewAndCommitResponse) event.getData();
        doNotificationNextStep(response); //通知后面步骤
        // Container index 0 is treated as the current event here and in gotoNextScreen.
        superContainers = SuperSpotMultipleAdapter.getInstance().adapt(response, getEventTypeId());
        hasHistoryEvent = response.hasHistory();
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        //1可编辑
        boolean canEditCheckOrder = "1".equals(currentProject.getThreeFunctionProjectInfo().getCanEdit());
        //判断是否存在活动事情
        if (response.hasActiveEvent()) {
            // Assumes the adapter returns at least one container whenever the response reports an
            // active event.
            historySpotEvent = superContainers.get(0).getSpotEvent();
            boolean isLocationEmpty = StringUtil.isBlank(currentProject.getLocation()); // 判断地址是否为空 是则返回true
            boolean canAddEvent = response.isCanAddEvent(); //是否增加事件
            permission = SuperSpotMultipleAdapter.getInstance().adaptPermissions(historySpotEvent, superContainers.get(0), canAddEvent,
                    isLocationEmpty);
            permission.setCanMarkProjectLocation(response.isCanReport());
            permission.setCanScore(currentProject.isCanScore());//评分
            updatePermission(historySpotEvent, permission);
            Project project = HostApplication.getApplication().getCurrentProject();
            historySpotEvent.setProject(project);
        } else {
            //判断是否简单流程并且启用 继续 或者 允许增加
            boolean canInitEvent;

            // Example: a simple-process screen whose project allows simple-process init gives
            // true. A normal screen whose response has canAddEvent false gives false.
            if ((isSimpleProcess() && currentProject.getThreeFunctionProjectInfo().isCanInitSimpleProcess())
                    || (!isSimpleProcess() && response.isCanAddEvent())) {
                canInitEvent = true;
            } else {
                canInitEvent = false;
            }
            //判断是否附带补充表
            if (requireCheckOrder()) {
                //判断数据是否为空
                if (!response.hasHistory()) {
                    // No history, no way to start an event and no right to edit the check order:
                    // show the empty message and stop.
                    if (!canInitEvent && !canEditCheckOrder) {
                        // The toast is skipped when the subclass's message resource is empty, so a
                        // subclass can silence it.
                        if (!TextUtils.isEmpty(getString(getNoRecordMessageId()))) {
                            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(getNoRecordMessageId()), this));
                        }
                        return;
                    }
                    if (isSimpleProcess()) {
                        if (!canInitEvent) {
                            if (!TextUtils.isEmpty(getString(getNoRecordMessageId()))) {
                                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(getNoRecordMessageId()), this));
                            }
                            return;
                        }
                        // Simple process that may start an event: ask the server via getCanAddJg
                        // and stop, so no screen is opened by this call.
                        Project project = HostApplication.getApplication().getCurrentProject();
                        User user = HostApplication.getApplication().getCurrentUser();
                        ProjectService.getInstance().getCanAddJg(project, user);
                        return;
                    }
                    // Non-simple process without a check order and with a project type other than
                    // "5", "6" or "7": ask the server via getCanAddJg and stop.
                    if (!response.hasCheckOrder() && !currentProject.getTypeid().equals("5") && !currentProject.getTypeid().equals("6") && !currentProject.getTypeid().equals("7")) {
                        Project project = HostApplication.getApplication().getCurrentProject();
                        User user = HostApplication.getApplication().getCurrentUser();
                        ProjectService.getInstance().getCanAddJg(project, user);
                        return;
                    }
                    // Reached for non-simple projects that have a check order or are of type "5",
                    // "6" or "7". These still need canInitEvent to go on.
                    if (!canInitEvent) {
                        if (!TextUtils.isEmpty(getString(getNoRecordMessageId()))) {
                            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(getNoRecordMessageId()), this));
                        }
                        return;
                    }


                }
            }else {
                // Screens without a check order only stop when there is neither history nor a way
                // to start an event. With history they always go on.
                if (!response.hasHistory() && !canInitEvent) {
                    if (!TextUtils.isEmpty(getString(getNoRecordMessageId()))) {
                        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(getNoRecordMessageId()), this));
                    }
                    return;
                }
            }

            // Reached when the event list is empty but navigation is still allowed, for example a
            // check-order screen whose response already has history skips every check above.
            updatePermission4NoActiveEvent();
            //判断项目是否结束
                Project project = HostApplication.getApplication().getCurrentProject();
                // Project states "0", "1", "2", "3" and the empty string count as done. Any other
                // value, including a new one, counts as not done.
                boolean isDone = project.getThreeFunctionProjectInfo().getState().equals("1")||
                        project.getThreeFunctionProjectInfo().getState().equals("2") ||
                        project.getThreeFunctionProjectInfo().getState().equals("0") ||
                        project.getThreeFunctionProjectInfo().getState().equals("") ||
                        project.getThreeFunctionProjectInfo().getState().equals("3");
            // When permission allows starting an event and the state is outside those values, the
            // finished-project message is shown instead of navigating.
            if (permission.isCanInit() && !isDone) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_project_is_finished), this));
                return;
            }
        }
        // Only reached with an active event, or after every no-active-event check above has
        // passed.
        gotoNextScreen();
    }


    //实现权限获取
    private void updatePermission4NoActiveEvent() {
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        if ((isSimpleProcess() && currentProject.getThreeFunctionProjectInfo().isCanInitSimpleProcess())
                || (!isSimpleProcess() && response.isCanAddEvent())) {
        }
        permission = SuperSpotMultipleAdapter.getInstance().adaptPermissions(superContainers, response, requireCheckOrder(), isSimpleProcess());
        permission.setCanMarkProjectLocation(response.isCanReport());
        if (isSimpleProcess()) {
            // In a simple process, starting an event needs the project's second simple-process
            // flag and no passed event among the containers, whatever the adapter decided.
            permission.setCanInit(currentProject.getThreeFunctionProjectInfo().isCanInitSimpleProcess1() &&
                    !SuperSpotMultipleAdapter.getInstance().hasPassedEvent(superContainers));
            if (ListUtil.isEmpty(superContainers)) {
            } else {
                ThreeFunctionEvent event = superContainers.get(0).getSpotEvent();
                // Only statuses "0" and "1" allow an opinion. Any other status turns publishing
                // off and returns early.
                boolean isStatusAllowOpinion = "0".equals(event.getStatus()) || "1".equals(event.getStatus());
                if (!isStatusAllowOpinion) {
                    permission.setCanPublishOpinion(false);
                    return;
                }
                List<SpotEventOpinion> opinions = superContainers.get(0).getOpinions();
                User currentUser = HostApplication.getApplication().getCurrentUser();
                // The first opinion raised by the current user decides: publishing stays allowed
                // only while that opinion is unpublished. If the user raised none, the adapter's
                // value stays.
                for (SpotEventOpinion opinion : opinions) {
                    if (currentUser.getId().equals(opinion.getRaisedBy().getId())) {
                        permission.setCanPublishOpinion(!opinion.isPublished());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sends the event, permission, containers and check order to the next screen. For event type 3
     * under the listed conditions, it first shows a prompt and opens the completion-accept detail
     * screen instead.
     */
    private void gotoNextScreen() {
        if (!ListUtil.isEmpty(superContainers)) {
            // When the list is empty, the event is cleared so an earlier project's is not passed on.
            historySpotEvent = superContainers.get(0).getSpotEvent();
        } else {
            historySpotEvent = null;
        }
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        // The stored value is the project's edit flag; for non-simple processes it is narrowed
        // below.
        boolean canEditOrder = currentProject.getThreeFunctionProjectInfo().getCanEdit().equals("1");
        if (isSimpleProcess) {

        } else {
            // Example: edit flag "1" with an event of status "2" gives true. The same flag with
            // status "1", or with no event, gives false.
            canEditOrder = canEditOrder && historySpotEvent != null && "2".equals(historySpotEvent.getStatus());
        }
        // These project-info flags are copied onto the permission or tested below, so the next
        // screen gets the current project's values.
        boolean iscanScore = currentProject.getThreeFunctionProjectInfo().isCanScore() ? true : false;
        boolean canJGCheck = currentProject.getThreeFunctionProjectInfo().isCanJGCheck() ? true : false;
        boolean jgYsfzr = currentProject.getThreeFunctionProjectInfo().isJgYsfzr() ? true : false;
        boolean enterScoreFlag = currentProject.getThreeFunctionProjectInfo().isEnterScoreFlag() ? true : false;
        permission.setCanJGCheck(canJGCheck);
        permission.setEnterScoreFlag(enterScoreFlag);
        // Event type 3 where the user may only publish an opinion, cannot reply, score, check or
        // act as the responsible person, and the score-entry flag is set. This case goes through
        // the prompt below.
        if (getEventTypeId() == 3 &&
                permission.isCanPublishOpinion() && !permission.isCanReply() && !permission.isCanScore() && !jgYsfzr && !canJGCheck && enterScoreFlag) {
            // canEditOrder is reassigned above, so it is copied into a final local before the
            // anonymous listener captures it.
            final boolean finalCanEditOrder = canEditOrder;
            CustomAlertDialog alertDialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt), "评分未完成,暂无法审核,请查看详情页",
                    new CustomAlertDialog.OnCustomDialogListener() {
                        @Override
                        public void back(boolean result) {
                            // Only a positive result opens the detail screen. Otherwise the dialog
                            // closes and nothing else happens.
                            if (result) {
                                permission.setCanEditCheckOrder(finalCanEditOrder);
                                permission.setBjhg(response.isIsbjhg());
                                Intent intent = new Intent(AThreeFunctionActivity1.this, CompletionAcceptDetailActivity.class);
                                intent.putExtra("INTENT_KEY_EVENT", historySpotEvent);
                                intent.putExtra("INTENT_KEY_PERMISSION", permission);
                                intent.putExtra("EVENT_TYPE_ID", getEventTypeId());
                                intent.putExtra(INTENT_KEY_IS_SIMPLE_PROCESS, isSimpleProcess);
                                if (!ListUtil.isEmpty(superContainers)) {
                                    // The cast needs the container list to be serializable to be
                                    // carried in the intent.
                                    intent.putExtra("INTENT_KEY_SUPER_INFO_CONTAINER", (Serializable) superContainers);
                                }
                                if (checkOrderResponse != null) {
                                    intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
                                }
                                startActivity(intent);
                            }
                        }
                    }, CustomAlertDialog.DialogStyle.OK);
            alertDialog.setPositiveButtonTitle(getString(R.string.ok));
            alertDialog.show();
        } else {
            permission.setCanEditCheckOrder(canEditOrder);
            permission.setBjhg(response.isIsbjhg());
            Intent intent = new Intent(this, getNextActivityClass());
            intent.putExtra("INTENT_KEY_EVENT", historySpotEvent);
            intent.putExtra("INTENT_KEY_PERMISSION", permission);
            intent.putExtra("EVENT_TYPE_ID", getEventTypeId());
            intent.putExtra(INTENT_KEY_IS_SIMPLE_PROCESS, isSimpleProcess);
            if (!ListUtil.isEmpty(superContainers)) {
                intent.putExtra("INTENT_KEY_SUPER_INFO_CONTAINER", (Serializable) superContainers);
            }
            if (checkOrderResponse != null) {
                intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
            }
            startActivity(intent);
        }
    }

    /**
     * Only delegates to the parent. It is called from handleGetHistoryInfoDoneEvent before the
     * response is adapted.
     */
    @Override
    protected void doNotificationNextStep(Object data) {
        super.doNotificationNextStep(data);
    }


    protected ThreeFunctionEventPermission getPermission() {
        return permission;
    }


    public boolean hasHistoryEvent() {
        return hasHistoryEvent;
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // A failed reply of any kind dismisses the loading dialog and toasts the server message if
        // there is one. It never reaches the routing below.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            if (!TextUtils.isEmpty(event.getMessage()))
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, event.getMessage(), this));
            return;
        }
        switch (event.getId()) {
            // All three history replies share one handler. The event-type id sent with the request
            // picks the reply id.
            case ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_CHART_CHECKUP:
            case ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_REVIEW_COMMIT:
            case ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_COMPLETION_ACCEPT:
                handleGetHistoryInfoDoneEvent(event);
                break;
            // Reply to the check-order availability query; the next steps run in the handler.
            case ResponseEventStatus.THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER_CAN_ADD:
                handleCheckInitCompletionAcceptPermissionResponse();
                break;
            default:
                // Every other reply id goes to the parent's handling.
                super.onEventMainThread(event);
                break;
        }
    }

    public boolean isSimpleProcess() {
        return isSimpleProcess;
    }

    /**
     * Non-simple projects of a type other than "5", "6" or "7" go through server check type 2,
     * which leads to the check-order editor. Other projects rebuild the permission, stop with a
     * toast if an event may be started but the project is finished, or else go through check type
     * 1, which leads to gotoNextScreen.
     */
    private void handleCheckInitCompletionAcceptPermissionResponse() {
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        //判断是否简单流程
        if (!isSimpleProcess() && !currentProject.getTypeid().equals("5") && !currentProject.getTypeid().equals("6")
                && !currentProject.getTypeid().equals("7")) {
            getCanAddJgys(HostApplication.getApplication().getCurrentProject(), 2);
        } else {
            updatePermission4NoActiveEvent();
            Project project = HostApplication.getApplication().getCurrentProject();
            //判断是否初始化或者项目结束
            if (permission.isCanInit() && project.isFinished()) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_project_is_finished), this));
                return;
            }
            getCanAddJgys(HostApplication.getApplication().getCurrentProject(), 1);
        }
    }

    /**
     * Asks the server whether the project may be added. A reply code of "00000" means yes: type 1
     * calls gotoNextScreen, any other type opens the check-order editor. Any other code toasts the
     * server's hint.
     */
    private void getCanAddJgys(Project project, final int type) {
        LoadingDialogUtil.show(this, "正在加载");
        // Uses the service at the newer base URL, keyed only by the project id.
        Observable<GetListByGjjscsIdResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getCanAddJgys(project.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetListByGjjscsIdResponse>() {
            @Override
            public void onHandleError(String msg) {
                // Network or decoding errors dismiss the dialog and toast the error text after the
                // failure prefix.
                LoadingDialogUtil.dismiss();
                Toast.makeText(AThreeFunctionActivity1.this, "获取失败" + msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetListByGjjscsIdResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {
                    if (type == 1) {
                        gotoNextScreen();
                    } else {
                        Intent intent = new Intent(AThreeFunctionActivity1.this, CompleteCheckOrderEditActivity.class);
                        intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(AThreeFunctionActivity1.this, response.getHintMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    //判断是否可以添加节点
    private void getCanAddJsjd(Project project, final int type) {
        LoadingDialogUtil.show(this, "正在加载");
        Observable<GetListByGjjscsIdResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getCanAddJsjd(project.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetListByGjjscsIdResponse>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(AThreeFunctionActivity1.this, "获取失败" + msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetListByGjjscsIdResponse response) {
                LoadingDialogUtil.dismiss();
                // Any code other than "00000" keeps the user on this list and toasts the server's
                // hint.
                if (response.getCode().equals("00000")) {
                    gotoNextScreen();
                } else {
                    ToastUtil.show(AThreeFunctionActivity1.this, response.getHintMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }


}

/*
 * A base project-list screen for a family of related workflows, where each subclass supplies its
 * function type, event type id, next screen, no-record message and whether a check order is
 * needed. Clicking a project requests its history for the subclass's event type, and the reply
 * comes back through onEventMainThread into handleGetHistoryInfoDoneEvent. That handler stores the
 * response, the adapted containers and a permission object in fields. It then shows a toast and
 * stops, asks the server whether an item may be added, or opens the next screen. gotoNextScreen
 * and the server-check callbacks read those fields, so they only work after a history reply has
 * been handled.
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
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.ui.completionAccept.CompleteCheckOrderEditActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.z3app.android.util.StringUtil;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

public abstract class AThreeFunctionActivity extends AProjectListActivity<ThreeFunctionProject> {


    /**
     * Read from the launching intent in onCreate before super.onCreate runs, so it is already set
     * if the base class requests projects while creating; it is also forwarded to the next screen.
     */
    private boolean isSimpleProcess;
    /**
     * Key used both to read the flag from this screen's intent and to pass it on in each intent
     * this class starts.
     */
    public static final String INTENT_KEY_IS_SIMPLE_PROCESS = "INTENT_KEY_IS_SIMPLE_PROCESS";
    /**
     * Replaced on each history reply from response.hasHistory(); it decides the no-history
     * branches and is passed on to JsjdMoreActivity.
     */
    private boolean hasHistoryEvent;
    /**
     * Set to the first container's event when an active event exists; gotoNextScreen sets it again
     * from the containers, or to null when there are none.
     */
    private ThreeFunctionEvent historySpotEvent;
    /**
     * Rebuilt for each history reply, either from the active event or by
     * updatePermission4NoActiveEvent, then adjusted before it is put into the next screen's
     * intent.
     */
    private ThreeFunctionEventPermission permission;

    /**
     * 返回功能类型
     *
     * @return
     */
    protected abstract int getFunctionType();

    /**
     * 返回历史处理到的event type常量
     *
     * @return
     */
    protected abstract int getEventTypeId();

    /**
     * 点击下一步进行的跳转
     *
     * @return
     */
    protected abstract Class<?> getNextActivityClass();


    /**
     * 如果用户没有进行中的流程且在指定的event type上没有处理历史点击下一步时显示的提醒的文字id
     *
     * @return
     */
    protected abstract int getNoRecordMessageId();


    /**
     * 获取当前功能通过当前项目查询到的之前的所有处理纪录
     *
     * @param project
     * @see Project
     * @see WorkingSpotService#getThreeFunctionHistoryInfo(Project, int)
     */
    @Override
    protected void onProjectClicked(Project project) {
        // The dialog is dismissed in handleGetHistoryInfoDoneEvent on success, or in
        // onEventMainThread when the response event reports failure.
        LoadingDialogUtil.show(this, R.string.getting_history_info);
        WorkingSpotService.getInstance().getThreeFunctionHistoryInfo(project, getEventTypeId());
    }

    /**
     * 根据当前用户及当前功能类型，是否简单流程查询相关的项目
     *
     * @see ProjectService#getThreeFunctionProjectList(User, int, int, SearchProjectParameter, int, boolean)
     */
    @Override
    protected void requestProjects(User loginUser, int page, int numberPerPage, SearchProjectParameter parameter) {
        // The simple-process flag taken from the intent narrows the server query along with the
        // subclass's function type.
        ProjectService.getInstance().getThreeFunctionProjectList(loginUser, page, numberPerPage, parameter, getFunctionType(), isSimpleProcess);
    }

    /**
     * 当前功能是否需要检查单
     *
     * @return
     */
    protected abstract boolean requireCheckOrder();

    /**
     * Casts the response down to the three-function list type, so a different response subclass
     * here would throw ClassCastException.
     */
    @Override
    protected List<Project> adaptProjects(BaseGetProjectListResponse<ThreeFunctionProject> response) {
        ThreeFunctionGetProjectListResponse theResponse = (ThreeFunctionGetProjectListResponse) response;

        return ThreeFunctionProjectAdapter.getInstance().adaptProjects(theResponse);
    }


    /**
     * Hook for subclasses, empty by default; it is called only for an active event, after the
     * permission is adapted and before the event receives the current project.
     */
    protected void updatePermission(ThreeFunctionEvent threeFunctionEvent, ThreeFunctionEventPermission permission) {

    }

    /**
     * The fully qualified name is needed because the imported ThreeFunctionProjectAdapter is the
     * response adapter of the same simple name.
     */
    @Override
    protected ArrayListAdapter<Project> initUIAdapter() {
        return new com.zenbetia.xinao.adapter.ThreeFunctionProjectAdapter(this, getFunctionType(), new MyProjectItemClick());
    }

    /**
     * 处理返回的处理纪录
     *
     * @param theEvent
     * @see GetReviewAndCommitResponse
     */
    protected void handleGetHistoryInfoDoneEvent(ResponseEvent theEvent) {
        LoadingDialogUtil.dismiss();
        // Kept in a field because updatePermission4NoActiveEvent, gotoNextScreen and the
        // JsjdMoreActivity extras read it later.
        response = (GetReviewAndCommitResponse) theEvent.getData();
        doNotificationNextStep(response);
        superContainers = SuperSpotMultipleAdapter.getInstance().adapt(response, getEventTypeId());
        hasHistoryEvent = response.hasHistory();
        Project project = HostApplication.getApplication().getCurrentProject();
        // Only the exact string "1" allows editing the check order; anything else, including
        // empty, counts as not editable.
        boolean canModifyCheckOrder = "1".equals(project.getThreeFunctionProjectInfo().getCanEdit());
        // With an active event, the first container is taken as that event and every check below
        // is skipped, so navigation always follows.
        if (response.hasActiveEvent()) {
            historySpotEvent = superContainers.get(0).getSpotEvent();
            boolean isLocationEmpty = StringUtil.isBlank(project.getLocation());
            boolean canAddEvent = response.isCanAddEvent();
            permission = SuperSpotMultipleAdapter.getInstance().adaptPermissions(historySpotEvent, superContainers.get(0), canAddEvent, isLocationEmpty);
            permission.setCanMarkProjectLocation(response.isCanReport());
            updatePermission(historySpotEvent, permission);
            historySpotEvent.setProject(HostApplication.getApplication().getCurrentProject());
        } else {
            // Because && binds tighter than ||, this is (simple and project flag) or (not simple
            // and server canAddEvent). Example: simple process with the flag false gives false
            // even when canAddEvent is true.
            boolean canInit = isSimpleProcess() && project.getThreeFunctionProjectInfo().isCanInitSimpleProcess() || (!isSimpleProcess() && response.isCanAddEvent());
            if (requireCheckOrder()) {
                if (!hasHistoryEvent) {
                    // When neither starting a new flow nor editing the check order is allowed, the
                    // no-record message is toasted, only if that string resource is non-empty, and
                    // handling stops.
                    if (!(canInit || canModifyCheckOrder)) {
                        if (!TextUtils.isEmpty(getString(getNoRecordMessageId()))) {
                            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(getNoRecordMessageId()), AThreeFunctionActivity.this));
                        }
                        return;
                    }

                    // In the simple process a permitted start always goes to the getCanAddJg
                    // server check instead of opening the next screen directly.
                    if (isSimpleProcess()) {
                        if (!canInit) {
                            if (!TextUtils.isEmpty(getString(getNoRecordMessageId()))) {
                                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(getNoRecordMessageId()), AThreeFunctionActivity.this));
                            }
                            return;
                        } else {
                            Project project1 = HostApplication.getApplication().getCurrentProject();
                            User user = HostApplication.getApplication().getCurrentUser();
                            ProjectService.getInstance().getCanAddJg(project1, user);
                            return;
                        }
                    } else if (!(response.hasCheckOrder() || project.getTypeid().equals("5") || project.getTypeid().equals("6") || project.getTypeid().equals("7"))) {
                        Project project1 = HostApplication.getApplication().getCurrentProject();
                        User user = HostApplication.getApplication().getCurrentUser();
                        ProjectService.getInstance().getCanAddJg(project1, user);
                        return;
                    } else {
                        // Reaching this point with canInit false means only canModifyCheckOrder
                        // let the flow past the first check, which is not enough to continue.
                        if (!canInit) {
                            if (!TextUtils.isEmpty(getString(getNoRecordMessageId()))) {
                                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(getNoRecordMessageId()), AThreeFunctionActivity.this));
                            }
                            return;
                        }
                    }
                }
            } else {
                // Without a check order, a project only stops here when it has neither history nor
                // permission to start.
                if (!hasHistoryEvent && !canInit) {
                    if (!TextUtils.isEmpty(getString(getNoRecordMessageId()))) {
                        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(getNoRecordMessageId()), AThreeFunctionActivity.this));
                    }
                    return;
                }
            }
            // Every path that has not returned rebuilds the permission from all containers, since
            // there is no active event to adapt it from.
            updatePermission4NoActiveEvent();
            project = HostApplication.getApplication().getCurrentProject();
            // True for states "0", "1", "2", "3" and empty; any other state combined with
            // permission to start counts as finished. Example: state "4" with canInit true shows
            // the finished toast and stops.
            boolean sendflase = (project.getThreeFunctionProjectInfo().getState().equals("1") || project.getThreeFunctionProjectInfo().getState().equals("2")
                    || project.getThreeFunctionProjectInfo().getState().equals("0") || project.getThreeFunctionProjectInfo().getState().equals("") || project.getThreeFunctionProjectInfo().getState().equals("3"));
            if (permission.isCanInit() && !sendflase) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_project_is_finished), AThreeFunctionActivity.this));
                return;
            }
        }

        // The review-and-commit screen, when its next class has this exact name, waits for the
        // getCanAddJsjd server check; every other case navigates at once.
        if (this instanceof SpotReviewAndCommitActivity && getNextActivityClass().getName().equals("com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitInitActivity")) {
            Project currentProject = HostApplication.getApplication().getCurrentProject();
            getCanAddJsjd(currentProject, 1);
        }else{
            gotoNextScreen();
        }


    }

    /**
     * Adapted from the latest history reply for the subclass's event type; index 0 is treated as
     * the current or latest event throughout.
     */
    private List<ThreeFunctionEventInfoContainer> superContainers;

    /**
     * Builds the permission from all containers and the stored response. In the simple process it
     * then overrides canInit: allowed only when the project's second simple-process flag is set
     * and no container holds a passed event. Example: flag true but one passed event gives canInit
     * false.
     */
    private void updatePermission4NoActiveEvent() {
        Project project = HostApplication.getApplication().getCurrentProject();
        boolean canInit;
        if (isSimpleProcess() && project.getThreeFunctionProjectInfo().isCanInitSimpleProcess()
                || (!isSimpleProcess() && response.isCanAddEvent())) {
            canInit = true;
        }
        permission = SuperSpotMultipleAdapter.getInstance().adaptPermissions(superContainers, response, requireCheckOrder(), isSimpleProcess());
        permission.setCanMarkProjectLocation(response.isCanReport());
        if (isSimpleProcess()) {
            //如果当前用户提交过意见，按该意见是否已发布决定能否再提交意见
            permission.setCanInit(project.getThreeFunctionProjectInfo().isCanInitSimpleProcess1() && !SuperSpotMultipleAdapter.getInstance().hasPassedEvent(superContainers));
            if (!ListUtil.isEmpty(superContainers)) {
                ThreeFunctionEvent spotEvent = superContainers.get(0).getSpotEvent();
                // Opinions may only be published while the first event's status is "0" or "1"; any
                // other status turns publishing off and ends the method.
                boolean canAddOpinion = "0".equals(spotEvent.getStatus()) || "1".equals(spotEvent.getStatus());
                if (!canAddOpinion) {
                    permission.setCanPublishOpinion(false);
                    return;
                }
                List<SpotEventOpinion> thelist = superContainers.get(0).getOpinions();
                User user = HostApplication.getApplication().getCurrentUser();
                // Only the first opinion raised by the current user decides, and publishing stays
                // allowed only while it is unpublished; if the user raised none, the adapter's
                // value stands.
                for (SpotEventOpinion opinion : thelist) {
                    if (user.getId().equals(opinion.getRaisedBy().getId())) {
                        permission.setCanPublishOpinion(!opinion.isPublished());
                        break;
                    }
                }
            }
        }
    }

    /**
     * 初始化审核上报权限信息并显示进入下一个处理界面
     */
    private void gotoNextScreen() {
        // When the container list is empty, historySpotEvent is cleared.
        if (!ListUtil.isEmpty(superContainers)) {
            historySpotEvent = superContainers.get(0).getSpotEvent();
        } else {
            historySpotEvent = null;
        }

        Project project = HostApplication.getApplication().getCurrentProject();

        boolean checkOrderCanEdit = false;
        boolean isemergency = false;
        // The starting value comes from the project info; an empty or any other value than "1"
        // means no editing.
        checkOrderCanEdit = project.getThreeFunctionProjectInfo().getCanEdit().equals("1");
        //非简单流程只有状态为2的事件才能编辑检查单
        if (!this.isSimpleProcess) {
            // Example: editable project, non-simple flow, latest event status "1" gives false;
            // status "2" keeps it true; no event gives false.
            checkOrderCanEdit = checkOrderCanEdit && (historySpotEvent != null && "2".equals(historySpotEvent.getStatus()));
        }
        permission.setCanEditCheckOrder(checkOrderCanEdit);
        // Copies the response's bjhg flag into the permission so the next screen receives it
        // inside the permission extra.
        permission.setBjhg(response.isIsbjhg());

        String TypeId = HostApplication.getApplication().getCurrentProject().getTypeid();
        // Type ids 7, 8 and 9 mark the project as an emergency case for the routing below.
        if (TypeId.equals("7") || TypeId.equals("8") || TypeId.equals("9")) {
            isemergency = true;
        }

        // JsjdMoreActivity is used only when at least one container exists, the reply came from
        // review-and-commit (isJSJD), and the project is an emergency type; it also gets
        // hasHistoryEvent, canaddEvent and this screen's funid extra.
        if (superContainers.size() >= 1 && this.isJSJD && isemergency) {
            Intent intent = new Intent(AThreeFunctionActivity.this, JsjdMoreActivity.class);
            intent.putExtra("INTENT_KEY_EVENT", historySpotEvent);
            intent.putExtra("INTENT_KEY_PERMISSION", permission);
            intent.putExtra("EVENT_TYPE_ID", getEventTypeId());
            intent.putExtra("hasHistoryEvent", hasHistoryEvent);
            intent.putExtra("canaddEvent", response.isCanAddEvent());
            intent.putExtra(INTENT_KEY_IS_SIMPLE_PROCESS, isSimpleProcess);
            String funid = getIntent().getStringExtra("funid");
            intent.putExtra("funid", funid);

            if (!ListUtil.isEmpty(superContainers)) {
                intent.putExtra("INTENT_KEY_SUPER_INFO_CONTAINER", (Serializable) superContainers);
            }
            if (checkOrderResponse != null) {
                intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
            }
            startActivity(intent);
        } else {
            // The default route sends the same core extras to the subclass's next activity,
            // without the history, add and funid extras.
            Intent intent = new Intent(AThreeFunctionActivity.this, getNextActivityClass());
            intent.putExtra("INTENT_KEY_EVENT", historySpotEvent);
            intent.putExtra("INTENT_KEY_PERMISSION", permission);
            intent.putExtra("EVENT_TYPE_ID", getEventTypeId());
            intent.putExtra(INTENT_KEY_IS_SIMPLE_PROCESS, isSimpleProcess);
            if (!ListUtil.isEmpty(superContainers)) {
                intent.putExtra("INTENT_KEY_SUPER_INFO_CONTAINER", (Serializable) superContainers);
            }
            // Set only if a subclass or another path has assigned it; otherwise the extra is left
            // out.
            if (checkOrderResponse != null) {
                intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
            }
            startActivity(intent);
        }
    }

    /**
     * Overrides only to delegate; it is called with the history response before that response is
     * adapted.
     */
    @Override
    protected void doNotificationNextStep(Object data) {
        super.doNotificationNextStep(data);
    }

    /**
     * 获取操作权限管理类
     *
     * @return 权限管理类实例
     */
    protected ThreeFunctionEventPermission getPermission() {
        return permission;
    }

    /**
     * 是否有历史事件
     */
    public boolean hasHistoryEvent() {
        return hasHistoryEvent;
    }

    @Override
    public void onEventMainThread(ResponseEvent theEvent) {
        // Any failed response dismisses the loading dialog, toasts the message if there is one,
        // and never reaches the id routing.
        if (!theEvent.isOK()) {
            LoadingDialogUtil.dismiss();
            if (!TextUtils.isEmpty(theEvent.getMessage())) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, theEvent.getMessage(), AThreeFunctionActivity.this));
            }
            return;
        }
        switch (theEvent.getId()) {
            case ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_CHART_CHECKUP:
            case ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_COMPLETION_ACCEPT:
                // isJSJD records which history request answered, so gotoNextScreen can choose
                // JsjdMoreActivity only for review-and-commit replies.
                isJSJD = false;
                handleGetHistoryInfoDoneEvent(theEvent);
                break;
            case ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_REVIEW_COMMIT:
                isJSJD = true;
                handleGetHistoryInfoDoneEvent(theEvent);
                break;
            // Reply to a request for whether a completion-acceptance check order may be added.
            case ResponseEventStatus.THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER_CAN_ADD:
                handleCheckInitCompletionAcceptPermissionResponse();
                break;
            default:
                // Ids not handled here, such as project-list replies, fall through to the base
                // screen.
                super.onEventMainThread(theEvent);
                break;
        }

    }

    private GetReviewAndCommitResponse response;
    protected GetCheckOrderResponse checkOrderResponse;
    /**
     * False for chart-checkup and completion-accept replies, true for review-and-commit replies;
     * set before each history reply is handled.
     */
    private boolean isJSJD;


    public boolean isSimpleProcess() {
        return isSimpleProcess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is already set when the base class starts its own
        // setup.
        isSimpleProcess = getIntent().getBooleanExtra(INTENT_KEY_IS_SIMPLE_PROCESS, false);
        super.onCreate(savedInstanceState);
    }

    /**
     * Outside the simple process, for type ids other than 5, 6 and 7, it asks the server and then
     * opens check-order editing. Otherwise it rebuilds the permission, stops with the finished
     * toast if starting is allowed on a finished project, and asks the server before opening the
     * next screen.
     */
    private void handleCheckInitCompletionAcceptPermissionResponse() {
        Project project = HostApplication.getApplication().getCurrentProject();
        if (!isSimpleProcess() && !project.getTypeid().equals("5") && !project.getTypeid().equals("6") && !project.getTypeid().equals("7")) {
            Project currentProject = HostApplication.getApplication().getCurrentProject();
            getCanAddJgys(currentProject, 2);
        } else {
            updatePermission4NoActiveEvent();
            project = HostApplication.getApplication().getCurrentProject();
            if (permission.isCanInit() && project.isFinished()) {
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_function_project_is_finished), AThreeFunctionActivity.this));
                return;
            }
            Project currentProject = HostApplication.getApplication().getCurrentProject();
            getCanAddJgys(currentProject, 1);

        }

    }

    /**
     * Server check by project id: only code "00000" proceeds. Type 1 opens the next screen, and
     * any other type opens CompleteCheckOrderEditActivity with the stored check order. Other codes
     * toast the server's hint, and a request error toasts a long message.
     */
    private void getCanAddJgys(Project project, int type) {
        LoadingDialogUtil.show(this, "正在加载");
        Observable<GetListByGjjscsIdResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getCanAddJgys(project.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetListByGjjscsIdResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(AThreeFunctionActivity.this, "获取失败" + message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetListByGjjscsIdResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {
                    if (type == 1) {
                        gotoNextScreen();
                    } else {
                        Intent intent = new Intent(AThreeFunctionActivity.this, CompleteCheckOrderEditActivity.class);
                        intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
                        startActivity(intent);
                    }
                } else ToastUtil.show(AThreeFunctionActivity.this, response.getHintMessage(), Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Same pattern as getCanAddJgys, but a successful code always leads to gotoNextScreen whatever
     * the type.
     */
    private void getCanAddJsjd(Project project, int type) {
        LoadingDialogUtil.show(this, "正在加载");
        Observable<GetListByGjjscsIdResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getCanAddJsjd(project.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetListByGjjscsIdResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(AThreeFunctionActivity.this, "获取失败" + message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetListByGjjscsIdResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.getCode().equals("00000")) {
                    gotoNextScreen();
                } else ToastUtil.show(AThreeFunctionActivity.this, response.getHintMessage(), Toast.LENGTH_SHORT);
            }
        });
    }
}

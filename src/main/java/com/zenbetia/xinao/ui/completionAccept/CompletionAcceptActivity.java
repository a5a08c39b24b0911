/*
 * Lists projects for the completion-acceptance function and sends a tapped project to the right
 * follow-up screen. A tap shows a loading dialog and requests the completion-accept check order
 * for the current user. When that response arrives on the main thread, it is stored in the
 * inherited checkOrderResponse, and the current project's history for event type 3 is requested;
 * that later response and all other successful ones go to the superclass. getNextActivityClass
 * picks the next activity from the project's simple-process setting, this screen's
 * isSimpleProcess() and the permission flags. Any failed response dismisses the dialog and shows
 * the server message, if there is one.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.ThreeFunctionProjectAdapter1;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.AProjectListActivity1;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionActivity1;
import com.zenbetia.xinao.util.LoadingDialogUtil;

public class CompletionAcceptActivity extends AThreeFunctionActivity1 {
    /**
     * Makes only the first check-order response after a tap start the history request.
     * onProjectClicked clears it and onEventMainThread sets it once that response has been
     * handled, so repeated responses are dropped.
     */
    private boolean hasRequestedCheckOrder; // 是否已经做过查询工单的请求

    @Override
    protected int getTitleId() {
        return R.string.completion_accept_title;
    }

    /**
     * Starts a two-step load: the check order now, the history later from its response handler.
     * The flag is cleared after the request is issued and before any response is handled in
     * onEventMainThread.
     */
    @Override
    protected void onProjectClicked(Project project) {
        LoadingDialogUtil.show(this, R.string.getting_history_info);
        User user = HostApplication.getApplication().getCurrentUser();
        ProjectService.getInstance().getCompletionAcceptCheckOrder(project, user);
        hasRequestedCheckOrder = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getNoRecordMessageId() {
        return R.string.completion_accept_no_record;
    }

    @Override
    protected int getEventTypeId() {
        // Event type 3 is also the type passed to the history request in
        // handleGetCompletionAcceptCheckOrderDoneEvent.
        return 3;
    }

    @Override
    protected boolean requireCheckOrder() {
        HostApplication.getApplication().getCurrentProject();
        return true;
    }

    /**
     * Two levels of simple process are checked: the project's isSimpleProcessUsed setting first,
     * then this screen's isSimpleProcess(). Example: the project does not use the simple process,
     * the screen is not simple, canScore and enterScoreFlag are both set, and canInit is also set;
     * the result is AcceptanceInspectionItemsActivity, because scoring is tested before init.
     * Without the scoring flags, canInit and no history event give CompletionAcceptInitActivity.
     */
    @Override
    protected Class<?> getNextActivityClass() {
        Class<?> nextClass;
        // With the project's simple process on, only a user who can publish opinions on a
        // simple-process screen reaches feedback; every other user sees the detail page.
        if (HostApplication.getApplication().getCurrentProject().getThreeFunctionProjectInfo().isSimpleProcessUsed()) {
            if (getPermission().isCanPublishOpinion() && isSimpleProcess()) {
                nextClass = CompletionAcceptFeedbackActivity.class;
            } else {
                nextClass = CompletionAcceptDetailActivity.class;
            }
        } else {
            if (isSimpleProcess()) {
                if (getPermission().isCanInit()) {
                    if (hasHistoryEvent()) {
                        nextClass = CompletionAcceptDetailActivity.class;
                    } else {
                        nextClass = CompletionAcceptSimpleProcessFeedbackActivity.class;
                    }
                } else {
                    nextClass = CompletionAcceptDetailActivity.class;
                }
            } else {
                if(getPermission().isCanScore()&&getPermission().isEnterScoreFlag()){
                    nextClass=AcceptanceInspectionItemsActivity.class;
                } else if (getPermission().isCanInit()) {
                    if (hasHistoryEvent()) {
                        nextClass = CompletionAcceptDetailActivity.class;
                    } else {
                        nextClass = CompletionAcceptInitActivity.class;
                    }
                } else if (getPermission().isCanReply()) {
                    nextClass = CompletionAcceptReplyInviteActivity.class;
                } else if (getPermission().isCanPublishOpinion()) {
                    nextClass = CompletionAcceptFeedbackActivity.class;
                } else if (getPermission().isCanView()) {
                    nextClass = CompletionAcceptDetailActivity.class;
                } else {
                    // A user with none of the checked permissions falls through to the init
                    // screen.
                    nextClass = CompletionAcceptInitActivity.class;
                }
            }
        }
        return nextClass;
    }

    @Override
    protected void updatePermission(ThreeFunctionEvent spotEvent, ThreeFunctionEventPermission permission) {
        // Every event gets photo upload enabled; the event argument is not read.
        permission.setCanUploadPhoto(true);
    }

    @Override
    protected int getFunctionType() {
        return 3;
    }

    /**
     * Saves the check order for later screens, then asks for the current project's history for
     * event type 3. That result reaches super.onEventMainThread through the else branch below.
     */
    private void handleGetCompletionAcceptCheckOrderDoneEvent(ResponseEvent result) {
        checkOrderResponse = (GetCheckOrderResponse) result.getData();
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        WorkingSpotService.getInstance().getThreeFunctionHistoryInfo(currentProject,
                getEventTypeId());
    }

    @Override
    public void onEventMainThread(ResponseEvent result) {
        // Failures stop here, so neither the check-order handler nor the superclass sees a failed
        // response; the toast is skipped when the message is empty.
        if (!result.isOK()) {
            LoadingDialogUtil.dismiss();
            if (!TextUtils.isEmpty(result.getMessage())) {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (result.getId() == ResponseEventStatus.THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER) {
            // 获取工单信息后的处理
            if (hasRequestedCheckOrder == false) {
                handleGetCompletionAcceptCheckOrderDoneEvent(result);
                hasRequestedCheckOrder = true;
            }
        } else {
            // Every successful response except the check order goes to the base class, including
            // the history result.
            super.onEventMainThread(result);
        }
    }
    @Override
    protected ArrayListAdapter<Project> initUIAdapter() {
        // The adapter gets function type 3 and a shared project item-click listener; the trailing
        // true is passed through unchanged.
        AProjectListActivity1.MyProjectItemClick projectItemClick = new AProjectListActivity1.MyProjectItemClick();
        ArrayListAdapter<Project> adapter = new ThreeFunctionProjectAdapter1(this, getFunctionType(), projectItemClick,
                true);
        return adapter;
    }


    @Override
    public boolean needTop() {
        return true;
    }
}

/*
 * Feedback form for completion-acceptance events of type 3. Photo, opinion and signature are all
 * required, repeated uploads are allowed, and both location and content display are turned off.
 * Action-sheet menu events either open the check-order editor with the current check order or run
 * the detail action, and the sheet is closed in both cases.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.content.Intent;

import com.zenbetia.android.eventcore.MenuEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.MenuEventStatus;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionFeedbackActivity1;
import com.zenbetia.xinao.ui.widget.CommandActionSheet;

public class CompletionAcceptFeedbackActivity extends AThreeFunctionFeedbackActivity1 {

    @Override
    protected int getTitleTextId() {
        // path1 is set as a side effect of the title lookup, so it holds "gc/jgys" whenever the
        // base class has asked for the title.
        path1 = "gc/jgys";
        return R.string.completion_accept_feedback_title;
    }

    @Override
    protected int getSecondSectionTitleId() {
        return R.string.completion_accept_spot_comment_must;
    }

    @Override
    protected boolean isCanUploadMultipleTimes() {
        return true;
    }

    @Override
    protected boolean isPhotoRequired() {
        return true;
    }

    @Override
    protected boolean isOpinionRequired() {
        return true;
    }

    @Override
    protected boolean isSignRequired() {
        return true;
    }

    /**
     * 是否允许进行定位操作, 此处入口，不允许设置位置信息
     */
    @Override
    protected boolean isLocationOperationAllowed() {
        return false;
    }

    @Override
    protected int getEventType() {
        return 3;
    }

    @Override
    protected boolean isDisplayContent() {
        return false;
    }

    private void handleEditCheckOrderMenuEvent() {
        Intent intent = new Intent(this, CompleteCheckOrderEditActivity.class);
        // The inherited check order travels under the same extra key that
        // CompletionAcceptDetailActivity reads.
        intent.putExtra("INTENT_KEY_COMPLETION_ACCEPT_CHECK_ORDER", checkOrderResponse);
        startActivity(intent);
    }

    private void handleViewDetailMenuEvent() {
        // Reuses the base class action-button handler, with a null view.
        onActionButtonClicked(null);
    }

    @Override
    public void onEventMainThread(MenuEvent event) {
        int menuEventID = event.getId();
        switch (menuEventID) {
            case MenuEventStatus.THREE_FUNCTION_EDIT_CHECK_ORDER:
                this.handleEditCheckOrderMenuEvent();
                CommandActionSheet.dismiss();
                break;
            case MenuEventStatus.THREE_FUNCTION_VIEW_DETAIL:
                this.handleViewDetailMenuEvent();
                CommandActionSheet.dismiss();
                break;

            // Any other menu id is ignored and the sheet is left open.
            default:
                break;
        }
    }
}

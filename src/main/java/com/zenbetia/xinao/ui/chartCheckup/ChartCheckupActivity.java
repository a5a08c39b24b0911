/*
 * Sets up the chart-checkup list screen on the shared three-function base: title and empty-list
 * messages, event type 1, no check order, and which screen a tap opens.
 */
package com.zenbetia.xinao.ui.chartCheckup;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionActivity;

public class ChartCheckupActivity extends AThreeFunctionActivity {
    @Override
    protected int getTitleId() {
        return R.string.chart_checkup_title;
    }

    @Override
    protected int getNoRecordMessageId() {
        return R.string.chart_checkup_no_record;
    }

    @Override
    protected int getEventTypeId() {
        return 1;
    }

    @Override
    protected boolean requireCheckOrder(){
        return false;
    }

    /**
     * Permissions are checked in a fixed priority order, and the first match wins; for example a
     * user who can both init and reply goes to init, or to detail if a history event exists, and a
     * user with none of the four gets null.
     */
    @Override
    protected Class<?> getNextActivityClass() {
        Class<?> cls = null;

        if (getPermission().isCanInit()) {
            cls = hasHistoryEvent() ? ChartCheckupDetailActivity.class :
                    ChartCheckupInitActivity.class;
        } else if (getPermission().isCanReply()) {
            cls = ChartCheckupReplyInviteActivity.class;
        } else if (getPermission().isCanPublishOpinion()) {
            cls = ChartCheckupFeedbackActivity.class;
        } else if (getPermission().isCanView()) {
            cls = ChartCheckupDetailActivity.class;
        }

        return cls;
    }

    @Override
    protected int getFunctionType() {
        return 1;
    }
}

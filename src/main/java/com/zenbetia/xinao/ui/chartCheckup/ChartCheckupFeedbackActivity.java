/*
 * Configures the shared feedback screen for chart-checkup events of type 1. An opinion and a
 * signature are required, while photos are optional. Only one upload is allowed, location
 * operations are off, and the event content is not displayed.
 */
package com.zenbetia.xinao.ui.chartCheckup;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionFeedbackActivity;

//历史点交底填审图-----反馈
public class ChartCheckupFeedbackActivity extends AThreeFunctionFeedbackActivity {
    @Override
    protected int getTitleTextId() {
        return R.string.chart_checkup_feedback_title;
    }

    @Override
    protected int getSecondSectionTitleId() {
        return R.string.chart_checkup_spot_comment;
    }

    @Override
    protected boolean isCanUploadMultipleTimes() {
        return false;
    }

    @Override
    protected boolean isPhotoRequired() {
        return false;
    }

    @Override
    protected boolean isOpinionRequired() {
        return true;
    }

    @Override
    protected boolean isSignRequired() {
        return true;
    }

    @Override
    protected boolean isLocationOperationAllowed() {
        return false;
    }

    @Override
    protected int getEventType() {
        return 1;
    }

    @Override
    protected boolean isDisplayContent(){
        return false;
    }
}

/*
 * Fills the invite tab of the chart-checkup detail screen. It supplies the cancel message, the
 * init or cancel button text, the type name resource and an attendance view built by the shared
 * process-detail section view.
 */
package com.zenbetia.xinao.ui.chartCheckup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.ui.threeFunction.AInviteDetailFragment;
import com.zenbetia.xinao.ui.widget.SpotEventProcessDetailSectionView;

import java.util.List;

public class ChartCheckupInviteDetailFragment extends AInviteDetailFragment {

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

    }

    @Override
    protected int getCancelReplyInviteEventMessageId() {
        return R.string.chart_checkup_uploading_cancel;
    }

    /**
     * Asking for the button text also calls vertifyState(2) each time, before the text is chosen;
     * true gives the cancel text, false gives the init text.
     */
    @Override
    protected int getInitCancelInviteButtonTextId(boolean isCancel) {
        // invite initiated state
        vertifyState(2);
        return isCancel ? R.string.chart_checkup_cancel : R.string.chart_checkup_init;
    }

    @Override
    protected View configContentView(Activity activity, List<ThreeFunctionEventInfoContainer> superInfoContainers, List<User> attendees) {
        //到场信息
        return SpotEventProcessDetailSectionView.getInstance().getExExpandableView(getActivity(), superInfoContainers, attendees);

    }

    /**
     * Returns the menu name resource for chart checkup.
     */
    @Override
    protected int getTypeId() {
        return R.string.menu_name_chart_checkup;
    }

}

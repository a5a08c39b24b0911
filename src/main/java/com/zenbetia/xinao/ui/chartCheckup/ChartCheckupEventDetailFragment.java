/*
 * Supplies the content view for the chart-checkup event-detail tab by delegating to the shared
 * process-detail section view. It passes the activity, the isbjhg flag, the info containers, this
 * fragment's fragment manager and the attendees through unchanged.
 */
package com.zenbetia.xinao.ui.chartCheckup;

import android.app.Activity;
import android.view.View;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.ui.threeFunction.ASpotEventDetailFragment;
import com.zenbetia.xinao.ui.widget.SpotEventProcessDetailSectionView;

import java.util.List;

public class ChartCheckupEventDetailFragment extends ASpotEventDetailFragment {

    @Override
    protected View configContentView(Activity activity, boolean isbjhg, List<ThreeFunctionEventInfoContainer> superInfoContainers, List<User> attendees) {
        //过程信息
        View view = SpotEventProcessDetailSectionView.getInstance()
                .getExExpandableDetailView(activity, isbjhg, superInfoContainers, getFragmentManager(), attendees);
        return view;
    }
}

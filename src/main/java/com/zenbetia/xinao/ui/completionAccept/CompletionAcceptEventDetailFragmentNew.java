/*
 * Builds the event-detail tab content through getExExpandableDetailView1 of the shared
 * SpotEventProcessDetailSectionView. It forwards the activity, isbjhg, info containers and
 * attendees, plus this fragment's FragmentManager and the hsjdid value supplied by
 * ASpotEventDetailFragmentNew.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.app.Activity;
import android.view.View;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.ui.threeFunction.ASpotEventDetailFragmentNew;
import com.zenbetia.xinao.ui.widget.SpotEventProcessDetailSectionView;

import java.util.List;

public class CompletionAcceptEventDetailFragmentNew extends ASpotEventDetailFragmentNew {
	@Override
	protected View configContentView(Activity activity, boolean isbjhg,
			List<ThreeFunctionEventInfoContainer> superInfoContainers, List<User> attendees,String hsjdid) {
		return SpotEventProcessDetailSectionView.getInstance().getExExpandableDetailView1(activity, isbjhg,
				superInfoContainers, getFragmentManager(), attendees, hsjdid);
	}
}

/*
 * Builds the event-detail tab content by delegating to the shared
 * SpotEventProcessDetailSectionView. It passes along the activity, the isbjhg flag, the info
 * containers and the attendees, together with this fragment's FragmentManager, which the
 * expandable view uses.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.app.Activity;
import android.view.View;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.ui.threeFunction.ASpotEventDetailFragment;
import com.zenbetia.xinao.ui.widget.SpotEventProcessDetailSectionView;

import java.util.List;

public class CompletionAcceptEventDetailFragment extends ASpotEventDetailFragment {
	@Override
	protected View configContentView(Activity activity, boolean isbjhg,
			List<ThreeFunctionEventInfoContainer> superInfoContainers, List<User> attendees) {
		return SpotEventProcessDetailSectionView.getInstance().getExExpandableDetailView(activity, isbjhg,
				superInfoContainers, getFragmentManager(), attendees);

	}
}

/*
 * Right-hand detail fragment for review-and-commit events. Its content is the expandable detail
 * section built by the shared section view from the successful event infos and users, the isBjhg
 * flag and this fragment's fragment manager.
 */
package com.zenbetia.xinao.ui.reviewAndCommit;

import android.app.Activity;
import android.view.View;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.ui.threeFunction.ASpotEventDetailFragment;
import com.zenbetia.xinao.ui.widget.SpotEventProcessDetailSectionView;

import java.util.List;

public class ReviewCommitEventDetailFragment  extends ASpotEventDetailFragment{

	@Override
	protected View configContentView(Activity context, boolean isBjhg,
			List<ThreeFunctionEventInfoContainer> successEventInfos,
			List<User> successUsers) {
		View view = SpotEventProcessDetailSectionView.getInstance()
				.getExExpandableDetailView(context, isBjhg, successEventInfos, getFragmentManager(), successUsers);
		return view;
	}
}

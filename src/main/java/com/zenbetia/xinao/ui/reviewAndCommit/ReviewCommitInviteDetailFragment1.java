/*
 * Invite-detail fragment for review-and-commit events, with the same behaviour as
 * ReviewCommitInviteDetailFragment. It supplies the cancel message, the type name and the button
 * label. Its content is built by the shared section view as an expandable view of the given event
 * infos and users.
 */
package com.zenbetia.xinao.ui.reviewAndCommit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.ui.threeFunction.AInviteDetailFragment;
import com.zenbetia.xinao.ui.widget.SpotEventProcessDetailSectionView;

import java.util.List;

public class ReviewCommitInviteDetailFragment1 extends
		AInviteDetailFragment {

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {

		super.onCreateViewLazy(savedInstanceState);
	}

	@Override
	protected int getCancelReplyInviteEventMessageId() {
		return R.string.review_commit_uploading_cancel;
	}

	@Override
	protected int getInitCancelInviteButtonTextId(boolean allFeedback) {
		// vertifyState(1) runs every time the label is requested, before the label is chosen.
		vertifyState(1);
		// With feedback from every invitee the label is cancel; otherwise it is init.
		return allFeedback ? R.string.review_commit_cancel
				: R.string.review_commit_init;

	}

	@Override
	protected View configContentView(Activity context,
			List<ThreeFunctionEventInfoContainer> eventInfos, List<User> eventUsers) {

		// The host activity from getActivity is passed rather than the context argument.
		View view = SpotEventProcessDetailSectionView.getInstance().getExExpandableView(
				getActivity(), eventInfos, eventUsers);

		return view;
	}

	@Override
	protected int getTypeId() {
		return R.string.menu_name_review_commit;
	}
}

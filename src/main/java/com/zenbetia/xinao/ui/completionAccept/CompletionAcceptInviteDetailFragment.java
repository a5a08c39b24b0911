/*
 * Invite tab of the completion-acceptance detail screen. Its content comes from the shared
 * SpotEventProcessDetailSectionView1, which is given this fragment's permission along with the
 * info containers and attendees. The action button reads cancel when replying to an invite and
 * init otherwise; vertifyState(3) is called first with event type 3. The cancel message is the
 * same string resource the init activity uses.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.ui.threeFunction.AInviteDetailFragment;
import com.zenbetia.xinao.ui.widget.SpotEventProcessDetailSectionView1;

import java.util.List;

public class CompletionAcceptInviteDetailFragment extends AInviteDetailFragment {

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
	}

	@Override
	protected View configContentView(Activity activity,
			List<ThreeFunctionEventInfoContainer> superInfoContainers, List<User> attendees) {
		View contentView = SpotEventProcessDetailSectionView1.getInstance().getExExpandableView(getActivity(),
				superInfoContainers, attendees, permission);
		return contentView;
	}

	@Override
	protected int getCancelReplyInviteEventMessageId() {
		return R.string.completion_accept_uploading_cancel;
	}

	@Override
	protected int getInitCancelInviteButtonTextId(boolean isReplyInvite) {
		vertifyState(3);
		return isReplyInvite ? R.string.completion_accept_cancel : R.string.completion_accept_init;
	}

	@Override
	protected int getTypeId() {
		return R.string.menu_name_completion_accept;
	}
}

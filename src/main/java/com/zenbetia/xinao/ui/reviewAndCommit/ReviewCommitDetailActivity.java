/*
 * Detail screen for a review-and-commit event, built on the shared spot-event detail base. It
 * supplies two tabs, with an invite fragment on the left and an event-detail fragment on the
 * right, plus the title, the role key and the menu and location switches. The screen opened to
 * start an event is either the simple-process feedback screen or the full init screen, chosen by
 * the inherited isSimpleProcess flag. Photo compression and upload result events are ignored here.
 */
package com.zenbetia.xinao.ui.reviewAndCommit;

import android.app.Activity;
import android.os.Bundle;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.ui.completionAccept.CheckOrderDetailFragment;
import com.zenbetia.xinao.ui.threeFunction.AInviteDetailFragment;
import com.zenbetia.xinao.ui.threeFunction.ASpotEventDetailActivity;
import com.zenbetia.xinao.ui.threeFunction.ASpotEventDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class ReviewCommitDetailActivity extends
		ASpotEventDetailActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected int getTitleTextId() {
		return R.string.review_commit_detail;
	}

	@Override
	protected List<String> getTabNames() {
		// The ismore extra is copied into the inherited isjsjd flag each time the base asks for
		// tab names, defaulting to false when absent.
		isjsjd = getIntent().getBooleanExtra("ismore", false);
		List<String> tabs = new ArrayList<String>();
		// Two tabs are built in this order: the invite tab first, then the detail tab.
		tabs.add(getResources().getString(R.string.review_commit_invite));
		tabs.add(getResources().getString(R.string.review_commit_detail));

		return tabs;
	}

	@Override
	protected AInviteDetailFragment getLeftFragment() {
		return new ReviewCommitInviteDetailFragment();
	}

	@Override
	protected CheckOrderDetailFragment getCheckOrderDetailFragment() {
		// No check-order fragment is supplied; null is returned.
		return null;
	}

	@Override
	protected ASpotEventDetailFragment getRightFragment() {
		return new ReviewCommitEventDetailFragment();
	}

	@Override
	protected void handleCompressPhotosResultEvent(ResponseEvent event) {
		
	}

	@Override
	protected void handleUploadPhotosResultEvent(ResponseEvent event) {
		
	}

	@Override
	protected String getRolesKey() {
		return "jg_canyu";
	}

	@Override
	protected Class<? extends Activity> getInitActivityClass() {
		HostApplication.getApplication()
				.getCurrentProject();
		// When isSimpleProcess is true the simple-process feedback screen is chosen; otherwise it
		// is the full init screen.
		Class<? extends Activity> clazz = isSimpleProcess ? SpotReviewAndCommitSimpleProcessFeedbackActivity.class
				: SpotReviewAndCommitInitActivity.class;
		return clazz;
	}

	@Override
	protected boolean allowOpinionMenu() {
		return true;
	}

	@Override
	public SingleSpotInfo getNewSpotInfo() {
		return null;
	}

	@Override
	protected boolean isLocationOperationAllowed() {
		return true;
	}
}

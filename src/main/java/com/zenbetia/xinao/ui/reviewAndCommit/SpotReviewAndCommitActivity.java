/*
 * Project list for review-and-commit events, using event type 2 and function type 2 on the shared
 * three-function list base. When a project is chosen, getNextActivityClass picks the next screen.
 * The choice depends on the project's simple-process setting, the local simple-process flag, the
 * user's permissions and whether history events exist. Every event is given photo-upload
 * permission, and the activity unregisters from the event bus when destroyed.
 */
package com.zenbetia.xinao.ui.reviewAndCommit;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.ThreeFunctionProjectAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionActivity;

public class SpotReviewAndCommitActivity extends AThreeFunctionActivity {

	@Override
	protected int getTitleId() {
		return R.string.review_commit_title;
	}

	@Override
	protected int getNoRecordMessageId() {
		return R.string.review_commit_no_record;
	}

	@Override
	protected int getEventTypeId() {
		return 2;
	}

	@Override
	protected boolean requireCheckOrder() {
		return false;
	}

	@Override
	protected Class<?> getNextActivityClass() {
		Project project = HostApplication.getApplication()
				.getCurrentProject();
		Class<?> clazz = null;
		// A project-level simple process overrides every other check and always leads to the
		// detail screen.
		if (project.getThreeFunctionProjectInfo().isSimpleProcessUsed()) {
			clazz = ReviewCommitDetailActivity.class;
		} else {
			if (isSimpleProcess()) {
				// 简单流程
				if (getPermission().isCanInit()) {
					// In the simple process, an initiator with no history goes straight to
					// feedback; with history, or without init permission, the user goes to the
					// detail screen.
					if (hasHistoryEvent()) {
						clazz = ReviewCommitDetailActivity.class;
					} else {
						clazz = SpotReviewAndCommitSimpleProcessFeedbackActivity.class;
					}
				} else {
					clazz = ReviewCommitDetailActivity.class;
				}
			} else {
				// Permissions are checked in the order init, reply, publish opinion, view, and the
				// first one held wins. For example, a user who can both reply and view goes to the
				// reply screen. With none of them held, the result stays null.
				if (getPermission().isCanInit()) {
					clazz = (hasHistoryEvent() ? ReviewCommitDetailActivity.class
							: SpotReviewAndCommitInitActivity.class);
				} else if (getPermission().isCanReply()) {
					clazz = SpotReviewAndCommitReplyInviteActivity.class;
				} else if (getPermission().isCanPublishOpinion()) {
					clazz = SpotReviewAndCommitFeedbackActivity.class;
				} else if (getPermission().isCanView()) {
					clazz = ReviewCommitDetailActivity.class;
				}
			}
		}
		return clazz;
	}

	@Override
	protected void updatePermission(ThreeFunctionEvent spotEvent,
			ThreeFunctionEventPermission permission) {
		// Photo upload is enabled for every event, whatever the event or its other permissions.
		permission.setCanUploadPhoto(true);
	}

	@Override
	protected int getFunctionType() {
		return 2;
	}

	@Override
	protected ArrayListAdapter<Project> initUIAdapter() {
		// The same function type, 2, is passed to the adapter, so the list and the event type stay
		// in step.
		return new ThreeFunctionProjectAdapter(this, getFunctionType(),
				new AProjectListActivity.MyProjectItemClick(), true);
	}

	@Override
	public boolean needTop() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtil.unregister(this);
	}
}

/*
 * Builds two small summary rows for a check-audit issue. Each call inflates a new view that is not
 * attached to a parent. inflateBasicInfo shows the issue type and status in the upper row of a
 * four-cell layout and hides the other cells. inflateInitInfo fills label and value pairs with who
 * raised the issue and when. Both methods read the activity and issue given to the constructor,
 * and neither changes the issue.
 */
package com.zenbetia.xinao.ui.spotCheck;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.checkAudit.CheckAuditIssue;

public class CheckAuditBriefInfoSectionView {
	private Activity activity;
	private CheckAuditIssue checkAuditIssue;
	/**
	 * Only inflateBasicInfo assigns these fields, and each call points them at the views of the
	 * layout it has just inflated.
	 */
	private TextView tvSingleLine;
	private TextView tvLeftUp;
	private TextView tvRightUp;
	private TextView tvLeftDown;
	private TextView tvRightDown;

	public CheckAuditBriefInfoSectionView(Activity activity, CheckAuditIssue checkAuditIssue) {
		this.activity = activity;
		this.checkAuditIssue = checkAuditIssue;
	}

	public View inflateBasicInfo() {
		View view = activity.getLayoutInflater().inflate(R.layout.three_change_brief_introduction_item_view, null);
		LinearLayout llLeft = view.findViewById(R.id.ll_left);
		// With a width of 0 and a weight of 4, the left block gets a share of the row's spare
		// width in proportion to its weight against its siblings.
		llLeft.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4));
		tvLeftUp = view.findViewById(R.id.tv_left_up);
		tvLeftDown = view.findViewById(R.id.tv_left_down);
		tvRightUp = view.findViewById(R.id.tv_right_up);
		tvRightDown = view.findViewById(R.id.tv_right_down);
		tvSingleLine = view.findViewById(R.id.tv_single_line);
		
		// Only the two upper cells stay visible, so the four-cell layout shows as a single row.
		tvSingleLine.setVisibility(View.GONE);
		tvLeftDown.setVisibility(View.GONE);
		tvRightDown.setVisibility(View.GONE);
		
		String delimeter = activity.getString(R.string.title_content_delimeter);
		// Each cell reads as title, then the delimiter string, then the value; a null type or
		// status prints as "null" through string concatenation.
		tvLeftUp.setText(activity.getString(R.string.spot_check_issue_type) + delimeter + checkAuditIssue.getType());
		tvRightUp.setText(activity.getString(R.string.spot_check_state) + delimeter + checkAuditIssue.getStatus());
		
		return view;
	}

	public View inflateInitInfo() {
		View view = activity.getLayoutInflater().inflate(R.layout.three_change_brief_introduction_item_view_new, null);
		TextView tv_left1 = view.findViewById(R.id.tv_left1);
		TextView tv_right1 = view.findViewById(R.id.tv_right1);
		TextView tv_left2 = view.findViewById(R.id.tv_left2);
		TextView tv_right2 = view.findViewById(R.id.tv_right2);
		TextView view1 = view.findViewById(R.id.tv_left3);
		TextView view2 = view.findViewById(R.id.tv_right3);
		TextView view3 = view.findViewById(R.id.tv_left4);
		TextView view4 = view.findViewById(R.id.tv_right4);
		
		String delimeter = activity.getString(R.string.title_content_delimeter);
		tv_left1.setText(activity.getString(R.string.raised_by)+delimeter);
		// getRaisedBy() must be non-null here, or this line throws a NullPointerException.
		tv_right1.setText(checkAuditIssue.getRaisedBy().getRealName());
		tv_left2.setText(activity.getString(R.string.raised_on)+delimeter);
		tv_right2.setText(checkAuditIssue.getCreatedOn());
		
		view.findViewById(R.id.rl_3).setVisibility(View.GONE);
		view.findViewById(R.id.rl_3).setVisibility(View.GONE);
		
		return view;
	}
	
}

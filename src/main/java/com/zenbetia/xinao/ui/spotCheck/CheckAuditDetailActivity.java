/*
 * Shows one check-audit issue and, when the permission allows checking, lets the user pick pass or
 * not pass and enter an opinion to submit. onCreate registers with the event bus, reads the issue
 * and permission from the intent, then builds the sections; initUI needs mPermision, so the data
 * must be read first. Submitting validates the input, shows a loading dialog, hands the opinion to
 * WorkingSpotService and writes an operation log. The activity then waits for a ResponseEvent, and
 * closes on a successful CHECK_AUDIT_SUBMIT_OPINION or dismisses the dialog and toasts on failure.
 * The pass or not-pass choice lives only in tvPassOrNot's text, which both validation and opinion
 * building read.
 */
package com.zenbetia.xinao.ui.spotCheck;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.checkAudit.CheckAuditIssue;
import com.zenbetia.xinao.model.business.permission.CheckAuditPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.z3app.android.util.StringUtil;

public class CheckAuditDetailActivity extends Activity {
	
	/**
	 * CheckAuditIssuesActivity puts its extras under these keys when it opens this screen.
	 */
	public static final String INTENT_KEY_ISSUE = "INTENT_KEY_ISSUE";
	public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
	
	private CheckAuditIssue mIssue;
	private CheckAuditPermission mPermision;

	private LinearLayout layoutSections;
	
	private EditText etOpinion;
	
	private TextView tvPassOrNot;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_audit_detail);
		EventBusUtil.register(this);
		
		initDataSource();
		initUI();
	}

	@Override
	protected void onDestroy() {
		// This pairs with the register call in onCreate, so the bus stops sending events to this
		// activity once it is destroyed.
		EventBusUtil.unregister(this);
		super.onDestroy();
	}
	
	public void onBackButtonClicked(View view) {
		finish();
	}
	
	/**
	 * Any text other than the pass string switches to pass. Starting from the "check" prompt, taps
	 * go pass, then not pass, then pass again.
	 */
	public void onPassNotPassImageClicked(View view) {
		TextView textView = (TextView)view;
		if(getString(R.string.pass).equalsIgnoreCase(textView.getText().toString())) {
			setTextViewTopDrawable(textView, R.string.not_pass, R.drawable.three_function_check_not_pass_red);
		} else {
			setTextViewTopDrawable(textView, R.string.pass, R.drawable.three_function_check_pass_green);
		}
	}
	
	public void onSubmitButtonClicked(View view) {
		if(isAllInfoOK()) {
			uploadCheckOpinion();
		}
	}
	
	private void initDataSource() {
		mIssue = (CheckAuditIssue) getIntent().getSerializableExtra(INTENT_KEY_ISSUE);
		mPermision = (CheckAuditPermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);
	}

	private void initUI() {
		tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(R.string.spot_check_issue_detail_title);
		
		layoutSections = findViewById(R.id.layout_sections);
		
		// The check permission decides two things: whether the initial-info section starts
		// collapsed, and whether the opinion section is added.
		loadInitInfo(layoutSections, mPermision.isCanCheck());
		if(mPermision.isCanCheck()) {
			//add line view
			View v1 = getLayoutInflater().inflate(R.layout.fengexian_1dp, null);
			layoutSections.addView(v1);
			loadCheckOpinionSection(layoutSections);
		}
	}
	
	/**
	 * When collapsed, the brief and photo views start hidden and the title click listener receives
	 * both of them. Otherwise they stay visible and the title gets an up arrow.
	 */
	private void loadInitInfo(LinearLayout parentView, boolean collapseByDefault) {
		CheckAuditSpotInfoSectionView view = new CheckAuditSpotInfoSectionView(this, mIssue.getSpotInfo());
		View photoView = view.inflate();
		TextView sectionTitle = (TextView) getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
		((TextView)sectionTitle.findViewById(R.id.tv_section_title)).setText(R.string.spot_check_init_info);
		View briefView = new CheckAuditBriefInfoSectionView(this, mIssue).inflateInitInfo();
		view.setTitlePhoto(R.string.spot_check_issue_photo);
		view.setTitleDescription(R.string.spot_check_issue_desc);
		view.setDescriptionContent(mIssue.getDescription());
		
		// Children are added in a fixed order: title, brief rows, divider, then photos.
		parentView.addView(sectionTitle);
		parentView.addView(briefView);
		//add line
		View v = getLayoutInflater().inflate(R.layout.fengexian_1dp, null);
		parentView.addView(v);
		parentView.addView(photoView);
		
		if(collapseByDefault) {
			briefView.setVisibility(View.GONE);
			photoView.setVisibility(View.GONE);
			sectionTitle.setOnClickListener(new MySectionTilteOnClickListener(briefView, photoView));
		} else {
			setTextViewDrawable(sectionTitle, R.drawable.arrow_up);
		}
	}
	
	private void loadCheckOpinionSection(LinearLayout parentView) {
		View view = getLayoutInflater().inflate(R.layout.activity_check_audit_detail_check_opinion_section, null, false);
		parentView.addView(view);
		
		// The activity-level findViewById only finds these views because the inflated section was
		// added to layoutSections, which sits in the content view, on the line above.
		etOpinion = findViewById(R.id.et_opinion);
		
		tvPassOrNot = findViewById(R.id.tv_pass_or_not);
	}
	
	/**
	 * The dialog is dismissed later by onEventMainThread(ResponseEvent), on failure or through
	 * handleUploadOpinionDoneEvent. The operation log is written as soon as the request is handed
	 * off, whatever the outcome.
	 */
	private void uploadCheckOpinion() {
		LoadingDialogUtil.show(this, R.string.spot_check_uploading_check_opinion);
		SpotEventOpinion opinion = prepareOpinion();
		WorkingSpotService.getInstance().uploadCheckAuditOpinion(opinion);
		addOperLog(opinion);
	}
	
	private void addOperLog(SpotEventOpinion opinion) {
		User user = HostApplication.getApplication().getCurrentUser();
		String bigType = getString(R.string.menu_name_check_audit);
		String memo;
		if(opinion.isAgree()) {
			memo = getString(R.string.operation_log_check_audit_check_issue_pass);
		} else {
			memo = getString(R.string.operation_log_check_audit_check_issue_not_pass);
		}
		LogService.getInstance().addOperLog(user, bigType, memo);
	}
	
	/**
	 * Spaces are stripped from the comment text. isAgree is true only when the toggle text equals
	 * the pass string.
	 */
	private SpotEventOpinion prepareOpinion() {
		User user = HostApplication.getApplication().getCurrentUser();
		String comments = etOpinion.getText().toString();
		comments = StringUtil.removalSpace(comments);
		boolean isAgree = getString(R.string.pass).equalsIgnoreCase(tvPassOrNot.getText().toString());
		return new SpotEventOpinion(mIssue.getId(), user, comments, isAgree);
	}
	
	/**
	 * Index 1 is the top drawable (left, top, right, bottom). Its minimum size becomes the bounds
	 * of the new icon, so the icon keeps the same size. The view must already have a top drawable,
	 * or getMinimumWidth throws.
	 */
	private void setTextViewTopDrawable(TextView textView, int textId, int drawableId) {
		Drawable drawable = textView.getCompoundDrawables()[1];
		int width = drawable.getMinimumWidth();
		int height = drawable.getMinimumHeight();
		textView.setText(textId);
		
		drawable = getResources().getDrawable(drawableId);
		drawable.setBounds(0, 0, width, height);
		
		textView.setCompoundDrawables(null, drawable, null, null);
	}
	
	/**
	 * Checks run in order and stop at the first failure: no choice made (text still equals the
	 * check string), then an opinion that is blank after removing spaces, then a raw opinion
	 * longer than 200 characters. For example, a 201-character opinion with pass chosen fails only
	 * the length check.
	 */
	private boolean isAllInfoOK() {
		boolean isOK = true;
		UIEvent event = new UIEvent(UIEventStatus.TOAST);
		event.setTargetClass(MainActivity.class);
		
		String opinion = etOpinion.getText().toString();
		
		if(getString(R.string.check).equalsIgnoreCase(tvPassOrNot.getText().toString())) {
			event.setMessage(getString(R.string.no_check_prompt_info));
			isOK = false;
		} else if(StringUtil.isBlank(StringUtil.removalSpace(opinion))) {
			String msg = getString(R.string.spot_check_dialog_prompt_opinion_required);
			event.setMessage(msg);
			isOK = false;
		} else if(opinion.length() > 200) {
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.over_input_length), this));
			isOK = false;
		}
		
		if(!isOK) {
			EventBusUtil.post(event);
		}
		
		return isOK;
	}
	
	private void handleUploadOpinionDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.submit_success), this));
		finish();
	}
	
	private void setTextViewDrawable(TextView textView, int drawableId) {
		Drawable drawable = textView.getCompoundDrawables()[0];
		if (drawable == null) {
			drawable = textView.getCompoundDrawables()[2];
		}
	}
	
	public void onEventMainThread(UIEvent event) {
		// A toast appears only for TOAST events aimed at this activity that carry a non-empty
		// message.
		if(event.getId() == UIEventStatus.TOAST && event.isForTarget(this) && !TextUtils.isEmpty(event.getMessage())) {
			ToastUtil.showShort(this, event.getMessage());
		} 
	}
	
	public void onEventMainThread(ResponseEvent event) {
		// Any failed response dismisses the dialog and toasts, whatever its id. A successful
		// response is handled only when it is the opinion submission.
		if(!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
		} 
		else if(event.getId() == ResponseEventStatus.CHECK_AUDIT_SUBMIT_OPINION) {
			handleUploadOpinionDoneEvent(event);
		}
	}
	
	/**
	 * Returns the views given at construction for every click; the clicked view is not consulted.
	 */
	protected class MySectionTilteOnClickListener extends AbsSectionViewTitleListener {

		private View[] views;
		
		public MySectionTilteOnClickListener(View ...views) {
			this.views = views;
		}
		
		@Override
		public View[] getContentViews(View clickedView) {
			return views;
		}
		
	}

}

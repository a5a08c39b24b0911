/*
 * Base fragment for an invite-style event detail screen: it reads event containers and attendees
 * from the hosting ASpotEventDetailActivity, lets a subclass build the content view on a
 * background thread, and swaps that view into layoutSections when the event bus delivers it on the
 * main thread. A bottom button either opens the init screen or sends a cancel request, depending
 * on permission and on who raised the open event. The fragment is on the event bus from view
 * creation until view destruction, and vertifyState can ask the user to confirm completion once
 * every opinion agrees.
 */
package com.zenbetia.xinao.ui.threeFunction;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.shizhefei.fragment.LazyFragment;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.List;

public abstract class AInviteDetailFragment extends LazyFragment {
	// event id posted once the content view has been built in the background
	private static final int LOAD_VIEW_DONE_EVENT_ID = UIEventStatus.LOADING_DETAIL_VIEW;

	protected LinearLayout layoutSections; 
	protected Button btnCancelInvite;
	protected ASpotEventDetailActivity aSpotEventDetailActivity;
	protected ThreeFunctionEventPermission permission;
	// the view most recently built by this fragment's worker thread, and the one currently shown
	private volatile View pendingContentView;
	private View contentView;
	
	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		// Registered before initUI starts the worker, so the load-done event posted by that thread
		// has a subscriber; it is unregistered in onDestroyViewLazy.
		EventBusUtil.register(this);
		
		setContentView(R.layout.fragment_aspotevent_invite_detail);
		initUI();
	}
	
	public void update() {
		setupContent();
	}
	
	@Override
	protected void onDestroyViewLazy() {
		EventBusUtil.unregister(this);
		
		super.onDestroyViewLazy();
	}
	
	private void initUI() {
		// layoutSections must be found before setupContent, because the load-done handler adds the
		// built view to it.
		layoutSections = (LinearLayout) findViewById(R.id.layout_sections);
		
		setupInitCancelButton();
		setupContent();
	}
	
	private void setupInitCancelButton() {
		btnCancelInvite = (Button) findViewById(R.id.btn_init_cancel);
		
		// The host must be an ASpotEventDetailActivity or this cast throws.
		aSpotEventDetailActivity = (ASpotEventDetailActivity) getActivity();
		List<ThreeFunctionEventInfoContainer> containers = aSpotEventDetailActivity.getSuperInfoContainers();
		// With no containers the method returns before permission is read, so permission stays
		// null and the button keeps its layout state.
		if(ListUtil.isEmpty(containers)) {
			return;
		}
		
		permission = aSpotEventDetailActivity.getPermission();
		
		if(permission.isCanInit()) {
			setupInitBehavior();
		}
		else {
			setupCancelBehavior(containers);
		}
	}
	
	private void setupInitBehavior() {
		btnCancelInvite.setText(getInitCancelInviteButtonTextId(false));
		Project project = HostApplication.getApplication().getCurrentProject();
		// On a finished project the button shows the init text but is disabled and gets no
		// listener.
		if(project.isFinished()) {
			btnCancelInvite.setEnabled(false);
		}
		else {
			btnCancelInvite.setOnClickListener(new MyInitCancelButtonOnClick(false));
		}
	}
	
	private void setupCancelBehavior(List<ThreeFunctionEventInfoContainer> containers) {
		User currentUser = HostApplication.getApplication().getCurrentUser();
		User raisedBy = null;
		boolean hasUncompletedEvent = false;
		// The loop stops at the first container whose status is "0", so raisedBy is that
		// container's raiser; if none has status "0", raisedBy ends as the last container's raiser
		// and hasUncompletedEvent stays false.
		for(ThreeFunctionEventInfoContainer container : containers) {
			raisedBy = container.getSpotEvent().getRaisedBy();
			List<SpotEventOpinion> opinions = container.getOpinions();
			if(container.getSpotEvent().getStatus().equalsIgnoreCase("0")) {
				hasUncompletedEvent = true;
				for(SpotEventOpinion opinion : opinions) {
					if(opinion.isPublished()) {
						break;
					}
				}
				break;
			}
		}
		
		boolean isCancelable = false;
		// hasUncompletedEvent is checked first, so raisedBy is only dereferenced when an open
		// event was found; the user ids are compared ignoring case.
		if(hasUncompletedEvent && currentUser.getId().equalsIgnoreCase(raisedBy.getId())) {
			isCancelable = true;
		}
		if(isCancelable) {
			btnCancelInvite.setText(getInitCancelInviteButtonTextId(true));
			btnCancelInvite.setOnClickListener(new MyInitCancelButtonOnClick(true));
			btnCancelInvite.setEnabled(true);
		}
		else {
			// Without cancel rights the button is hidden entirely rather than disabled.
			btnCancelInvite.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The view is built on a worker thread, and onEventMainThread adds it and dismisses the
	 * dialog. Each new view replaces the one this fragment added to layoutSections before.
	 */
	private void setupContent() {
		LoadingDialogUtil.show(getActivity(), R.string.getting_history_info);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Containers and attendees are read when the worker runs, so each update call
				// rebuilds from the activity's current lists.
				List<ThreeFunctionEventInfoContainer> containers = aSpotEventDetailActivity.getSuperInfoContainers();
				View view = configContentView(getActivity(), containers, aSpotEventDetailActivity.getAttendees());
				// Stored before posting so the main-thread handler recognises this view as the
				// latest; if update runs again first, this field is replaced and the earlier
				// view's event is ignored.
				pendingContentView = view;
				UIEvent event = new UIEvent(LOAD_VIEW_DONE_EVENT_ID, this);
				event.setData(view);
				EventBusUtil.post(event);
			}
		}).start();
	}
	
	protected abstract View configContentView(Activity activity, List<ThreeFunctionEventInfoContainer> containers, List<User> attendees);
	protected abstract int getTypeId();
	protected abstract int getInitCancelInviteButtonTextId(boolean isCancel);
	protected abstract int getCancelReplyInviteEventMessageId();
	
	private class MyInitCancelButtonOnClick implements View.OnClickListener {
		private boolean isCancel;
		
		public MyInitCancelButtonOnClick(boolean isCancel) {
			this.isCancel = isCancel;
		}
		
		@Override
		public void onClick(View v) {
			if(this.isCancel) {
				handleCancelInviteEvent();
				// Disabled after the request is issued so a second tap cannot send another cancel
				// request.
				btnCancelInvite.setEnabled(false);
			}
			else {
				aSpotEventDetailActivity.gotoInitActivity();
			}
		}
	}
	
	protected void handleCancelInviteEvent() {
		LoadingDialogUtil.show(getActivity(), getCancelReplyInviteEventMessageId());
		String activityEventId = getActiveEventId();
		WorkingSpotService.getInstance().uploadReviewAndCommitCancelRequets(activityEventId);
	}
	
	/**
	 * Scans every container and keeps the last one with status "0", returning its event id, or
	 * null when none has that status; setupCancelBehavior looks at the first such container.
	 */
	protected String getActiveEventId() {
		String activityEventId = null;
		List<ThreeFunctionEventInfoContainer> containers = aSpotEventDetailActivity.getSuperInfoContainers();
		for(ThreeFunctionEventInfoContainer container : containers) {
			if("0".equalsIgnoreCase(container.getSpotEvent().getStatus())) {
				activityEventId = container.getSpotEvent().getId();
			}
		}
		return activityEventId;
	}
	
	private void handLoadViewDoneEvent(UIEvent event) {
		View view = (View) event.getData();
		
		// The subclass's view must contain tv_tianjiayaoqingren, as the click listener is attached
		// without a null check.
		TextView tianjia = view.findViewById(R.id.tv_tianjiayaoqingren);
		tianjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initData();
			}
		});
		// Only the view this fragment added last is removed, so any other children of
		// layoutSections stay.
		if(contentView != null) {
			layoutSections.removeView(contentView);
		}
		layoutSections.addView(view);
		contentView = view;
		LoadingDialogUtil.dismiss();
	}
	
	private void initData(){
		getMenList();
	}
	
	/**
	 * 请求当前项目的更多信息
	 */
	private void getMenList(){
		Project project = HostApplication.getApplication().getCurrentProject();
		// The request is only started here; onEventMainThread acts only on the load-done id, so
		// none of its results are handled in this fragment.
		ProjectService.getInstance().getProjectMoreInfo(project);
	}

	public void onEventMainThread(UIEvent event) {
		// Every UIEvent on the bus arrives here, so only the load-done id carrying this fragment's
		// latest view is handled.
		if(event.getId() == LOAD_VIEW_DONE_EVENT_ID && event.getData() == pendingContentView) {
			handLoadViewDoneEvent(event);
		}
	}
	
	
	/**
	 * 验证状态
	 * @param param 1 交底,2 会审,3 验收
	 */
	public void vertifyState(final int param){
		 String message = "";
		 String title = "提示";
		 // Only the first container is checked, and it throws if the list is empty. The dialog
		 // appears only when that event has status "0", has opinions and every opinion agrees.
		 ThreeFunctionEventInfoContainer threeFunctionEventInfoContainer = aSpotEventDetailActivity.getSuperInfoContainers().get(0);
		 final List<SpotEventOpinion> opinions = threeFunctionEventInfoContainer.getOpinions();
		 boolean allagreen = true;
		 // An empty opinion list leaves allagreen true, which is why the check below also requires
		 // opinions to be non-empty.
		 for (SpotEventOpinion opinion : opinions) {
			if(!opinion.isAgree()){
				allagreen = false;
			}
		 }
		 switch(param){
		 // Param 0 and any value outside 1 to 3 leave the message empty while the dialog can still
		 // appear.
		 case 0:
			 break;
		 case 1:
			 message = "参与交底人员都已审核通过，请确认交底是否完成？";
			 break;
		 case 2:
			 message = "参与会审人员都已审核通过，请确认会审是否完成？";
			 break;
		 case 3:
			 message = "参与验收人员都已审核通过，请确认验收是否完成？";
			 break;
		 }
		 
		  if("0".equalsIgnoreCase(threeFunctionEventInfoContainer.getSpotEvent().getStatus())&&allagreen&&!ListUtil.isEmpty(opinions)){
				  	CustomAlertDialog customAlertDialog = new CustomAlertDialog(this.getActivity(), title, message, new CustomAlertDialog.OnCustomDialogListener() {	
						@Override
						public void back(boolean bln) {
							// On a false answer the first opinion, with special cleared, is
							// submitted with false and the host activity finishes; a true answer
							// does nothing.
							if(!bln){
								SpotEventOpinion spotEventOpinion = opinions.get(0);
								spotEventOpinion.setSpecial(false);
								WorkingSpotService.getInstance().submitOpinion(spotEventOpinion, false);
								AInviteDetailFragment.this.getActivity().finish();
							}
						}
					}, CustomAlertDialog.DialogStyle.YESNO);
					// The positive button is labelled with the cancel string and the negative one
					// with the ok string.
					customAlertDialog.setPositiveButtonTitle(getString(R.string.cancel));
					customAlertDialog.setNegativeButtonTitle(getString(R.string.ok));
					customAlertDialog.show();
		 }
	}
}

/*
 * Base screen that shows one change event's details as stacked sections and handles the
 * cost-estimate step. onCreate reads a ThreeChangeEventInfoContainer from the intent, under a key
 * chosen by the subclass. It then builds the sections by calling the subclass's load methods, in a
 * fixed order, into one vertical container. A GetUsersByRolesDone response turns the role users
 * into a merged attendee list and opens a CostBudgetDialog. Confirming that dialog sends the cost
 * model to WorkingSpotService, and a successful cost or leader-check reply closes the screen.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.network.response.adapter.UserByRoleAdapter;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail.SpotVisaCostBedgetModel;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.widget.CostBudgetDialog;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AThreeChangeDetailActivity extends Activity {
	protected ThreeChangeEventInfoContainer infoContainer;
	private TextView tvTitle;
	protected TextView tv_action;
	private LinearLayout layoutSections;
	/**
	 * Users from all roles with duplicates merged. The list is rebuilt on every roles response.
	 */
	private ArrayList<User> attendees;
	/**
	 * Created fresh for each dialog. The dialog receives it, and MyOnCustomDialogListener reads it
	 * back when the user confirms.
	 */
	private SpotVisaCostBedgetModel costBedgetModel;
	protected List<MultiSelectionItem<User>> attendeeSelection;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.three_change_group_detail_container_view);

		EventBusUtil.register(this);

		// Must run before initUI, because the subclass load methods and loadResultInfoDetailView
		// read infoContainer.
		initDataSource();
		initUI();

		ImmersionBar.with(this)
				.statusBarColor(R.color.bg_new_gray)
				.navigationBarColor(R.color.bg_new_gray)
				.fitsSystemWindows(true)
				.init();
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);

		super.onDestroy();
	}

	private void initDataSource() {
		// Null if the intent lacks the key. Subclasses read the field as it is.
		infoContainer = (ThreeChangeEventInfoContainer) getIntent().getSerializableExtra(getInfoContainerIntentKey());
	}

	private void initUI() {
		tv_action = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
		tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(getTitleTextId());

		layoutSections = findViewById(R.id.layout_sections);

		// Sections appear in call order: brief introduction, before photos, a 10dp divider, reply
		// info, then feedback results.
		loadBriefIntroductionView(layoutSections);
		loadBeforePhotoView(layoutSections);
		View v = getLayoutInflater().inflate(R.layout.fengexian_10dp, null);

		layoutSections.addView(v);
		loadReplyInfoDetailView(layoutSections);

		loadFeedbackResultInfoView(layoutSections);
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	/**
	 * 回复信息View
	 * 
	 * @param container
	 */
	protected abstract void loadReplyInfoDetailView(LinearLayout container);

	/**
	 * 简介信息View
	 * 
	 * @param container
	 */
	protected abstract void loadBriefIntroductionView(LinearLayout container);

	/**
	 * 照片信息View
	 * 
	 * @param container
	 */
	protected abstract void loadBeforePhotoView(LinearLayout container);

	/**
	 * 反馈信息View
	 * 
	 * @param container
	 */
	protected abstract void loadFeedbackResultInfoView(LinearLayout container);

	/**
	 * Intent中信息容器的key
	 * 
	 * @return
	 */
	protected abstract String getInfoContainerIntentKey();


	/**
	 * SectionView标题名称
	 * 
	 * @return
	 */
	protected abstract int getTitleTextId();

	protected void loadResultInfoDetailView(int sectionTitleViewId) {
		View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
		TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);

		// The section body comes from ThreeChangeResultItemView, built for this container and the
		// subclass's event type. The given id is passed on to inflateThreeChangeCheckView.
		ThreeChangeResultItemView view = new ThreeChangeResultItemView(this, infoContainer, getEventType());
		View resultView = view.inflateThreeChangeCheckView(sectionTitleViewId);
		tvSectionTitle.setText(R.string.quality_change_check_detail_title);

		// The body starts collapsed. The title's click listener below receives this view as its
		// content.
		resultView.setVisibility(View.GONE);
		resultView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		layoutSections.addView(sectionTitle);
		layoutSections.addView(resultView);

		sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(resultView));
	}

	/**
	 * 获取子事件类型
	 * 
	 * @return
	 */
	protected abstract int getEventType();

	public class MySectionTitleOnClickListener extends AbsSectionViewTitleListener {
		/**
		 * The same views are handed back to the AbsSectionViewTitleListener base on every click,
		 * whichever view was clicked.
		 */
		private View[] views;

		public MySectionTitleOnClickListener(View... views) {
			this.views = views;
		}

		@Override
		public View[] getContentViews(View clickedView) {
			return views;
		}
	}

	// ==========================================================================
	// EventBus -- 处理事件方法
	// ==========================================================================
	/**
	 * 自定义消息事件回调
	 * 
	 * @param event
	 */
	public void onEventMainThread(UIEvent event) {

		// Only TOAST events addressed to this activity, and with a non-empty message, are shown.
		if (event.getId() == UIEventStatus.TOAST && event.isForTarget(this)) {
			if (!TextUtils.isEmpty(event.getMessage()))
				ToastUtil.showShort(this, event.getMessage());
		}
	}

	public void onEventMainThread(ResponseEvent event) {
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			return;
		}
		switch (event.getId()) {
			case ResponseEventStatus.GetUsersByRolesDone:
				handleGetUsersByRolesDoneEvent(event);
				break;
			case ResponseEventStatus.THREE_CHANGE_QUERY_INFO:
				// The success text is reposted as a UIEvent to this activity, so it shows through
				// the toast handler above.
				EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.spot_visa_query_success), this));
				break;
			case ResponseEventStatus.THREE_CHANGE_SPOT_VISA_COST:
				ToastUtil.show(this, "提交成功", Toast.LENGTH_SHORT);
				// A successful cost submission, sent from the dialog listener, closes the detail
				// screen.
				finish();
				break;
			case ResponseEventStatus.THREE_CHANGE_SPOT_VISA_LEADER_CHECK:
				LoadingDialogUtil.dismiss();
				ToastUtil.show(this, "提交成功", Toast.LENGTH_SHORT);
				finish();
				break;
		}
	}

	private void handleGetUsersByRolesDoneEvent(ResponseEvent event) {

		GetRoleUsersResponse response = ((GetRoleUsersResponse) event.getData());
		// Fills attendees before the selection list is built from it.
		parseAttendees(response);
		this.attendeeSelection = getAttendeeSelection(attendees);
		this.costBedgetModel = new SpotVisaCostBedgetModel();
		// The model carries the event id of the container's cost adjustment. The amount is filled
		// in through the dialog, and the state is set by MyOnCustomDialogListener.
		costBedgetModel.setGid(infoContainer.getCostAdjustment().getEventId());
		CostBudgetDialog costBudgetDialog = new CostBudgetDialog(this, "预估金额", new MyOnCustomDialogListener(), CostBudgetDialog.DialogStyle.OK_CANCEL,costBedgetModel,attendeeSelection);
		costBudgetDialog.setPositiveButtonTitle(getString(R.string.cancel));
		costBudgetDialog.setNegativeButtonTitle(getString(R.string.ok));
		costBudgetDialog.show();
	}

	private void parseAttendees(GetRoleUsersResponse response) {
		attendees = new ArrayList<User>();
		List<User>attendeesTemp=new ArrayList<>();
		Map<String, List<User>> map = UserByRoleAdapter.getInstance().adapt(response);
		Set<String> keys = map.keySet();
		// Flattens the users of every role into one list. A user who holds several roles appears
		// once per role here.
		for (String key : keys) {
			List<User> users = map.get(key);
			for (User user : users) {
				attendeesTemp.add(user);
			}
		}
		// 合并同一用户在多个角色下的描述
		for (int i = 0; i < attendeesTemp.size(); i++) {
			User user = attendeesTemp.get(i);
			String id = user.getId();
				// Compares each user with every later entry by id, ignoring case. For example, [A
				// "x", B "y", A "z"] becomes A "x,z" followed by B "y", which keeps
				// first-occurrence order.
				for (int j = i + 1; j < attendeesTemp.size(); j++) {
					User userTemp = attendeesTemp.get(j);
					String idTemp = attendeesTemp.get(j).getId();
					if (id.equalsIgnoreCase(idTemp)) {
						// This changes the description on the first User object itself, not on a
						// copy.
						user.setDescription(user.getDescription()+","+userTemp.getDescription());
						attendeesTemp.remove(j);
						// Steps back after the removal, so the entry that shifted into slot j is
						// still checked.
						j--;
					}
				}
			attendees.add(user);
		}
	}

	/**
	 * One option per attendee, labelled with the real name and carrying the merged role
	 * description.
	 */
	protected List<MultiSelectionItem<User>> getAttendeeSelection(List<User> attendees) {
		List<MultiSelectionItem<User>> selections = new ArrayList<MultiSelectionItem<User>>();
		for (User user : attendees) {
			MultiSelectionItem<User> option = new MultiSelectionItem<User>(user.getRealName(), user);
			option.setDescription(user.getDescription());
			selections.add(option);
		}
		return selections;
	}

	/**
	 * 自定义提示框事件
	 *
	 */
	private class MyOnCustomDialogListener implements CostBudgetDialog.OnCustomDialogListener {

		@Override
		public void back(boolean close) {
			// The model is submitted only when close is false. A true value leaves it unsent.
			if (!close) {
				// A null, empty or "0" amount is normalized to "0" with state "0". Any other text,
				// e.g. "1500", keeps its amount and gets state "1".
				if (costBedgetModel.getQzcost() == null || costBedgetModel.getQzcost().isEmpty() || costBedgetModel.getQzcost().equals("0")) {
					costBedgetModel.setQzcost("0");
					costBedgetModel.setState("0");
					ToastUtil.show(AThreeChangeDetailActivity.this,"暂估金额将不做调整",Toast.LENGTH_SHORT);
				}else
					costBedgetModel.setState("1");
				// The reply comes back as THREE_CHANGE_SPOT_VISA_COST, which shows a toast and
				// finishes the screen.
				WorkingSpotService.getInstance().updateSpotVisaCost(costBedgetModel);
			}
		}
	}
}

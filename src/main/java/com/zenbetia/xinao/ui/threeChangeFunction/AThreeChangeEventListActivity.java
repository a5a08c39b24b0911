/*
 * Lists events handed over through HostApplication and opens one for detail, while subclasses
 * supply the event type, title, detail request and parser, the next and init screens, and the
 * intent key. A tap logs the event's reason and sends the detail request; the reply arrives on the
 * event bus, is parsed into a container, and starts the next screen with it. The action button
 * opens the init screen with a fresh container, and on the quality-change list a long press can
 * delete an event through ProjectService and from the local list. When the screen is opened from a
 * notification, the event matching nextStepId is requested without a tap.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.OnProjectItemClick;
import com.zenbetia.xinao.adapter.ThreeChangeEventAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail.GetSpotVisaDetailResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.List;

public abstract class AThreeChangeEventListActivity extends BaseActivity {

	public static final String INTENT_KEY_INFO_CONTAINER = "INTENT_KEY_INFO_CONTAINER";
	public static final String INTENT_KEY_IS_CAN_INIT_EVENT = "INTENT_KEY_IS_CAN_INIT_EVENT";
	public static final String INTENT_KEY_IS_CAN_REFINE_EVENT = "INTENT_KEY_IS_CAN_REFINE_EVENT";
	public static final String INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION = "INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION";
	public static final String INTENT_KEY_NEXT_STEP_ID = "INTENT_KEY_NEXT_STEP_ID";

	public static final String INTENT_KEY_EVENTS = "INTENT_KEY_EVENTS";

	public static final String INTENT_KEY_ECODE_EVENT = "INTENT_KEY_ECODE_EVENT";


	/**
	 * Shared with subclasses; the same list object backs the adapter, shrinks on deletion and is
	 * retained across recreation.
	 */
	protected List<ThreeChangeEvent> events;
	/**
	 * Null until a detail response arrives; handleGetDetailInfoDoneEvent sets it.
	 */
	private ThreeChangeEventPermission permission;
	protected boolean isCanInitEvent;
	protected boolean isCanRefineEvent;
	protected ListView lvRecords;
	protected boolean isLaunchedByNotification;
	protected String nextStepId;

	private ThreeChangeEventInfoContainer infoContainer;

	/**
	 * The event picked by the last qualifying long press, which dialogListener reads when the
	 * deletion is confirmed.
	 */
	private ThreeChangeEvent event;

	/**
	 * 获取当前事件的类型
	 *
	 * @return
	 */
	protected abstract int getEventType();

	/**
	 * 获取标题ID
	 *
	 * @return
	 */
	protected abstract int getTitleTextId();

	/**
	 * 获取下一个页面的Class
	 *
	 * @return
	 */
	protected abstract Class<?> getNextActivityClass();

	/**
	 * 获取InfoContainer在Intent中的Key值
	 *
	 * @return
	 */
	protected abstract String getInfoContainerIntentKey();

	/**
	 * 获取发起Activity的Class
	 *
	 * @return
	 */
	protected abstract Class<?> getInitActivityClass();

	/**
	 * 解析详情响应
	 *
	 * @param event
	 * @return
	 */
	protected abstract ThreeChangeEventInfoContainer parseDetailResponse(ResponseEvent event);

	/**
	 * 构建和发送获取详情请求
	 *
	 * @param event 状态事件
	 */
	protected abstract void sendGetDetailRequest(ThreeChangeEvent event);

	/**
	 * 是否要求多方主体全部接受，用于构建新建事件的权限
	 *
	 * @return
	 */
	protected abstract boolean isRequireAllAccept();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusUtil.register(this);
		setContentView(R.layout.activity_common_list);
		// initDataSource must run first, because initUI reads isCanInitEvent and events and
		// clickEvent needs nextStepId.
		initDataSource();

		initUI();

		// Launch from a notification opens the event with id nextStepId directly, once: not again
		// when the screen is made anew.
		if (isLaunchedByNotification && savedInstanceState == null) {
			clickEvent();
		}
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	public void onBackButtonClicked(View v) {
		finish();
	}

	public void onActionButtonClicked(View v) {
		initEvent();
	}

	private void initUI() {

		TextView tvTitle = this.findView(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(getTitleTextId());

		Project currentProject = HostApplication.getApplication().getCurrentProject();
		// Two independent checks can show the init action, and neither hides it. For example, a
		// finished project in phase "5" of type 2 fails this check but passes the next one, while
		// an unfinished project shows the action here whatever its phase.
		if (isCanInitEvent && !currentProject.isFinished()) {
			TextView tvAction = this.findView(com.zenbetia.xinao.pre.R.id.tv_action);
			tvAction.setText(R.string.three_change_function_init);
			tvAction.setVisibility(View.VISIBLE);
		}

		// 设计变更，签证，质量整改
		if (isCanInitEvent && (getEventType() == 3
				|| getEventType() == 2
				|| getEventType() == 1)
				&& !TextUtils.isEmpty(currentProject.getCurrentPhaseId())
				&& Integer.parseInt(currentProject.getCurrentPhaseId()) < 8) {
			TextView tvAction = this.findView(com.zenbetia.xinao.pre.R.id.tv_action);
			tvAction.setText(R.string.three_change_function_init);
			tvAction.setVisibility(View.VISIBLE);
		}

		lvRecords = findView(R.id.lv_records);


		showEvents();

		lvRecords.setOnItemClickListener(new MyOnChangeEventClickedListener());
		lvRecords.setOnItemLongClickListener(new MyOnProjectLongClickedListener());
	}

	private void showEvents() {
		// Items get MyProjectItemClick, which does the same as a row tap.
		ThreeChangeEventAdapter adapter = new ThreeChangeEventAdapter(this, getEventType(),isCanInitEvent, new MyProjectItemClick());
		adapter.setList(events);
		lvRecords.setAdapter(adapter);
	}

	private void initDataSource() {
		isCanInitEvent = getIntent().getBooleanExtra(INTENT_KEY_IS_CAN_INIT_EVENT, false);
		isCanRefineEvent = getIntent().getBooleanExtra(INTENT_KEY_IS_CAN_REFINE_EVENT, false);
		// The list is taken from the application and the slot is then cleared, so it is handed
		// over only once. A screen made anew (the phone turned) keeps the list of the one before.
		events = getLastCustomNonConfigurationInstance() != null
				? (List<ThreeChangeEvent>) getLastCustomNonConfigurationInstance()
				: HostApplication.getApplication().getCurrentEvents();
		HostApplication.getApplication().setCurrentEvents(null);

		// nextStepId is read only for a notification launch and stays null otherwise.
		isLaunchedByNotification = getIntent().getBooleanExtra(INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION, false);
		if (isLaunchedByNotification) {
			nextStepId = getIntent().getStringExtra(INTENT_KEY_NEXT_STEP_ID);
		}
	}

	/**
	 * Returns the same list object, so deletions made here carry over to the recreated screen.
	 */
	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return events;
	}

	public ThreeChangeEventPermission getPermission() {
		return permission;
	}

	private final class MyOnProjectLongClickedListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

			// Deletion is offered only when the title is the quality-change list title, and only
			// for events in status "0" or "1" that the current user raised or that have no raiser
			// recorded.
			if (getTitleTextId() == R.string.quality_change_title_list) {

				User currentUser = HostApplication.getApplication().getCurrentUser();
				event = events.get(position);

				if ((event.getStatus().equals("0") || event.getStatus().equals("1"))
						&& (event.getRaisedBy() == null || currentUser.getId().equals(event.getRaisedBy().getId()))) {
					String title = "提示";
					String message = "确定删除该条问题整改？";
					CustomAlertDialog dialog = new CustomAlertDialog(AThreeChangeEventListActivity.this, title, message, dialogListener,
							CustomAlertDialog.DialogStyle.YESNO);

					dialog.setPositiveButtonTitle("取消");
					dialog.setNegativeButtonTitle("确定");
					dialog.show();
				}
			}
			// Returns true for every position, so the long press is consumed even when no dialog
			// opens.
			return true;
		}
	}

	private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {

		@Override
		public void back(boolean whichBtnClicked) {

			// The request carries the project definition and the event's creation time, and the
			// row is removed at once without waiting for a reply.
			if (!whichBtnClicked) {
				Project project = HostApplication.getApplication().getCurrentProject();
				ProjectService.getInstance().deleteQuestion(project.getDefinition(), event.getCreatedOn());

				events.remove(event);
				// The rebuilt adapter uses the two-argument constructor, without the init flag and
				// the item callback passed in showEvents.
				ThreeChangeEventAdapter adapter = new ThreeChangeEventAdapter(AThreeChangeEventListActivity.this, getEventType());
				adapter.setList(events);
				lvRecords.setAdapter(adapter);
				adapter.notifyDataSetChanged();

			}

		}
	};

	private void handleGetDetailInfoDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();

		// The parsed container's permission is kept for getPermission before the next screen
		// starts.
		infoContainer = parseDetailResponse(event);
		permission = infoContainer.getPermission();

		Intent intent = new Intent(this, getNextActivityClass());
		intent.putExtra(INTENT_KEY_IS_CAN_INIT_EVENT, isCanInitEvent);

		// Only a spot-visa detail response adds its ecode to the Intent.
		if (event.getData() instanceof GetSpotVisaDetailResponse) {
			GetSpotVisaDetailResponse response = (GetSpotVisaDetailResponse) event.getData();
			String eventCode = response.getEcode();
			intent.putExtra(INTENT_KEY_ECODE_EVENT, eventCode);
		}

		intent.putExtra(getInfoContainerIntentKey(), infoContainer);
		startActivity(intent);
	}

	private void initEvent() {
		// A new event starts with an empty container whose permission allows init according to the
		// Intent flag and never allows refine.
		ThreeChangeEventPermission permission = new ThreeChangeEventPermission(isRequireAllAccept());
		permission.setCanInit(isCanInitEvent);
		permission.setCanRefine(false);

		ThreeChangeEventInfoContainer infoContainer = new ThreeChangeEventInfoContainer();
		infoContainer.setPermission(permission);

		Intent intent = new Intent(this, getInitActivityClass());
		intent.putExtra(getInfoContainerIntentKey(), infoContainer);

		startActivity(intent);
	}

	private final class MyOnChangeEventClickedListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The loading dialog stays open until handleGetDetailInfoDoneEvent or a failing
			// response dismisses it.
			LoadingDialogUtil.show(AThreeChangeEventListActivity.this, R.string.getting_detail_info);

			ThreeChangeEvent event = events.get(position);
			addOperLog(event.getReason());
			sendGetDetailRequest(event);

		}


	}

	public class MyProjectItemClick implements OnProjectItemClick {
		@Override
		public void onItemClick(int position) {
			LoadingDialogUtil.show(AThreeChangeEventListActivity.this, R.string.getting_detail_info);

			ThreeChangeEvent event = events.get(position);

			addOperLog(event.getReason());

			sendGetDetailRequest(event);
		}
	}

	private void clickEvent() {
		// Does nothing if events is null or no event matches nextStepId.
		if (events == null) {
			return;
		}
		// Only the first event whose id equals nextStepId is requested; any later match is
		// skipped.
		for (ThreeChangeEvent event : events) {
			if (event.getId().equals(nextStepId)) {
				sendGetDetailRequest(event);
				break;
			}
		}
	}

	public void onEventMainThread(UIEvent event) {
		if (event.isToastForTarget(this)) {
			ToastUtil.showShort(this, event.getMessage());
		} else {
			// A non-toast PROCEDURE_UPLOAD_VIDEO_AGAIN event closes this list.
			if (event.getId() == UIEventStatus.PROCEDURE_UPLOAD_VIDEO_AGAIN) {
				finish();
			}
		}
	}

	public void onEventMainThread(ResponseEvent event) {
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();

			ToastUtil.showShort(this, event.getMessage());
			return;
		}

		int eventId = event.getId();
		switch (eventId) {
			// The three detail replies share one handler, and the subclass's parseDetailResponse
			// decides how to read each of them.
			case ResponseEventStatus.THREE_CHANGE_FUNCTION_QUALITY_CHANGE_GET_DETAIL:
			case ResponseEventStatus.THREE_CHANGE_FUNCTION_SPOT_VISA_GET_DETAIL:
			case ResponseEventStatus.THREE_CHANGE_FUNCTION_DESIGN_ALTERATION_GET_DETAIL:
				handleGetDetailInfoDoneEvent(event);
				break;

			default:
				break;
		}
	}

	/**
	 * 添加操作记录
	 */
	private void addOperLog(String reason) {
		User currentUser = HostApplication.getApplication().getCurrentUser();
		// Uses the spot-visa list menu name as the log type for every event type, and a null
		// reason is appended as the text null.
		String thirdType = getString(R.string.menu_name_spot_visa_list);
		String operContent = "点击了" + reason;
		LogService.getInstance().addOperLog(currentUser, thirdType, operContent);
	}

}

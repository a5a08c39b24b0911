/*
 * Lists projects for one change-event type and opens that type's event flow for a tapped project.
 * Subclasses supply the event type id, the target activities and the history request. The base
 * class requests projects using an ecode from the intent, or the user's own ecode if none came. On
 * a tap it logs the action and asks for the project's event history. The history reply decides
 * what follows: existing events go to the list activity through HostApplication, and otherwise the
 * user either reaches the init activity or sees a toast. An intent ecode is written into the
 * shared current user while this screen lives.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.content.Intent;
import android.os.Bundle;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.adapter.ThreeChangeFunctionExistingDataAdapter;
import com.zenbetia.xinao.network.response.adapter.ThreeChangeFunctionProjectAdapter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ThreeChangeFunctionGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ThreeChangeFunctionProject;
import com.zenbetia.xinao.network.response.model.ThreeChangeFunctionInfo.ThreeChangeGetHistoryInfoResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;

import java.util.List;

/**
 * <p>
 * Description: 子事件初始入口页面
 * </p>
 */
public abstract class AThreeChangeEventActivity extends AProjectListActivity<ThreeChangeFunctionProject> {
	private int mFetchedSize = 0;
	protected List<ThreeChangeEvent> events;
	/**
	 * Set from each history reply, then forwarded to the list screen as an extra or into the init
	 * permission.
	 */
	protected boolean isCanInitEvent;
	protected boolean isCanRefineEvent;
	/**
	 * Read from the intent on each project request. Null means the current user's own ecode is
	 * used.
	 */
	private String ecode;
	/**
	 * The user's original ecode. It is captured at most once, and only when an intent ecode
	 * replaces it.
	 */
	private String ownEcode;

	// ==========================================================================
	// Super Class Override
	// ==========================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Register to event bus
		EventBusUtil.register(this);
	}

	@Override
	protected void onDestroy() {
		// Unregister from event bus
		EventBusUtil.unregister(this);
		User user = HostApplication.getApplication().getCurrentUser();
		// Restores the ecode only if onProjectClicked swapped it. Otherwise the user is left
		// unchanged.
		if (ownEcode != null && user != null) user.setEcode(ownEcode);

		super.onDestroy();
	}

	// ==========================================================================
	// Override
	// ==========================================================================
	protected abstract int getEventTypeId();

	@Override
	protected void requestProjects(User currentUser, int pageNo, int pageSize, SearchProjectParameter parameter) {

		ecode = getIntent().getStringExtra("INTENT_KEY_ECODE");
		// The intent ecode takes priority. The user's own ecode is the fallback.
		String newEcode = ecode == null ? currentUser.getEcode() : ecode;
		ProjectService.getInstance().getThreeChangeFunctionProjectList(currentUser, pageNo, pageSize, parameter,
				getEventTypeId(),newEcode);

	}

    @Override
    protected List<Project> adaptProjects(BaseGetProjectListResponse<ThreeChangeFunctionProject> response) {
		ThreeChangeFunctionGetProjectListResponse response1=(ThreeChangeFunctionGetProjectListResponse) response;
        return ThreeChangeFunctionProjectAdapter.getInstance().adaptProjects(response1);
    }

    @Override
    protected boolean shouldFilterZeroEventProject() {
        return true;
    }
	@Override
	protected ArrayListAdapter<Project> initUIAdapter() {

		ArrayListAdapter<Project> adapter = new com.zenbetia.xinao.adapter.ThreeChangeFunctionProjectAdapter(this,
				getEventTypeId(), new MyProjectItemClick());

		return adapter;
	}

	@Override
	protected void addNewLoadedProjects(List<Project> projects) {

		// Appends, so each loaded page adds rows to the existing ones rather than replacing them.
		for (Project project : projects)
			getProjects().add(project);
	}

	@Override
	protected void onProjectClicked(Project project) {

		// Dismissed by the history handler, or by the failure branch of onEventMainThread.
		LoadingDialogUtil.show(this, R.string.getting_history_info);

		addOperLog(project);

		// 开始请求，获取历史信息
		User user = HostApplication.getApplication().getCurrentUser();
		// When an ecode came with the intent, the history request and the screens opened from here
		// carry it in place of the user's own, which onDestroy gives back.
		if (ecode != null && ownEcode == null) ownEcode = user.getEcode();
		if(ecode!=null){user.setEcode(ecode);}
		sendGetEventListRequest(user, project);
	}

	/**
	 * 发送请求 获取changeEvents
	 * 
	 * @param user
	 * @param project
	 */
	protected abstract void sendGetEventListRequest(User user, Project project);

	/**
	 * 添加操作日志
	 * 
	 * @param project
	 */
	private void addOperLog(Project project) {
		User user = HostApplication.getApplication().getCurrentUser();
		String bigType = "";
		String memo = "";
		// Ids 1 to 3 pick the log category and message. Any other id leaves both empty, so
		// String.format yields an empty memo.
		switch (getEventTypeId()) {
			case 1:
				bigType = getString(R.string.menu_name_design_alteration);
				memo = getString(R.string.operation_log_three_change_function_clicked_event_1);
				break;
			case 2:
				bigType = getString(R.string.menu_name_spot_visa);
				memo = getString(R.string.operation_log_three_change_function_clicked_event_2);
				break;
			case 3:
				bigType = getString(R.string.menu_name_quality_change);
				memo = getString(R.string.operation_log_three_change_function_clicked_event_3);
				break;
		}

		// memo is a format string that takes the project name.
		LogService.getInstance().addOperLog(user, bigType, String.format(memo, project.getName()));
	}

	// ==========================================================================
	// EventBus -- 处理事件方法
	// ==========================================================================
	/**
	 * 处理 GetThreeChangeEventList
	 * 
	 * @param event
	 */
	private void handleGetHistoryInfoDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();

		ThreeChangeGetHistoryInfoResponse response = (ThreeChangeGetHistoryInfoResponse) event.getData();

		// Both flags are stored before branching, so showChangeEvents and initEvent can read them.
		isCanInitEvent = response.isCanInitEvent();
		isCanRefineEvent = response.isCanRefineEvent();

		if (response.hasHistory()) {
			events = ThreeChangeFunctionExistingDataAdapter.getInstance().adapt(response);

			showChangeEvents();

			// 若是通过Notification启动的页面，则需要做后续的跳转动作
			if (isLaunchedByNotification())
				doNotificationNextStep(events);

		} else {

			if (isCanInitEvent) {

				Project project = HostApplication.getApplication().getCurrentProject();
				// For the three titles compared here, the finished flag is not consulted. The
				// phase check below decides instead.
				if (project.isFinished()&&!getString(getTitleId()).equals("问题整改") && !getString(getTitleId()).equals("设计变更") && !getString(getTitleId()).equals("现场签证")) {
					String msg = getString(R.string.three_change_function_project_is_finished);
					msg = String.format(msg, getString(getTitleId()));

					EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, msg, this));
				} else {
					if(getString(getTitleId()).equals("问题整改") || getString(getTitleId()).equals("设计变更") ||getString(getTitleId()).equals("现场签证")){
						// The phase id is parsed as an integer. For example, "5" opens the init
						// screen, while "8" or higher shows the finished toast.
						if(Integer.parseInt(project.getCurrentPhaseId()) < 8){

							initEvent();

						}else {

							String msg = getString(R.string.three_change_function_project_is_finished);
							msg = String.format(msg, getString(getTitleId()));

							EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, msg, this));
						}
						// Returning here keeps the shared initEvent call below from running a
						// second time for these titles.
						return;
					}

					// Other titles reach this point only when the project is not finished.
					initEvent();
				}
			} else {
				// When events can't be started and there is no history, only the subclass's
				// no-record message is shown.
				EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(getNoRecordMessageId()), this));
			}
		}
	}

	/**
	 * 无记录时显示toast
	 * 
	 * @return
	 */
	protected abstract int getNoRecordMessageId();

	/**
	 * 展示事件列表界面
	 */
	private void showChangeEvents() {
		Intent intent = new Intent(this, getEventListActivityClass());

		// The events travel through the application object rather than as an intent extra. Only
		// the flags and the step id go in the intent.
		HostApplication.getApplication().setCurrentEvents(events);

		intent.putExtra("INTENT_KEY_IS_CAN_INIT_EVENT", isCanInitEvent);
		intent.putExtra("INTENT_KEY_IS_CAN_REFINE_EVENT", isCanRefineEvent);
		intent.putExtra("INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", isLaunchedByNotification());
		intent.putExtra("INTENT_KEY_NEXT_STEP_ID", getNextStepId());

		startActivity(intent);
	}

	protected abstract Class<?> getInitActivityClass();

	protected abstract Class<? extends AThreeChangeEventListActivity> getEventListActivityClass();

	/**
	 * 获取事件展示的列表容器的key
	 * 
	 * @return
	 */
	protected abstract String getInfoContainerIntentKey();

	/**
	 * 初始化事件页面
	 */
	private void initEvent() {

		// Event type 2 starts only when the user's role string contains "jbqzfq". Otherwise a
		// toast is posted and nothing opens.
		if (getEventTypeId() == 2) {
			User user = HostApplication.getApplication().getCurrentUser();
			if (!user.getRole().contains("jbqzfq")) {
				String msg = "旧版功能无法发起签证，请在新版功能下发起";
				String msg1 = String.format(msg, getString(getTitleId()));
				EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, msg1, this));
				return;
			}
		}
		// A new event can be started according to the last reply's flag, while refining is always
		// off.
		ThreeChangeEventPermission permission = new ThreeChangeEventPermission(false);
		permission.setCanInit(isCanInitEvent);
		permission.setCanRefine(false);

		ThreeChangeEventInfoContainer infoContainer = new ThreeChangeEventInfoContainer();
		infoContainer.setPermission(permission);

		Intent intent = new Intent(this, getInitActivityClass());
		// The init screen reads the container under the same subclass key that
		// AThreeChangeDetailActivity uses.
		intent.putExtra(getInfoContainerIntentKey(), infoContainer);
		startActivity(intent);
	}

	@Override
	public void onEventMainThread(UIEvent event) {

		if (event.isToastForTarget(this))
			ToastUtil.showShort(this, event.getMessage());
	}

	@Override
	public void onEventMainThread(ResponseEvent event) {

		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			return;
		}

		// Only the three history replies are handled here. All other successful ids, such as
		// project pages, go to the base class.
		switch (event.getId()) {
			case ResponseEventStatus.THREE_CHANGE_FUNCTION_QUALITY_CHANGE_GET_HISTORY:
			case ResponseEventStatus.THREE_CHANGE_FUNCTION_SPOT_VISA_GET_HISTORY:
			case ResponseEventStatus.THREE_CHANGE_FUNCTION_DESIGN_ALTERATION_GET_HISTORY:
				handleGetHistoryInfoDoneEvent(event);
				break;
			default:
				super.onEventMainThread(event);
				break;
		}
	}

}

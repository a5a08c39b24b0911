/*
 * Lists the projects that offer stuff cancelation by filling in the hooks of AProjectListActivity:
 * title, adapter, the request to ProjectService and the response mapping through
 * StuffCancelationProjectAdapter. A project click logs the action and then opens either the
 * sponsor screen or the history list, depending on the project's hxstate and its permission flags.
 * A STUFF_CANCELATION_SAVE_SUCCESS event marks matching projects in the last mapped list as state
 * "1" and redraws the rows.
 */
package com.zenbetia.xinao.ui.stuffCancelation;

import android.content.Intent;
import android.os.Bundle;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.StuffCancelationProjectListAdapter;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.StuffCancelationPermission;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.adapter.StuffCancelationProjectAdapter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetWLHXProlist.StuffCancelationProject;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;

import java.util.List;

public class StuffCancelationProjectActivity extends AProjectListActivity<StuffCancelationProject> {
	public static final String INTENT_KEY_PROJECT = "INTENT_KEY_PROJECT";
	public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
	private static final String HXSTATE_WFQ ="0";
	public static final String INTENT_KEY_HXSTATE_CHANGE = "INTENT_KEY_HXSTATE_CHANGE";
	private Intent intent;
	/**
	 * Holds only the list from the most recent adaptProjects call, and that is the list the
	 * save-success event updates.
	 */
	private List<Project> adaptProject;
	public static final String INTENT_KEY_HXSTATE = "INTENT_KEY_HXSTATE";
	public static final String INTENT_KEY_GID = "INTENT_KEY_GID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusUtil.register(this);
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}
	
	@Override
	protected int getTitleId() {
		return R.string.stuff_cancelation;
	}

	@Override
	public boolean needTop() {
		return true;
	}
	
	@Override
	protected boolean showActionButton() {
		return true;
	}

	@Override
	protected void onProjectClicked(Project project) {
		addOperLog(project);

		// The three flags are copied into a StuffCancelationPermission so that they can travel as
		// one intent extra.
		boolean canAdd = project.getStuffCancelationProjectInfo().isCanAdd();
		boolean canCheck = project.getStuffCancelationProjectInfo().isCanCheck();
		boolean canFinish = project.getStuffCancelationProjectInfo().isCanFinish();
		
        StuffCancelationPermission permission = new StuffCancelationPermission();
        permission.setCanAdd(canAdd);
        permission.setCanCheck(canCheck);
        permission.setCanFinish(canFinish);
        
        String hxState = project.getStuffCancelationProjectInfo().getHxstate();
        
		// With hxstate HXSTATE_WFQ and add rights the user goes straight to the sponsor screen.
		// Any other case, such as hxstate "1", or "0" without add rights, opens the history list
		// with the permission.
		if (hxState.equals(HXSTATE_WFQ) && canAdd) {
			intent = new Intent(this, StuffCancelationSponsorActivity.class);
			intent.putExtra(INTENT_KEY_HXSTATE, hxState);
			startActivity(intent);
		} else {
			
			intent = new Intent(this, StuffCancelationHistoryListActivity.class);
			
			if (isLaunchedByNotification()) {
				// A non-blank next-step id here is what makes the history screen treat itself as
				// launched by a notification.
				intent.putExtra(StuffCancelationHistoryListActivity.INTENT_KEY_STUFFCANCELATION_ID, getNextStepId());
			}
			intent.putExtra(INTENT_KEY_PERMISSION, permission);
			startActivity(intent);
		}
	}
	
	private void addOperLog(Project project) {
		User user = HostApplication.getApplication().getCurrentUser();
		String bigType = getString(R.string.menu_name_material_cancelation);
		String memo = getString(R.string.operation_log_material_cancelation_click_project);
		// The memo string is used as a format pattern with the project name as its one argument.
		LogService.getInstance().addOperLog(user, bigType, String.format(memo, project.getName()));
	}

	@Override
	protected ArrayListAdapter<Project> initUIAdapter() {
		MyProjectItemClick myProjectItemClick = new MyProjectItemClick();
		return new StuffCancelationProjectListAdapter(this, myProjectItemClick);
	}
	
	@Override
	protected void doNotificationNextStep(Object data) {
		super.doNotificationNextStep(data);
	}

	@Override
	protected void requestProjects(User user, int pageNo, int pageSize, SearchProjectParameter searchProjectParamer) {
		ProjectService.getInstance().getStuffCancelationProList(user, pageNo, pageSize, searchProjectParamer);
	}

	@Override
	protected List<Project> adaptProjects(BaseGetProjectListResponse<StuffCancelationProject> response) {
		// The result is kept in a field as well as returned, so later events can find these
		// projects by id.
		adaptProject = StuffCancelationProjectAdapter.getInstance().adaptProject(response);
		return adaptProject;
	}
	
	@Override
	public void onEventMainThread(UIEvent event) {// 处理别人抛出的用户UI事件
		switch (event.getId()) {
		case UIEventStatus.STUFF_CANCELATION_SAVE_SUCCESS:// 核销状态已变更
			Project project = (Project)event.getData();
			for (Project i : adaptProject) {
				// Matching is by id, so a project object coming from another screen still updates
				// the entry held here.
				if (i.getId().equals(project.getId())) {
					i.getStuffCancelationProjectInfo().setHxstate("1");
				}
			}
			// Redrawing is needed because the state was changed inside the existing items, not
			// through the adapter.
			getUIAdapter().notifyDataSetChanged();
			break;
		default:
			// Any other UI event goes to the base class's handling.
			super.onEventMainThread(event);
			break;
		}

	}
}

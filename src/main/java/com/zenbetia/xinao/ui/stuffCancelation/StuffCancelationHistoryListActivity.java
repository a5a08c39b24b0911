/*
 * Shows the stuff-cancelation history list for the application's current project and lets the user
 * start a new one or finish the current one. onCreate reads the permission from the intent and the
 * hxstate from the current project, sets the action views from them and attaches listeners.
 * onResume then requests the history through ProjectService, and the answer comes back as a
 * ResponseEvent on the event bus. That response fills wbsStateList and adaptProject, which the
 * action-text and list-item clicks later read. Finishing goes through a confirm dialog, a finish
 * request and a finish response that updates the shared project's hxstate before closing.
 */
package com.zenbetia.xinao.ui.stuffCancelation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.StuffCancelationHistoryListAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.StuffCancelationPermission;
import com.zenbetia.xinao.network.response.adapter.StuffCancelationHisListAdapter;
import com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse.StuffCancelWBSControl;
import com.zenbetia.xinao.network.response.model.GetWLHXHisList.GetWLHXListByProResponse;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself with EventBusUtil for its whole lifetime, so the onEventMainThread methods
 * receive network and UI events while the activity exists.
 */
public class StuffCancelationHistoryListActivity extends BaseActivity {
	public static final String INTENT_KEY_STUFFCANCELATION_ID = "INTENT_KEY_STUFFCANCELATION_ID";
	private static final String CHECK_STATE_YTJ ="0";//已提交	
	private static final String CHECK_STATE_YTG ="1";//已通过
	private static final String CHECK_STATE_WTG ="2";//未通过	
	
	private TextView tvAction;
	private Button btnFinish;
	private ListView lvStuffCancelationHis;
	/**
	 * Non-blank only when the caller passed an id under INTENT_KEY_STUFFCANCELATION_ID.
	 */
	private String stuffCancelationId;
	private Intent intent;
	private StuffCancelationHistoryListAdapter stuffCancelationHisListAdapter;
	private Project project;
	private User user;
	private List<Project> adaptProject;
	private boolean isLaunchedByNotification;
	/**
	 * Stays null until the first history response arrives, and is replaced on every later
	 * response.
	 */
	private List<StuffCancelWBSControl> wbsStateList;
	private StuffCancelationPermission permission;
	/**
	 * Read once in initDataSource from the current project, so later changes to the project's
	 * hxstate are not seen here until the activity is recreated.
	 */
	private String hxState;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stuffcancelation_list);
		EventBusUtil.register(this);
		// Must run before initUI, because initUI reads permission and hxState.
		initDataSource();
		initUI();
		setListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate reloads the list each time the user returns from
		// the sponsor or detail screen.
		requestStuffCancelation();
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	private void initDataSource() {
		stuffCancelationId = getIntent().getStringExtra(INTENT_KEY_STUFFCANCELATION_ID);
		isLaunchedByNotification = !StringUtil.isBlank(stuffCancelationId);

		// The key string matches StuffCancelationProjectActivity.INTENT_KEY_PERMISSION, which that
		// activity uses to put the permission.
		permission = (StuffCancelationPermission) getIntent().getSerializableExtra("INTENT_KEY_PERMISSION");
		hxState = HostApplication.getApplication().getCurrentProject().getStuffCancelationProjectInfo().getHxstate();
	}

	private void requestStuffCancelation() {
		LoadingDialogUtil.show(this, R.string.stuff_cancelation_getting_info_history);
		// These fields are also what finishStuffCancelation sends, so a finish request always uses
		// the values from the latest resume.
		project = HostApplication.getApplication().getCurrentProject();
		user = HostApplication.getApplication().getCurrentUser();
		ProjectService.getInstance().getStuffCancelationHisList(user.getId(), project.getId());
	}
	
	public void onBackButtonClicked(View view){
		finish();
	}
	
	public void onFinishBtnClick(View view){
		CustomAlertDialog.DialogStyle dialogStyle = CustomAlertDialog.DialogStyle.YESNO;
        String title = getString(R.string.dialog_title_prompt);
        String msg =   getString(R.string.stuff_cancelation_finish_prompt);
        CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg, dialogListener, dialogStyle);
        // The labels are swapped relative to the callback: the negative button shows OK, so the
        // listener finishes when back(false) arrives.
        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));
        dialog.show();		
	}

	boolean isOneTime = true;
	private View.OnClickListener tvClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A click made before the first history response arrives is ignored.
			if (wbsStateList == null || wbsStateList.isEmpty()) {
				return;
			}
    		boolean isWBS = false;
    	    // Any single entry in state "0" is enough; for example states ["1","0"] open the
    	    // sponsor screen, while ["1","2"] show the WBS prompt instead.
    	    for(StuffCancelWBSControl i: wbsStateList) {
    	    	if (i.getState().equals("0")) {
    	    		isWBS = true;
    	    		break;
    	    	}
    	    }
    	    if (isWBS) {
    	    	gotoSponsorActivity();
    	    } else {
    	    	showDialogWBSControl();
    	    }
		}
	};

	private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {
		@Override
		public void back(boolean isPositive) {
			if (!isPositive) {
				finishStuffCancelation();
			}
		}
	};
	
	private AdapterView.OnItemClickListener lvItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// position indexes adaptProject after showStuffHistory reversed it in place, so it
			// lines up with the rows shown.
			String gid = adaptProject.get(position).getStuffCancelationProjectInfo().getGid();
			String unitid = adaptProject.get(position).getStuffCancelationProjectInfo().getUnitid();
			String checkstate = adaptProject.get(position).getStuffCancelationProjectInfo().getCheckstate();
			String hxinfoString = adaptProject.get(position).getStuffCancelationProjectInfo().getHxinfoString();

			// Only a record with checkstate "-1" opens for editing, and only for a user who can
			// add; every other record, or a user without add permission, opens the read-only
			// detail.
			if (checkstate.equals("-1") && permission.isCanAdd()) {
				intent = new Intent(StuffCancelationHistoryListActivity.this, StuffCancelationSponsorActivity.class);
			} else {
				intent = new Intent(StuffCancelationHistoryListActivity.this, StuffCancelationDetailActivity.class);
			}

			intent.putExtra("INTENT_KEY_POSITION", position);
			intent.putExtra("INTENT_KEY_GID", gid);
			intent.putExtra("INTENT_KEY_UNIT_ID", unitid);
			intent.putExtra("INTENT_KEY_CHECK_STATE", checkstate);
			intent.putExtra("INTENT_KEY_HXINFO_STRING", hxinfoString);
			intent.putExtra("STUFF_CANCELATION_PERMISSION", permission);
			intent.putExtra("INTENT_KEY_HXSTATE", hxState);
			// The cast assumes the list object returned by the response is itself Serializable.
			intent.putExtra("INTENT_KEY_WBS_CONTROL", (Serializable) wbsStateList);
			startActivity(intent);
		}
	};

	private void setListeners() {
		tvAction.setOnClickListener(tvClickListener);
		lvStuffCancelationHis.setOnItemClickListener(lvItemClickListener);
	}
	
	public void onEventMainThread(UIEvent event) {// 处理别人抛出的用户UI事件
		if (event.isToastForTarget(this)) {
			ToastUtil.showShort(this, event.getMessage());
			return;
		}
	}

	public void onEventMainThread(ResponseEvent event) {
		// A failed response of any id ends the loading dialog and shows its message, so neither
		// the list nor the finish handling runs.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			return;
		}
		switch (event.getId()) {
		case ResponseEventStatus.GET_STUFF_CANCELATION_HISTORY_LIST:// 获取核销记录
			handleGetStuffCancelHisList(event);
			break;
		case ResponseEventStatus.GET_STUFF_CANCELATION_FINISH:// 完成核销
			LoadingDialogUtil.dismiss();
			Project project = HostApplication.getApplication().getCurrentProject();
			// Only a project whose hxState is YTJ or YTG moves to "2"; with WTG the shared project
			// keeps its value.
			if (hxState.equals(CHECK_STATE_YTG) || hxState.equals(CHECK_STATE_YTJ)) {
				project.getStuffCancelationProjectInfo().setHxstate("2");
			}
			finish();
			break;
		}
	}

	private void handleGetStuffCancelHisList(ResponseEvent event) {
		LoadingDialogUtil.dismiss();		

		// The cast depends on this branch being reached only for
		// GET_STUFF_CANCELATION_HISTORY_LIST.
		GetWLHXListByProResponse response = (GetWLHXListByProResponse) event.getData();
		
		wbsStateList = response.getWbsState();
		adaptProject = StuffCancelationHisListAdapter.getInstance().adaptProject(response);

		showStuffHistory(adaptProject);
	}

	private void parseStuffCanceltionPermission(StuffCancelationPermission permission) {

		if (permission.isCanFinish() && !hxState.equals("2")) {//完成物料核销
			tvAction.setText(R.string.stuff_cancelation_back_finish);
		} else if (permission.isCanAdd() && !hxState.equals("2") && !hxState.equals("3")) {//物料核销
			tvAction.setText(R.string.stuff_cancelation_create);
		} else {
			tvAction.setVisibility(View.GONE);
		}
	}
	
	private void showStuffHistory(List<Project> adaptProject) {
		// A fresh adapter is built on every response, replacing the previous one on the list view.
		stuffCancelationHisListAdapter = new StuffCancelationHistoryListAdapter(this);
		// Reverses the caller's list itself, not a copy, so the field adaptProject ends up in
		// display order too.
		Collections.reverse(adaptProject);
		stuffCancelationHisListAdapter.setList(adaptProject);
		lvStuffCancelationHis.setAdapter(stuffCancelationHisListAdapter);
	}
	
	private void initUI() {
		tvAction = findView(R.id.tv_action);
		btnFinish = findView(R.id.btn_finish);
		TextView tvTitle = findView(R.id.tv_title);
		
		tvTitle.setText(R.string.stuff_cancelation_his_list);
		lvStuffCancelationHis = findViewById(R.id.lv_records);
		
		// With hxState at WTG both views stay hidden whatever the permission. For example,
		// canFinish true with hxState "0" takes the second branch and shows both the action text
		// and the finish button.
		if (permission.isCanAdd() && !permission.isCanFinish() && !hxState.equals(CHECK_STATE_WTG)) {//物料核销
			tvAction.setVisibility(View.VISIBLE);
			tvAction.setText(R.string.stuff_cancelation_create);
		} else if (permission.isCanFinish() && !hxState.equals(CHECK_STATE_WTG)) {
			tvAction.setVisibility(View.VISIBLE);
			tvAction.setText(R.string.stuff_cancelation_create);
			btnFinish.setVisibility(View.VISIBLE);
		} else {
			tvAction.setVisibility(View.GONE);
			btnFinish.setVisibility(View.GONE);
		}
	}
	
	private void showDialogWBSControl() {
        CustomAlertDialog.DialogStyle dialogStyle = CustomAlertDialog.DialogStyle.OK;
        String title = getString(R.string.dialog_title_prompt);
        String msg = getString(R.string.stuff_cancelation_wbs_control_simple_sponsor);
        CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg, 
        		new CustomAlertDialog.OnCustomDialogListener() {
					@Override
					public void back(boolean isPositive) {

					}
				}, dialogStyle);
        dialog.setPositiveButtonTitle(getString(R.string.ok));
        dialog.show();
	}
	
	private void gotoSponsorActivity() {
		// No extras are passed, unlike the list-item path into the same activity.
		intent = new Intent(this, StuffCancelationSponsorActivity.class);
		startActivity(intent);
	}
	
	private void finishStuffCancelation() {
		LoadingDialogUtil.show(this, R.string.stuff_cancelation_finish_getting_on);
		// The buttons are hidden at once instead of waiting for the response, so a second tap
		// cannot send another finish request.
		ProjectService.getInstance().finishWLHX(user, project, "2");
		tvAction.setVisibility(View.GONE);
		btnFinish.setVisibility(View.GONE);
	}
}

/*
 * Lists the issues of one check audit in a project and sends each tap to either an edit screen or
 * a detail screen. onCreate reads the project, check audit and permission from the intent, makes
 * the project the application's current project, copies the permission, builds the list, and then
 * posts CHECK_AUDIT_REFRESH_DATA to itself. That event starts a fetch, and the matching
 * ResponseEvent fills the adapter. Returning from any child started with REQUEST_CODE posts the
 * refresh again. mPermision is rewritten for each tapped issue from the backup copy, so the
 * permissions first granted are kept.
 */
package com.zenbetia.xinao.ui.spotCheck;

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
import com.zenbetia.xinao.adapter.CheckAuditIssueAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.checkAudit.CheckAudit;
import com.zenbetia.xinao.model.business.checkAudit.CheckAuditIssue;
import com.zenbetia.xinao.model.business.permission.CheckAuditPermission;
import com.zenbetia.xinao.network.response.model.GetCheckAuditIssuesResponse.GetCheckAuditIssuesResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

public class CheckAuditIssuesActivity extends BaseActivity {
	
	public static final String INTENT_KEY_PROJECT = "INTENT_KEY_PROJECT";
	
	public static final String INTENT_KEY_CHECK_AUDIT = "INTENT_KEY_CHECK_AUDIT";
	
	public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";
	
	/**
	 * Both child screens are started with this code, and onActivityResult refreshes the list when
	 * it comes back.
	 */
	private static final int REQUEST_CODE = 10004;

	private ListView lvRecords;
	
	private CheckAuditIssueAdapter adapter;
	
	private Button btnNew;
	
	private Project project;
	
	private CheckAudit checkAudit;
	
	private CheckAuditPermission mPermision;
	
	/**
	 * This snapshot is taken once in initDataSource. updatePermission combines it with each
	 * issue's state, because mPermision itself is narrowed on every tap.
	 */
	private CheckAuditPermission mBackupPermission;
	
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_audit_issues);
		EventBusUtil.register(this);
		
		initDataSource();
		initUI();
		
		// The first load goes through the bus: onEventMainThread(UIEvent) receives this event and
		// calls getIssues.
		EventBusUtil.post(new UIEvent(UIEventStatus.CHECK_AUDIT_REFRESH_DATA, this));
	}
	
	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so leaving a child screen by back also reloads the list.
		if(REQUEST_CODE != requestCode) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			EventBusUtil.post(new UIEvent(UIEventStatus.CHECK_AUDIT_REFRESH_DATA, this));
		}
	}

	public void onBackButtonClicked(View view) {
		finish();
	}
	
	/**
	 * The new-issue screen gets the check audit and project but no issue or permission extra.
	 */
	public void onNewButtonClicked(View view) {
		addOperLog();
		
		Intent intent = new Intent(this, NewCheckAuditIssueActivity.class);
		intent.putExtra(INTENT_KEY_CHECK_AUDIT, checkAudit);
		intent.putExtra(INTENT_KEY_PROJECT, project);
		startActivityForResult(intent, REQUEST_CODE);
	}
	
	private void addOperLog() {
		User user = HostApplication.getApplication().getCurrentUser();
		String bigType = getString(R.string.menu_name_check_audit);
		String memo = getString(R.string.operation_log_check_audit_click_new);
		LogService.getInstance().addOperLog(user, bigType, memo);
	}

	private void initUI() {
		tvTitle = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(project.getName());
		
		lvRecords = (ListView) findView(R.id.lv_records);
		lvRecords.setOnItemClickListener(onIssueClickedListener);
		adapter = new CheckAuditIssueAdapter(this);
		lvRecords.setAdapter(adapter);
		
		btnNew = (Button) findView(R.id.btn_new);
		if(!mPermision.isCanAddIssue()) {
			btnNew.setVisibility(View.GONE);
		}
	}
	
	private void initDataSource() {
		project = (Project) getIntent().getSerializableExtra(INTENT_KEY_PROJECT);
		// Besides reading the extra, this sets the current project for the whole application.
		HostApplication.getApplication().setCurrentProject(project);
		
		checkAudit = (CheckAudit) getIntent().getSerializableExtra(INTENT_KEY_CHECK_AUDIT);
		mPermision = (CheckAuditPermission) getIntent().getSerializableExtra(INTENT_KEY_PERMISSION);
		
		backupPermission();
	}
	
	private void backupPermission() {
		mBackupPermission = new CheckAuditPermission();
		mBackupPermission.setCanAddIssue(mPermision.isCanAddIssue());
		mBackupPermission.setCanCheck(mPermision.isCanCheck());
		mBackupPermission.setCanModifyIssue(mPermision.isCanModifyIssue());
	}
	
	/**
	 * The loading dialog is dismissed in onEventMainThread(ResponseEvent), on both success and
	 * failure.
	 */
	private void getIssues() {
		LoadingDialogUtil.show(this, R.string.spot_check_getting_issues);
		User user = HostApplication.getApplication().getCurrentUser();
		WorkingSpotService.getInstance().getCheckAuditIssues(user, checkAudit.getId(), project.getId());
	}
	
	/**
	 * For example, a not-pass mobile issue with modify originally granted opens the edit screen.
	 * Any other issue opens the detail screen, where canCheck decides whether the opinion section
	 * appears.
	 */
	private AdapterView.OnItemClickListener onIssueClickedListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CheckAuditIssue issue = adapter.getItem(position);
			updatePermission(issue);
			if(issue.isNotPass() && mPermision.isCanModifyIssue()) {
				gotoIssueActivity(issue);
			} else {
				gotoDetailActivity(issue);
			}
		}
		
	};
	
	private void handleGetIssuesDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		GetCheckAuditIssuesResponse response = (GetCheckAuditIssuesResponse) event.getData();
		// The network-side adapter has the same simple name as the list adapter field's class, so
		// its full name is written out to convert the response into issues.
		List<CheckAuditIssue> issues = com.zenbetia.xinao.network.response.adapter.CheckAuditIssueAdapter.getInstance()
				.adaptIssues(response);
		// The list is set even when empty, so rows from an earlier load are cleared.
		adapter.setList(issues);
		if(ListUtil.isEmpty(issues)) {
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.spot_check_no_issues), this));
		}
	}
	
	private void updatePermission(CheckAuditIssue issue) {
		// canCheck holds only for a new issue from mobile with check originally granted.
		// canModifyIssue holds only for a not-pass issue from mobile with modify originally
		// granted.
		mPermision.setCanCheck(issue.isNew() && issue.isFromMobile() && mBackupPermission.isCanCheck());
		mPermision.setCanModifyIssue(issue.isNotPass() && issue.isFromMobile() && mBackupPermission.isCanModifyIssue());
	}
	
	public void onEventMainThread(UIEvent event) {
		// The toast check comes first, and only other events can trigger a refresh.
		if(event.isToastForTarget(this)) {
			ToastUtil.showShort(this, event.getMessage());
		} else if(event.getId() == UIEventStatus.CHECK_AUDIT_REFRESH_DATA) {
			getIssues();
		}
	}
	
	public void onEventMainThread(ResponseEvent event) {
		// A failed request of any kind dismisses the dialog and reposts its message as a toast
		// aimed at this activity.
		if(!event.isOK()) {
			LoadingDialogUtil.dismiss();
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, event.getMessage(), this));
		} else if(event.getId() == ResponseEventStatus.CHECK_AUDIT_GET_ISSUES) {
			handleGetIssuesDoneEvent(event);
		}
	}
	
	private void gotoIssueActivity(CheckAuditIssue issue) {
	    Intent intent = new Intent(this, NewCheckAuditIssueActivity.class);
	    // This literal matches the value of CheckAuditDetailActivity.INTENT_KEY_ISSUE.
	    intent.putExtra("INTENT_KEY_ISSUE", issue);
	    intent.putExtra(INTENT_KEY_CHECK_AUDIT, checkAudit);
	    intent.putExtra(INTENT_KEY_PROJECT, project);
	    intent.putExtra(INTENT_KEY_PERMISSION, mPermision);
	    startActivityForResult(intent, REQUEST_CODE);
	}
	
	private void gotoDetailActivity(CheckAuditIssue issue) {
		Intent intent = new Intent(this, CheckAuditDetailActivity.class);
		intent.putExtra(CheckAuditDetailActivity.INTENT_KEY_ISSUE, issue);
		// The permission passed here has already been narrowed by updatePermission for this issue.
		intent.putExtra(CheckAuditDetailActivity.INTENT_KEY_PERMISSION, mPermision);
		startActivityForResult(intent, REQUEST_CODE);
	}
}

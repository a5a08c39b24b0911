/*
 * Lists the inspection records of one project, opened from ProjectSafeActivity with the
 * PROJECT_SAFE_INFO and CAN_SB extras. Every onResume reloads page 1 through ProjectSafeService,
 * and the GetJdListByPid reply sets canDel and replaces the list. Tapping a record opens
 * ProjectSafeDetailActivity to view it, and the action button opens that screen for a new record
 * when canSb allows. A long press on the user's own record asks for confirmation, deletes it, then
 * reloads page 1.
 */
package com.zenbetia.xinao2.ui.projectsafe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.adapter.ProjectSafeInfoAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.GetJdListByPidResponse;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.ProjectSafeInfo;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.ProjectSafeJdInfo;
import com.zenbetia.xinao2.service.ProjectSafeService;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.util.List;

/**
 * 安全旁站-巡检列表
 */
public class ProjectSafeJdlistActivity extends BaseActivity {
	static public final String PROJECT_SAFE_INFO = "PROJECT_SAFE_INFO";
	static public final String CAN_SB = "CAN_SHANGBAO";
	/**
	 * Passed unchanged as the page size of every request.
	 */
	static public final int PAGE_SIZE = -1;

	private AutofitTextView tvTitle;
	private TextView tvAction;
	/**
	 * Set to 1 before every request and never advanced here, so each reply replaces the whole
	 * list.
	 */
	private int pageNum = 0;

	private LoadMoreListView lvRecords;

	/**
	 * False until the first list reply arrives, so a long press does nothing before then.
	 */
	private boolean canDel;
	private boolean canSb;

	private List<ProjectSafeJdInfo> proJdList;
	private ProjectSafeInfoAdapter adapter;
	private ProjectSafeInfo projectSafeInfo;
	private User currentUser;
	private View searchBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_load_more_list);
		EventBusUtil.register(this);
		// initData must run before initUi, because initUi reads canSb and projectSafeInfo.
		initData();
		initUi();
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made on the detail screen show up when the user
		// returns.
		pageNum = 1;
		requestJdlist();
	}

	public void onEventMainThread(ResponseEvent responseEvent) {
		if (!responseEvent.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, responseEvent.getMessage());
			return;
		}
		switch (responseEvent.getId()) {
		case ResposeEventStatus.GetJdListByPidDoneEvent:
			handleJdListByPidDone(responseEvent);
			break;
		case ResposeEventStatus.DeleteAqjdDoneEvent:
			handleDeleteAqjdDone(responseEvent);
			break;
		default:
			break;
		}
	}

	public void onBackButtonClicked(View v) {
		finish();
	}

	public void onActionButtonClicked(View v) {
		// canSb comes only from the intent, so the button state set in initUi stays consistent
		// with this check.
		if (!canSb) {
			Toast.makeText(ProjectSafeJdlistActivity.this, getString(R.string.prj_safe_jd_no_permission_report),
					Toast.LENGTH_SHORT).show();
			return;
		}
		gotoNextActivity(null, true);
	}

	private void initData() {
		HostApplication app = HostApplication.getApplication();
		currentUser = app.getCurrentUser();
		Intent intent = getIntent();
		canSb = intent.getBooleanExtra(CAN_SB, false);
		projectSafeInfo = (ProjectSafeInfo) intent.getSerializableExtra(PROJECT_SAFE_INFO);
	}

	private void initUi() {
		tvTitle = (AutofitTextView) findView(R.id.tv_title);
		tvTitle.setText(R.string.prj_safe_jd_list_title);
		tvAction = (TextView) findView(R.id.tv_action);
		tvAction.setText(R.string.prj_safe_jd_report_btn_text);
		tvAction.setVisibility(canSb ? View.VISIBLE : View.GONE);

		searchBar = findViewById(R.id.search_bar);
		searchBar.setVisibility(View.GONE);

		lvRecords = (LoadMoreListView) findView(R.id.lv_records);
		lvRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProjectSafeJdInfo jdInfo = proJdList.get(position);
				gotoNextActivity(jdInfo, false);
			}
		});
		lvRecords.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!canDel) {
					return true;
				}
				ProjectSafeJdInfo jdInfo = proJdList.get(position);
				// Only the record's creator may delete it; the creator id is compared with the
				// user id as a string.
				if (!currentUser.getId().equals(jdInfo.getCreaterid() + "")) {
					Toast.makeText(ProjectSafeJdlistActivity.this, R.string.cannot_delete_others_reported_record,
							Toast.LENGTH_SHORT).show();
				} else {
					// Remembered for the dialog callback, which gets no position of its own.
					curDelPos = position;
					CustomAlertDialog dialog = new CustomAlertDialog(ProjectSafeJdlistActivity.this, "提示", "是否删除？",
							dialogListener, CustomAlertDialog.DialogStyle.YESNO);
					// The positive button is labelled cancel and the negative one confirm, so
					// back(false) is the confirm path.
					dialog.setPositiveButtonTitle("取消");
					dialog.setNegativeButtonTitle("确定");
					dialog.show();
				}
				return true;
			}
		});

		adapter = new ProjectSafeInfoAdapter(this, projectSafeInfo);
		lvRecords.setAdapter(adapter);
	}

	private int curDelPos = -1;
	private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {

		@Override
		public void back(boolean result) {
			if (!result) {
				// 确定
				if (curDelPos < 0) {
					return;
				}
				ProjectSafeJdInfo jdInfo = proJdList.get(curDelPos);
				deleteAqjd(jdInfo.getGid() + "");
			}
		}

	};

	private void requestJdlist() {
		LoadingDialogUtil.show(ProjectSafeJdlistActivity.this, getString(R.string.str_searching));
		ProjectSafeService.getInstance().getJdListByPid(currentUser, projectSafeInfo.getProid(), pageNum, PAGE_SIZE);
	}

	private void deleteAqjd(String gid) {
		LoadingDialogUtil.show(this, getString(R.string.prj_safe_jd_deleting_record));
		ProjectSafeService.getInstance().deleteAqjd(gid);
	}

	private void displayJdList(List<ProjectSafeJdInfo> jdList) {
		if (!ListUtil.isEmpty(jdList)) {
			proJdList = ListUtil.getSafeList(proJdList);

			// pageNum is 1 on every request, so earlier rows are cleared before adding.
			if (1 == pageNum) {
				proJdList.clear();
			}
			addNewLoadedProject(jdList);
			adapter.setList(proJdList);
		} else {
			// 如果加载的是第一页，则清空之前加载的列表
			if (1 == pageNum) {
				proJdList = ListUtil.getSafeList(proJdList);
				proJdList.clear();
				adapter.setList(proJdList);
			}
			// 如果为空
			Toast.makeText(ProjectSafeJdlistActivity.this, getString(R.string.no_more_records), Toast.LENGTH_SHORT)
					.show();
		}

		// Ends the list's load-more state whether or not rows arrived.
		lvRecords.onLoadMoreComplete();
	}

	private void addNewLoadedProject(List<ProjectSafeJdInfo> jdList) {
		proJdList.addAll(jdList);
	}

	private void showReportTypeSelector() {
		ActionSheet.show(this, getString(R.string.prj_safe_jd_select_report_type),
				getResources().getStringArray(R.array.safe_jd_report_type), new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Only the first report type opens a new record; any choice closes the
						// sheet.
						if (position == 0) {
							gotoNextActivity(null, true);
						}
						ActionSheet.dismiss();
					}
				});
	}

	private void gotoNextActivity(ProjectSafeJdInfo proSafeJdInfo, boolean isAdd) {
		Intent intent = new Intent();
		intent.setClass(this, ProjectSafeDetailActivity.class);
		// F_EDITABLE is 1 when adding a record and 0 when viewing one. proSafeJdInfo is null when
		// adding.
		intent.putExtra("F_EDITABLE", isAdd ? 1 : 0);
		intent.putExtra("CAN_REPORT", canSb);
		intent.putExtra("CAN_DELETE", canDel);
		intent.putExtra("PROJECT_INFO", projectSafeInfo);
		intent.putExtra("PROJECT_SAFE_JD_INFO", proSafeJdInfo);
		startActivity(intent);
	}

	private void handleJdListByPidDone(ResponseEvent responseEvent) {
		LoadingDialogUtil.dismiss();
		GetJdListByPidResponse jdlistResponse = (GetJdListByPidResponse) responseEvent.getData();
		// Delete permission comes from the server's reply, not from the intent.
		canDel = jdlistResponse.isKeydel();
		displayJdList(jdlistResponse.getData());
	}

	private void handleDeleteAqjdDone(ResponseEvent responseEvent) {
		LoadingDialogUtil.dismiss();
		Toast.makeText(this, R.string.delete_success, Toast.LENGTH_SHORT).show();
		// After a deletion the list is reloaded from page 1 so the deleted row disappears.
		pageNum = 1;
		requestJdlist();
	}
}

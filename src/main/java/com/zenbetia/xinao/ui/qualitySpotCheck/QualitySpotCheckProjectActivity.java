/*
 * Lists the projects in one quality spot check and lets an assigned checker mark the check
 * finished. onCreate reads gid, becode, checkerid and checkState. It shows the finish action only
 * when the current user's id appears in checkerid and checkState is not "3", then requests the
 * projects. The action button requests users by role for becode; the users are merged by id,
 * wrapped as selection items and handed to ChooseAttendeesActivity for a result. On return a
 * confirm dialog leads to finishQualityCheck and an operation-log entry. Tapping a project sets it
 * as the current project and opens QualityCheckContentActivity.
 */
package com.zenbetia.xinao.ui.qualitySpotCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.QualitySpotCheckProjectAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.network.response.adapter.UserByRoleAdapter;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProjectResponse.GetQualitySpotCheckProjectResponse;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProjectResponse.QualitySpotProject;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.ChooseAttendeesActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 质量巡检项目详情
 */
public class QualitySpotCheckProjectActivity extends BaseActivity {

	/**
	 * Extra keys are read from this screen's Intent, and all but INTENT_KEY_BECODE are also put on
	 * the Intent for the content screen.
	 */
	protected static final String INTENT_KEY_PROJECT_NAME = "INTENT_KEY_PROJECT_NAME";

	protected static final String INTENT_KEY_GID = "INTENT_KEY_GID";

	protected static final String INTENT_KEY_PROID = "INTENT_KEY_PROID";

	/**
	 * Request code for the attendee chooser, matched in onActivityResult.
	 */
	protected static final int INTENT_KEY_ATTENDEES = 1;

	protected static final String INTENT_KEY_TYPE_NAME = "INTENT_KEY_TYPE_NAME";

	protected static final String INTENT_KEY_BECODE = "INTENT_KEY_BECODE";

	protected static final String INTENT_KEY_CHECKERID = "INTENT_KEY_CHECKERID";

	protected static final String INTENT_KEY_CHECK_STATE = "INTENT_KEY_CHECK_STATE";

	private ListView lvRecords;
	private String gid;
	private String becode;
	/**
	 * Comma-separated user ids, split in geIsContainId and passed on unchanged to the content
	 * screen.
	 */
	private String checkerid;
	/**
	 * Rebuilt on each users-by-role response, with one entry per distinct id (ignoring case).
	 */
	private ArrayList<User> attendees;
	/**
	 * Set from the chooser's result and sent by finishQualityCheck; it stays null until a chooser
	 * result arrives.
	 */
	private List<User> chosenAttendees;
	private List<QualitySpotProject> projectCheck;
	private String checkState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		EventBusUtil.register(this);

		initDataSource();
		initView();
		requsetQualitySpotProject();
		setOnClickListener();

	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	/**
	 * 处理选择参加人员界面返回的结果。
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes are ignored. With RESULT_OK, data is expected to carry both chooser
		// extras.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case INTENT_KEY_ATTENDEES: // 参加人员列表
				// 参加人员界面返回
				final String content = data
						.getStringExtra("INTENT_KEY_ATTENDEE_RESULT_DATA");
				this.chosenAttendees = (List<User>) data
						.getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
				String title = getString(R.string.dialog_title_prompt);
				CustomAlertDialog dialog = new CustomAlertDialog(this, title,
						getString(R.string.quality_spot_check_choose_men_list)+ content,
						new CustomAlertDialog.OnCustomDialogListener() {

							@Override
							public void back(boolean backHasInfo) {
								// The finish request and the log entry are sent only when the
								// dialog callback reports false.
								if (!backHasInfo) {
									ToastUtil.show(QualitySpotCheckProjectActivity.this,getString(R.string.quality_spot_check_choose_men_success),Toast.LENGTH_SHORT);  
									finishQualityCheck();
									addOperLog(content);
								}
							}

						}, CustomAlertDialog.DialogStyle.YESNO);
				dialog.setPositiveButtonTitle(getString(R.string.cancel));
				dialog.setNegativeButtonTitle(getString(R.string.ok));
				// With an empty summary no dialog appears, so nothing is finished or logged.
				if (!content.isEmpty()) {
					dialog.show();
				}
			default:
				break;
			}
		}
	}

	private void addOperLog(String content) {
		User user = HostApplication.getApplication().getCurrentUser();
		String bigType = getString(R.string.menu_name_quality_check);
		String memo = getString(R.string.operation_log_check_audit_finish_check);
		// The memo template is filled with the attendee summary through String.format.
		memo = String.format(memo, content);
		LogService.getInstance().addOperLog(user, bigType, memo);
	}

	private void finishQualityCheck() {
		User user = HostApplication.getApplication().getCurrentUser();
		// Sends the people from the most recent chooser result along with the current user and the
		// check's gid.
		ProjectService.getInstance().finishQualityCheck(gid,user,chosenAttendees);
	}

	/**
	 * 初始化Activity数据源。
	 * <p>
	 * <b>注意:</b><br/>
	 * 此方法必须在{@link #initView()}执行前调用，否则界面无数据。
	 */
	private void initDataSource() {
		// Any missing extra gives null. checkerid and checkState are dereferenced in initView, so
		// both must be present.
		gid = getIntent().getStringExtra(INTENT_KEY_GID);
		becode = getIntent().getStringExtra(INTENT_KEY_BECODE);
		checkerid = getIntent().getStringExtra(INTENT_KEY_CHECKERID);
		checkState = getIntent().getStringExtra(INTENT_KEY_CHECK_STATE);
	}
	
	private boolean geIsContainId (){
		User user = HostApplication.getApplication().getCurrentUser();
		// Example: checkerid "12,34" becomes ["12","34"], so user id "34" returns true. Matching
		// is exact and untrimmed, so "12, 34" would not match "34".
		String [] str = checkerid.split(",");
		List<String> checkerids = new ArrayList<String>();
		for(int i=0;i<str.length;i++){
			checkerids.add(str[i]);
		}
		return checkerids.contains(user.getId());
	}
	

	private void initView() {
		TextView tvTitle = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(R.string.quality_spot_check_project_List);
		lvRecords = (ListView) findView(R.id.lv_records);
		TextView tvAction = (TextView) findView(com.zenbetia.xinao.pre.R.id.tv_action);
		
		// If this is false, the action view keeps its layout visibility; its text is set either
		// way.
		if (geIsContainId()&&!checkState.equals("3")) { // 登录者id在检查人ID中且检查未完成时，显示“检查完成”（按钮）
			tvAction.setVisibility(View.VISIBLE);
		}
		
		tvAction.setText(R.string.quality_spot_check_finish);
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	/**
	 * 检查完成
	 * 
	 * @param view
	 */
	public void onActionButtonClicked(View view) {
		// The result comes back as a GetUsersByRolesDone event, which
		// handleGetUsersByRolesDoneEvent processes.
		WorkingSpotService.getInstance().getUsersByRoles(null, becode);
	}
	
	/**
	 * 处理GetUsersByRoles完成Event
	 * 
	 * @param responseEvent
	 */
	private void handleGetUsersByRolesDoneEvent(ResponseEvent responseEvent) {
		GetRoleUsersResponse response = (GetRoleUsersResponse) responseEvent
				.getData();
		// Builds attendees first, because the selection list below is made from that field.
		parseAttendees(response);
		List<MultiSelectionItem<User>> options = getAttendeeSelection(attendees);
		LoadingDialogUtil.dismiss();
		Intent intent = new Intent(this, ChooseAttendeesActivity.class);
		// The chooser sends back the chosen users and a summary string, which onActivityResult
		// reads under request code INTENT_KEY_ATTENDEES.
		intent.putExtra("INTENT_KEY_ATTENDEE_DATA",
				(Serializable) options);
		startActivityForResult(intent, INTENT_KEY_ATTENDEES);
	}

	/**
	 * 处理获取到的人员信息
	 * 
	 * @param response
	 */
	private void parseAttendees(GetRoleUsersResponse response) {
		attendees = new ArrayList<User>();
		List<User> attendeesTemp = new ArrayList<User>();

		// Users grouped by role key; one person can appear under several keys.
		Map<String, List<User>> result = UserByRoleAdapter.getInstance().adapt(
				response);
		Set<String> keys = result.keySet();
		for (String type : keys) {
			List<User> users = result.get(type);
			for (User user : users) {
				attendeesTemp.add(user);
			}
		}
		// Merges duplicates by id, ignoring case. Example: A(id "u1", "Inspector"), B("u2"),
		// C("U1", "Leader") gives A with description "Inspector,Leader", C removed, and attendees
		// [A, B]. The output order follows the map's key order.
		for (int i = 0; i < attendeesTemp.size(); i++) {
			User user = attendeesTemp.get(i);
			String id = user.getId();
			for (int j = i + 1; j < attendeesTemp.size(); j++) {
				User userTemp = attendeesTemp.get(j);
				String idTemp = attendeesTemp.get(j).getId();
				if (id.equalsIgnoreCase(idTemp)) {
					user.setDescription(user.getDescription() + ","
							+ userTemp.getDescription());
					// Removing index j shifts later items left, which is why j is stepped back.
					attendeesTemp.remove(j);
					// 删除后下一项移到当前位置
					j--;
				}
			}
			// Each kept user is added once, because its later duplicates were removed before the
			// outer loop reaches them.
			attendees.add(user);
		}
	}

	/**
	 * 获取选择人员列表
	 * 
	 * @param attendees
	 * @return
	 */
	protected List<MultiSelectionItem<User>> getAttendeeSelection(
			List<User> attendees) {
		List<MultiSelectionItem<User>> attendeeSelection = new ArrayList<MultiSelectionItem<User>>();

		for (User user : attendees) {
			// The label is the real name, and the description carries the merged role descriptions
			// built in parseAttendees.
			MultiSelectionItem<User> option = new MultiSelectionItem<User>(
					user.getRealName(), user);
			option.setDescription(user.getDescription());
			attendeeSelection.add(option);
		}

		return attendeeSelection;
	}

	private void requsetQualitySpotProject() {
		LoadingDialogUtil.show(QualitySpotCheckProjectActivity.this,
				R.string.quality_spot_check_list_getting);
		User user = HostApplication.getApplication().getCurrentUser();
		// The response arrives as GET_QUALITY_SPOT_CHCEK_PROJECT_LIST and is handled by
		// handleGetQualityCheckProject.
		ProjectService.getInstance().queryAQualityCheck(user, gid);
	}

	private void handleGetQualityCheckProject(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		GetQualitySpotCheckProjectResponse data = (GetQualitySpotCheckProjectResponse) event
				.getData();
		// Kept in a field because the row click listener reads the tapped project from it.
		projectCheck = data.getProject();
		showQualityCheckProject(projectCheck);
	}

	private void showQualityCheckProject(List<QualitySpotProject> project) {
		QualitySpotCheckProjectAdapter adapter = new QualitySpotCheckProjectAdapter(
				QualitySpotCheckProjectActivity.this, project);
		lvRecords.setAdapter(adapter);
	}

	private void setOnClickListener() {
		lvRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes projectCheck directly, because the adapter was built from that
				// list.
				String proid = projectCheck.get(position).getProid();
				String projectName = projectCheck.get(position).getName();
				String typeName = projectCheck.get(position).getTypename();
				com.zenbetia.xinao.model.business.Project current = new com.zenbetia.xinao.model.business.Project(); // the checked project, for the problem screen and the photos' watermark
				current.setId(proid); current.setName(projectName); HostApplication.getApplication().setCurrentProject(current);
				Intent intent = new Intent(QualitySpotCheckProjectActivity.this,
						QualityCheckContentActivity.class);
				intent.putExtra(INTENT_KEY_GID, gid);
				intent.putExtra(INTENT_KEY_PROID, proid);
				intent.putExtra(INTENT_KEY_PROJECT_NAME, projectName);
				intent.putExtra(INTENT_KEY_TYPE_NAME, typeName);
				intent.putExtra(INTENT_KEY_CHECKERID,checkerid);
				intent.putExtra(INTENT_KEY_CHECK_STATE,checkState);
				startActivity(intent);

			}

		});
	}

	public void onEventMainThread(UIEvent uiEvent) {
		if (uiEvent.isToastForTarget(this)) {
			ToastUtil.showShort(this, uiEvent.getMessage());
		}
	}

	/**
	 * A failed response of any id dismisses the dialog and shows its message. Successful responses
	 * with unlisted ids are ignored.
	 */
	public void onEventMainThread(ResponseEvent responseEvent) {
		if (!responseEvent.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, responseEvent.getMessage());
		} else {
			switch (responseEvent.getId()) {
			case ResponseEventStatus.GET_QUALITY_SPOT_CHCEK_PROJECT_LIST:
				handleGetQualityCheckProject(responseEvent);
				break;
			case ResponseEventStatus.GetUsersByRolesDone:
				handleGetUsersByRolesDoneEvent(responseEvent);
				break;
			}
		}

	}

}

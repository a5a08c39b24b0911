/*
 * Lets a user at group level 1 or 2 pick a region and then a second-level unit, resolves that
 * choice to a related unit id, and then launches the screen chosen by the INTENT_KEY extra. Users
 * at other levels skip the picker: onCreate forwards them straight to that screen and closes this
 * one. For picker users, the group tree is fetched through ProjectService and returned as a
 * ResponseEvent. The selection is held in firstPosition and pid. The OK action fetches group
 * relations and maps pid to sgdwid, and goNextActivity then starts the target with those ids.
 */
package com.zenbetia.xinao2.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ChildrenModel;
import com.zenbetia.xinao.ui.myProject.ProjectsActivity;
import com.zenbetia.xinao.ui.shiyazhuce.ShiyaZhuceListActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.ActionSheetModel;
import com.zenbetia.xinao2.network.response.model.GroupList.GetGroupListResponse;
import com.zenbetia.xinao2.network.response.model.GroupList.GroupBaseModel;
import com.zenbetia.xinao2.network.response.model.GroupList.GroupFirstModel;
import com.zenbetia.xinao2.network.response.model.GroupList.GroupRelModel;
import com.zenbetia.xinao2.network.response.model.GroupList.GroupRelResponse;
import com.zenbetia.xinao2.network.response.model.GroupList.GroupSecondModel;
import com.zenbetia.xinao2.service.ProjectService;
import com.zenbetia.xinao2.ui.dangeroperation.DangerOperationActivity2;
import com.zenbetia.xinao2.ui.projectCheck.ProjectCheckActivity;
import com.zenbetia.xinao2.ui.projectsafe.ProjectSafeActivity;
import com.zenbetia.xinao2.ui.projectsafe.ProjectSafeWuxiaoActivity;
import com.zenbetia.xinao2.ui.util.ActionSheet;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaSelectActivity extends Activity {
	/**
	 * Values a caller passes under INTENT_KEY to choose which screen opens after selection. Any
	 * other value matches no case in the switches.
	 */
	public static final int DANGER_OPERATION = 1;
	public static final int PROJECT_CHECK = 2;
	public static final int PROJECT_LIST = 3;
	public static final int PROJECT_SAFE = 4;
	public static final int PROJECT_SHIYA = 5;
	public static final String INTENT_KEY = "INTENTKEY";
	public static final String NEXT_STEP_ID = "NEXTSTEPID";
	public static final String PROJECT_SAFE_REPORT_TYPE = "PROJECT_SAFE_REPORT_TYPE";
	public static final String GROUP_ID = "groupId";
	private List<ActionSheetModel> firstGroups;
	private List<GroupFirstModel> first;
	private User user;
	private int intentType;
	private Button btnFirst, btnSecond;
	/**
	 * Index into first of the chosen region, or -1 while none is chosen. Level-2 users start at 0
	 * because their region is fixed.
	 */
	private int firstPosition = -1;
	/**
	 * pid is the id of the chosen second-level entry and must be non-empty before the OK action
	 * proceeds. sgdwid is the related id found for pid in the group-relation response.
	 */
	private String pid = "", sgdwid = "";
	/**
	 * Maps each region name to its child units. It is built when the group list arrives and is
	 * passed on only to the PROJECT_SHIYA screen.
	 */
	private Map<String, List<ChildrenModel>> map;
	/**
	 * A value of 0 opens ProjectSafeActivity for PROJECT_SAFE; any other value opens
	 * ProjectSafeWuxiaoActivity.
	 */
	private int proSafeReportType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusUtil.register(this);
		setContentView(R.layout.activity_area_select);
	
		initDataSource();
		initUI();
	}
	
	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}
	
	private void initUI() {
		AutofitTextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(R.string.organisation_select_region_and_enterprise);

		TextView tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
		tvAction.setVisibility(View.VISIBLE);
		tvAction.setText(R.string.ok);
		LinearLayout llFirst = findViewById(R.id.ll_first);
		LinearLayout llSecond = findViewById(R.id.ll_second);
		TextView tvFirst = findViewById(R.id.tv_first);
		TextView tvSecond = findViewById(R.id.tv_second);
		btnFirst = findViewById(R.id.btn_first);
		btnSecond = findViewById(R.id.btn_second);
		// Runs after initDataSource, so user is already set. It also runs for users who were just
		// forwarded and whose activity is finishing.
		if (user.getGroupLevel().equals("2")) {
			firstPosition = 0;
		}
		
		tvFirst.setText(R.string.organisation_region);
		tvSecond.setText("项目部");
		
	}
	
	private void initDataSource() {
		intentType = getIntent().getIntExtra(INTENT_KEY, 0);
		proSafeReportType = getIntent().getIntExtra(PROJECT_SAFE_REPORT_TYPE, 0);
		user = HostApplication.getApplication().getCurrentUser();
		// Only levels "1" and "2" see the picker. Any other level is forwarded without a groupId
		// or NEXT_STEP_ID extra.
		if (user.getGroupLevel().equals("1")
				|| user.getGroupLevel().equals("2")) {
			getGroupList();
		} else {
			Intent intent = new Intent();
			switch (intentType) {
			case DANGER_OPERATION:
				intent.setClass(AreaSelectActivity.this,
						DangerOperationActivity2.class);
				break;
			case PROJECT_CHECK:
				intent.setClass(AreaSelectActivity.this,
						ProjectCheckActivity.class);
				break;
			case PROJECT_LIST:
				intent.setClass(AreaSelectActivity.this, ProjectsActivity.class);
				break;
			case PROJECT_SAFE:
				intent.setClass(AreaSelectActivity.this, proSafeReportType == 0 ?ProjectSafeActivity.class : ProjectSafeWuxiaoActivity.class);
				break;
			case PROJECT_SHIYA:
				intent.setClass(AreaSelectActivity.this,
						ShiyaZhuceListActivity.class);
				break;
			}
			startActivity(intent);
			finish();
		}

	}
	
	public void onBackButtonClicked(View view) {
		finish();
	}
	
	public void getGroupList() {
		LoadingDialogUtil.show(AreaSelectActivity.this,
				R.string.organisation_getting_organisations);
		ProjectService.getInstance().getGroupList(user);
	}
	
	public void onActionButtonClicked(View view) {
		// pid is set only by choosing an entry in the second action sheet, so the relation lookup
		// cannot start until that choice is made.
		if (TextUtils.isEmpty(pid)) {
			Toast.makeText(AreaSelectActivity.this,
					R.string.organisation_enterprise_please_selection,
					Toast.LENGTH_SHORT).show();
		} else {
			getGroupRel();
		}
	}
	
	public void onSecondButtonClick(View view) {
		List<ActionSheetModel> second;
		if (firstPosition == -1) {
			ToastUtil.showShort(AreaSelectActivity.this,
					R.string.organisation_select_region_and_enterprise);
		} else {
			// Level-2 users choose directly among the first-level entries of their single group.
			// Level-1 users choose among the second-level entries under the region at
			// firstPosition.
			if ("2".equals(user.getGroupLevel())) {
				second = adaptGroupList(first);
			} else {
				second = adaptSecondGroupList(first.get(firstPosition)
						.getSecond());
			}
			ActionSheet.show(AreaSelectActivity.this,
					getString(R.string.organisation_enterprise), second,
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							btnSecond.setText(second.get(position).getContent());
							pid = second.get(position).getId();
							ActionSheet.dismiss();
						}
					});
		}
	}
	
	private List<ActionSheetModel> adaptSecondGroupList(
			List<GroupSecondModel> second) {
		List<ActionSheetModel> models = new ArrayList<ActionSheetModel>();
		for (GroupSecondModel model : second) {
			ActionSheetModel m = new ActionSheetModel();
			m.setContent(model.getText());
			m.setId(model.getId());
			models.add(m);
		}
		return models;
	}

	public void onFirstButtonClick(View view) {
		ActionSheet.show(AreaSelectActivity.this,getString(R.string.organisation_region),
				firstGroups, new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						firstPosition = position;
						btnFirst.setText(firstGroups.get(position).getContent());
						ActionSheet.dismiss();
					}
				});
	}
	
	private void handelGetGroupDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		GetGroupListResponse response = (GetGroupListResponse) event.getData();
		// Only the first top-level group is read for the pickers. A level-2 user whose response
		// holds exactly one group gets that group's name fixed on the region button and a map
		// keyed by that group. In every other case the map is keyed by each region.
		GroupBaseModel groupBaseModel = response.getData().get(0);
		first = groupBaseModel.getFirst();
		firstGroups = adaptGroupList(first);
		if ("2".equals(user.getGroupLevel())
				&& response.getData().size() == 1) {
			btnFirst.setText(response.getData().get(0).getText());
			btnFirst.setEnabled(false);
			adaptShiyaMapForErqi(groupBaseModel);
		} else {
			adaptShiyaMap(first);
		}
	}
	
	/**
	 * Builds a one-entry map in which the group's name maps to all of its first-level entries as
	 * children, each copying code, ecode and display text.
	 */
	private void adaptShiyaMapForErqi(GroupBaseModel model) {
		map = new HashMap<String, List<ChildrenModel>>();
		List<ChildrenModel> children = new ArrayList<ChildrenModel>();
		for (GroupFirstModel first : model.getFirst()) {
			ChildrenModel child = new ChildrenModel();
			child.setCode(first.getAttributes().getCode());
			child.setEcode(first.getAttributes().getEcode());
			child.setName(first.getText());
			children.add(child);
		}
		map.put(model.getText(), children);
	}

	/**
	 * Maps each region's text to its second-level entries. If two regions share the same text,
	 * only the later region's list stays in the map.
	 */
	private void adaptShiyaMap(List<GroupFirstModel> firstGroups) {
		map = new HashMap<String, List<ChildrenModel>>();
		for (GroupFirstModel first : firstGroups) {
			List<ChildrenModel> children = new ArrayList<ChildrenModel>();
			for (GroupSecondModel second : first.getSecond()) {
				ChildrenModel child = new ChildrenModel();
				child.setCode(second.getAttributes().getCode());
				child.setEcode(second.getAttributes().getEcode());
				child.setName(second.getText());
				children.add(child);
			}
			map.put(first.getText(), children);
		}
	}

	/**
	 * Converts group entries to action-sheet rows carrying id and display text. The order is kept,
	 * so a tapped position indexes the same entry in first.
	 */
	private List<ActionSheetModel> adaptGroupList(List<GroupFirstModel> first) {
		List<ActionSheetModel> firstGroup = new ArrayList<ActionSheetModel>();
		for (GroupFirstModel m : first) {
			ActionSheetModel model = new ActionSheetModel();
			model.setId(m.getId());
			model.setContent(m.getText());
			firstGroup.add(model);
		}
		return firstGroup;
	}
	
	
	public void getGroupRel() {
		LoadingDialogUtil.show(AreaSelectActivity.this,
				R.string.getting_sgdw);
		ProjectService.getInstance().getGroupRel();
	}
	
	private void handelGetGroupRelDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		GroupRelResponse response = (GroupRelResponse) event.getData();
		List<GroupRelModel> data = response.getData();
		// Every relation is scanned, and the last one whose gcgsId equals pid wins. For example,
		// relations (A→x), (B→y) and (A→z) with pid A give sgdwid z.
		for (GroupRelModel model : data) {
			if (model.getGcgsId().equals(pid)) {
				sgdwid = model.getRqgsId();
			}
		}
		// An empty sgdwid means no relation matched, so the user stays on this screen and sees a
		// message.
		if (TextUtils.isEmpty(sgdwid)) {
			Toast.makeText(AreaSelectActivity.this,
					getString(R.string.no_relevance_xmb), Toast.LENGTH_SHORT)
					.show();
		} else {
			goNextActivity(sgdwid);
		}
	}
	
	/**
	 * Every target gets sgdwid as NEXT_STEP_ID. PROJECT_LIST and PROJECT_SHIYA also get pid as
	 * groupId, and PROJECT_SHIYA additionally gets the name map and both button labels. This
	 * activity closes after starting the target.
	 */
	private void goNextActivity(String sgdwid) {
		Intent intent = new Intent();
		switch (intentType) {
		case DANGER_OPERATION:
			intent.setClass(AreaSelectActivity.this,
					DangerOperationActivity2.class);
			break;
		case PROJECT_CHECK:
			intent.setClass(AreaSelectActivity.this,
					ProjectCheckActivity.class);
			break;
		case PROJECT_LIST:
			intent.setClass(AreaSelectActivity.this, ProjectsActivity.class);
			intent.putExtra(GROUP_ID, pid);
			break;
		case PROJECT_SAFE:
			intent.setClass(AreaSelectActivity.this, proSafeReportType == 0 ?ProjectSafeActivity.class : ProjectSafeWuxiaoActivity.class);
			break;
		case PROJECT_SHIYA:
			intent.setClass(AreaSelectActivity.this,
					ShiyaZhuceListActivity.class);
			intent.putExtra("INTENT_KEY_DATA", (Serializable) map);
			intent.putExtra("INTENT_KEY_GROUPNAME", btnFirst.getText()
					.toString());
			intent.putExtra("INTENT_KEY_CHILDNAME", btnSecond.getText()
					.toString());
			intent.putExtra(GROUP_ID, pid);
			break;
		}
		intent.putExtra(NEXT_STEP_ID, sgdwid);
		startActivity(intent);
		finish();
	}
	
	public void onEventMainThread(ResponseEvent event) {

		// A failed event of any id closes the dialog and shows the message. Successful events go
		// to the handler matching their id, and all other ids are ignored.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(AreaSelectActivity.this, event.getMessage());
			return;
		}
		switch (event.getId()) {
		case ResposeEventStatus.GetGroupListDonEvent:
			handelGetGroupDoneEvent(event);
			break;
		case ResposeEventStatus.GetGroupRelDoneEvent:
			handelGetGroupRelDoneEvent(event);
			break;
		}
	}

}

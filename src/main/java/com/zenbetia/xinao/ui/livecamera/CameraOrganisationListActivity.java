/*
 * Lets the user pick a camera by drilling down an organisation tree, then passes the chosen camera
 * to CameraProjectsActivity for binding. onCreate registers for events and requests the groups.
 * The groups reply is parsed into a tree whose top level is shown. Tapping a group with children
 * replaces the list with those children, and tapping a leaf asks for its cameras. The camera reply
 * fills the cameras field and an action sheet of their names. Both replies arrive through
 * onEventMainThread, so registration must come before the requests and last until onDestroy.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.LiveCameraService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.loadmore.listview.LoadMoreListView;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CameraOrganisationListActivity extends BaseActivity {
	private LoadMoreListView lvRecords;
	private CameraListAdapter adapter;
	/**
	 * Top-level groups from the last groups reply, which are the children of the root organisation
	 * rather than the root itself.
	 */
	private List<CameraOrganisation> groups;
	/**
	 * The level now shown in the list, and item click positions index into it. It only ever moves
	 * deeper, since nothing here steps back to a parent level.
	 */
	private List<CameraOrganisation> currentDataSource;

	/**
	 * Cameras of the last tapped leaf group, in the same order as the names in the action sheet,
	 * so a sheet position maps straight to a camera.
	 */
	private List<Camera> cameras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_project_list);

		// Registered before requestGroups so that the reply delivered to onEventMainThread has a
		// receiver.
		EventBusUtil.register(this);
		initUI();
		requestGroups();
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	public void onBackButtonClicked(View v) {
		finish();
	}

	private void initUI() {
		((TextView) findView(R.id.tv_title)).setText(R.string.live_camera_action_bind);

		lvRecords = findViewById(R.id.lv_records);
		adapter = new CameraListAdapter(this);
		lvRecords.setAdapter(adapter);
		lvRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes currentDataSource, which is the level last drilled into. A
				// group with no children leaves that level unchanged and asks for its cameras.
				CameraOrganisation group = currentDataSource.get(position);
				if (!ListUtil.isEmpty(group.getChildren())) {
					currentDataSource = group.getChildren();
					adapter.setList(currentDataSource);
				} else {
					requestCameras(group);
				}
			}
		});
	}

	private void requestGroups() {
		LoadingDialogUtil.show(this, R.string.live_camera_getting_groups);

		User user = HostApplication.getApplication().getCurrentUser();
		LiveCameraService.getInstance().getGroups(user);
	}

	private void requestCameras(CameraOrganisation group) {
		LoadingDialogUtil.show(this, R.string.live_camera_getting_cameras);
		// 使用临时用户传递请求参数：组织编号和当前用户
		User mustSendParamUser = new User();
		mustSendParamUser.setGroupCode(group.getCode());
		mustSendParamUser.setId(HostApplication.getApplication().getCurrentUser().getId());
		LiveCameraService.getInstance().getGroupCameras(mustSendParamUser);
	}

	/**
	 * Receives each ResponseEvent posted while registered and routes the two live camera replies
	 * by id. Other ids are ignored.
	 */
	public void onEventMainThread(ResponseEvent event) {
		switch (event.getId()) {
		case ResponseEventStatus.LIVE_CAMERA_GET_GROUPS:
			processGetGroupsResponse(event);
			break;
		case ResponseEventStatus.LIVE_CAMERA_GET_CAMERAS:
			processGetGroupCamerasResponse(event);
			break;
		default:
			break;
		}
	}

	private void processGetGroupsResponse(ResponseEvent event) {
		// On failure the loading dialog opened by requestGroups is closed and the server message
		// shown, and the list stays as it was.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showLong(this, event.getMessage());
			return;
		}

		LoadingDialogUtil.dismiss();
		JSONObject json = (JSONObject) event.getData();
		groups = parseGroups(json);
		currentDataSource = groups;
		adapter.setList(currentDataSource);

		lvRecords.onLoadMoreComplete();
	}

	private void processGetGroupCamerasResponse(ResponseEvent event) {
		if (!event.isOK()) {
			// A failed camera request closes the dialog without showing any message.
			LoadingDialogUtil.dismiss();
			return;
		}

		LoadingDialogUtil.dismiss();
		JSONObject json = (JSONObject) event.getData();
		JSONArray items = json.optJSONArray("items");
		// An absent or empty items array shows the no-camera toast and leaves the cameras from an
		// earlier leaf in place.
		if (items == null || items.length() == 0) {
			ToastUtil.showShort(this, R.string.live_camera_no_camera);
			return;
		}

		List<String> cameraNames = new ArrayList<String>();
		cameras = new ArrayList<Camera>();
		JSONObject jsonObj = null;
		for (int i = 0; i < items.length(); i++) {
			jsonObj = items.optJSONObject(i);
			// Null entries are skipped for both lists together, which keeps the camera names and
			// the cameras aligned by index.
			if (jsonObj == null) {
				continue;
			}

			Camera camera = new Camera();
			camera.setId(jsonObj.optString("id"));
			camera.setCode(jsonObj.optString("code"));
			camera.setName(jsonObj.optString("name"));
			cameras.add(camera);
			cameraNames.add(camera.getName());
		}

		String[] selections = new String[0];
		selections = ListUtil.toArray(cameraNames, selections);
		showSelections(selections);
	}

	/**
	 * Builds the tree from a flat items array in which each entry names its parent by parentId,
	 * and returns the root's children. For example, A (blank parentId), B (parentId = A's id) and
	 * C (parentId = B's id) give [B], with C under B.
	 */
	private List<CameraOrganisation> parseGroups(JSONObject json) {
		List<CameraOrganisation> groups = new ArrayList<CameraOrganisation>();
		JSONArray items = json.optJSONArray("items");
		if (items == null || items.length() == 0) {
			return groups;
		}

		JSONObject jsonObj = null;
		// Finds the root, the first entry whose parentId is blank or the text "null". If no entry
		// matches, jsonObj stays at the last entry, which then serves as root, or at null when
		// that entry is not an object, which gives an empty list.
		for (int i = 0; i < items.length(); i++) {
			jsonObj = items.optJSONObject(i);
			if (jsonObj == null) {
				continue;
			}

			String parentId = jsonObj.optString("parentId");
			if (StringUtil.isBlank(parentId) || "null".equalsIgnoreCase(parentId)) {
				break;
			}
		}
		
		if(jsonObj == null){
			return groups;
		}
		
		CameraOrganisation group = new CameraOrganisation();
		group.setId(jsonObj.optString("id"));
		group.setParentId(jsonObj.optString("parentId"));
		group.setName(jsonObj.optString("orgName"));
		group.setCode(jsonObj.optString("code"));
		parseSingleGroup(group, items);
		return group.getChildren();

	}

	/**
	 * Adds every entry whose parentId equals group's id as a child and recurses into it, so the
	 * subtree is built depth first. Each call rescans the whole array, and children keep their
	 * order from the array.
	 */
	private void parseSingleGroup(CameraOrganisation group, JSONArray items) {
		JSONObject jsonObj;
		for (int i = 0; i < items.length(); i++) {
			jsonObj = items.optJSONObject(i);
			if (jsonObj == null) {
				continue;
			}

			if (group.getId().equals(jsonObj.optString("parentId"))) {
				CameraOrganisation child = new CameraOrganisation();
				child.setId(jsonObj.optString("id"));
				child.setParentId(jsonObj.optString("parentId"));
				child.setName(jsonObj.optString("orgName"));
				child.setCode(jsonObj.optString("code"));
				group.addChild(child);
				parseSingleGroup(child, items);
			}
		}
	}

	/**
	 * The tapped position indexes cameras, which was filled in the same order as selections.
	 */
	private void showSelections(String[] selections) {
		String title = getString(R.string.please_select);
		ActionSheet.show(this, title, selections, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActionSheet.dismiss();
				Camera camera = cameras.get(position);
				Intent intent = new Intent(CameraOrganisationListActivity.this, CameraProjectsActivity.class);
				intent.putExtra(CameraProjectsActivity.INTENT_KEY_SELECTED_CAMERA, camera);
				startActivity(intent);
			}
		});
	}
}

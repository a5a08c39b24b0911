/*
 * Lists projects through the project-list base class and lets the user unbind a camera from one of
 * them. Clicking a project requests its bound cameras. That response reaches onEventMainThread by
 * its event id, fills boundCameras and opens an action sheet of distinct camera names. Picking a
 * name finds the matching JSON entry, asks for confirmation and then asks the service to unbind
 * it, and a successful unbind closes the screen. A loading dialog is shown before each request and
 * dismissed when its response arrives; events with other ids go to the base class.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.service.LiveCameraService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoundCameraProjectsActivity extends AProjectListActivity<Project> {
	public static final String INTENT_KEY_SHOW_VIEW_MENUS = "INTENT_KEY_SHOW_VIEW_MENUS";

	/**
	 * Cameras from the latest bound-camera response. The action-sheet click handler reads it again
	 * to map the chosen name back to its JSON entry.
	 */
	private JSONArray boundCameras;
	private JSONObject selectedCamera;
	private boolean showViewMenus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getTitleId() {
		return R.string.my_projects_title;
	}

	@Override
	protected void onProjectClicked(Project project) {
		// The dialog stays up until the LIVE_CAMERA_GET_BOUND_CAMERAS response reaches
		// onEventMainThread, which dismisses it whether or not the call succeeded.
		LoadingDialogUtil.show(this, R.string.live_camera_getting_bound_cameras);
		LiveCameraService.getInstance().getProjectBoundCameras(
				HostApplication.getApplication().getCurrentUser(), project, null);
	}

	/**
	 * 用户的groupCode以1-2开头且传入了groupId时，使用传入的groupId，否则使用用户自己的groupId
	 */
	@Override
	protected void requestProjects(User currentUser, int pageNo, int pageSize, SearchProjectParameter searchParam) {
		String groupId = getIntent().getStringExtra(CameraHelper.INTENT_FIELD_GROUP_ID);
		// A fresh User carries only the level, id, group code and group id the request needs. For
		// example, a group code of "1-2-05" with a group id extra of "g7" sends "g7", while a code
		// of "1-1-03" sends the user's own group id.
		User mustSendParamUser = new User();
		mustSendParamUser.setGroupLevel(currentUser.getGroupLevel());
		mustSendParamUser.setId(currentUser.getId());
		mustSendParamUser.setGroupCode(currentUser.getGroupCode());
		if (groupId != null && currentUser.getGroupCode().startsWith("1-2")) {
			mustSendParamUser.setGroupId(getIntent().getStringExtra(CameraHelper.INTENT_FIELD_GROUP_ID));
		} else {
			mustSendParamUser.setGroupId(currentUser.getGroupId());
		}
		// 获取组织机构编号
		String eCode = getIntent().getStringExtra(CameraHelper.INTENT_FIELD_GROUP_CODE);
		// A new parameter with qiuji set replaces the searchParam passed in, so search input from
		// the base class is not sent; pageNo and pageSize are forwarded unchanged.
		SearchProjectParameter searchProjectParameter = new SearchProjectParameter();
		searchProjectParameter.setQiuji(true);
		LiveCameraService.getInstance().getBoundCameraProjects(mustSendParamUser, pageNo, pageSize,
				searchProjectParameter, eCode, false);
	}

	@Override
	public void onEventMainThread(ResponseEvent event) {
		if (event.getId() == ResponseEventStatus.LIVE_CAMERA_GET_BOUND_CAMERAS) {
			LoadingDialogUtil.dismiss();

			if (!event.isOK()) {
				ToastUtil.showLong(BoundCameraProjectsActivity.this, event.getMessage());
				return;
			}

			processGetBoundCamerasResponse(event);
		} else if (event.getId() == ResponseEventStatus.LIVE_CAMERA_UNBIND_CAMERA) {
			LoadingDialogUtil.dismiss();

			if (event.isOK()) {
				ToastUtil.showShort(BoundCameraProjectsActivity.this, R.string.live_camera_unbind_success);

				// The screen closes after a successful unbind. On failure it stays open and shows
				// the server message.
				finish();
			} else {
				ToastUtil.showLong(BoundCameraProjectsActivity.this, event.getMessage());
			}
		} else {
			super.onEventMainThread(event);
		}
	}

	private void processGetBoundCamerasResponse(ResponseEvent event) {
		boundCameras = ((JSONObject) event.getData()).optJSONArray("items");
		// A missing or empty items array ends here with a toast, and no action sheet is shown.
		if (boundCameras == null || boundCameras.length() == 0) {
			ToastUtil.show(BoundCameraProjectsActivity.this, "该工程下没有关联相机", Toast.LENGTH_SHORT);

			return;
		}

		List<String> cameraNames = new ArrayList<String>();
		// Duplicate names are dropped while first-seen order is kept; for example, cnames A, B, A
		// give the choices A, B.
		for (int i = 0; i < boundCameras.length(); i++) {
			JSONObject json = boundCameras.optJSONObject(i);
			if (json != null) {
				String cameraName = json.optString("cname");
				if (!cameraNames.contains(cameraName)) {
					cameraNames.add(cameraName);
				}
			}
		}

		String[] selections = new String[0];
		selections = ListUtil.toArray(cameraNames, selections);

		showBoundCameras(selections);
	}

	private void showBoundCameras(final String[] selections) {
		String title = getString(R.string.please_select);
		ActionSheet.show(this, title, selections, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActionSheet.dismiss();

				// 列表中的名称已去重，按名称查找对应的相机
				selectedCamera = null;
				for (int i = 0; i < boundCameras.length(); i++) {
					JSONObject json = boundCameras.optJSONObject(i);
					if (json != null && selections[position].equals(json.optString("cname"))) {
						selectedCamera = json;
						break;
					}
				}
				// The confirm listener is given the entry found above, so it keeps that camera
				// even if selectedCamera changes later.
				CustomAlertDialog dialog = new CustomAlertDialog(BoundCameraProjectsActivity.this, getString(R.string.please_select),getString(R.string.live_camera_confirm_unbind), new MyCustomAlertListener(selectedCamera),
						CustomAlertDialog.DialogStyle.YESNO);
				// The labels are swapped against the usual order: the positive button reads cancel
				// and the negative one reads ok.
				dialog.setPositiveButtonTitle(getString(R.string.cancel));
				dialog.setNegativeButtonTitle(getString(R.string.ok));
				dialog.show();
			}
		});
	}

	private class MyCustomAlertListener implements CustomAlertDialog.OnCustomDialogListener {
		private JSONObject selectedCamera;

		public MyCustomAlertListener(JSONObject selectedCamera) {
			this.selectedCamera = selectedCamera;
		}

		@Override
		public void back(boolean isPositive) {
			// 确认按钮为否定按钮，点击后解绑相机
			if (!isPositive) {
				Camera camera = new Camera();
				camera.setCode(selectedCamera.optString("ccode"));
				camera.setName(selectedCamera.optString("cname"));
				// The project is taken from the application's current project, and the camera
				// needs only the code and name of the chosen entry. The LIVE_CAMERA_UNBIND_CAMERA
				// branch dismisses this loading dialog.
				Project project = HostApplication.getApplication().getCurrentProject();
				LoadingDialogUtil.show(BoundCameraProjectsActivity.this, R.string.live_camera_unbinding_camera);
				LiveCameraService.getInstance().unbindCamera(project, camera);
			}
		}
	}
	
}

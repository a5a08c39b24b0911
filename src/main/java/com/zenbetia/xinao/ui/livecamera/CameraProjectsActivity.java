/*
 * Reuses the MyProjectsActivity project list so that a camera chosen in
 * CameraOrganisationListActivity can be bound to a project. The camera comes from the
 * INTENT_KEY_SELECTED_CAMERA extra. A project click opens a confirmation, and confirming calls
 * LiveCameraService.bindCamera with the application's current project. The bind reply returns
 * through onEventMainThread, which closes the activity on success and passes other events to the
 * parent so the project list still loads.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.service.LiveCameraService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.myProject.MyProjectsActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

public class CameraProjectsActivity extends MyProjectsActivity {
	public static final String INTENT_KEY_SELECTED_CAMERA = "INTENT_KEY_SELECTED_CAMERA";
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		camera = (Camera) getIntent()
				.getSerializableExtra(INTENT_KEY_SELECTED_CAMERA);
	}

	@Override
	protected void onProjectClicked(Project project) {
		// A camera whose project name is set and is not the unbound marker 未关联项目 gets a warning
		// naming that project. Otherwise the plain bind prompt is shown.
		if(!TextUtils.isEmpty(camera.getProname()) && !camera.getProname().equals("未关联项目")){
			String diastr= "该球机已绑定在"+camera.getProname()+"项目上，是否继续绑定";
			CustomAlertDialog dialog = new CustomAlertDialog(this,
					getString(R.string.dialog_title_prompt),
					diastr,
					new MyCustomAlertListener(),
					CustomAlertDialog.DialogStyle.YESNO);
			// The positive button is labelled cancel and the negative one OK.
			// MyCustomAlertListener binds only when back receives false.
			dialog.setPositiveButtonTitle(getString(R.string.cancel));
			dialog.setNegativeButtonTitle(getString(R.string.ok));
			dialog.show();
		}else {
			CustomAlertDialog dialog = new CustomAlertDialog(this,
					getString(R.string.dialog_title_prompt),
					getString(R.string.live_camera_confirm_bind),
					new MyCustomAlertListener(),
					CustomAlertDialog.DialogStyle.YESNO);
			dialog.setPositiveButtonTitle(getString(R.string.cancel));
			dialog.setNegativeButtonTitle(getString(R.string.ok));
			dialog.show();
		}
	}


	@Override
	protected void requestProjects(User user, int pageNo, int pageSize,
								   SearchProjectParameter searchProjectParamer) {
		// A group id from the intent replaces the user's own only when one is present and the
		// user's group code starts with "1-2". Level, id and code are copied unchanged.
		String groupId = getIntent().getStringExtra("intent_field_group_id");
		User newUser = new User();
		newUser.setGroupLevel(user.getGroupLevel());
		newUser.setId(user.getId());
		newUser.setGroupCode(user.getGroupCode());
		if (groupId!=null
				&&user.getGroupCode().startsWith("1-2"
		)) {
			newUser.setGroupId(getIntent().getStringExtra("intent_field_group_id"));
		} else {
			newUser.setGroupId(user.getGroupId());
		}

		String ecode = getIntent().getStringExtra("INTENT_KEY_ECODE");
		// Start and end times are cleared so that the list is not filtered by date.
		searchProjectParamer.setStime(null);
		searchProjectParamer.setEtime(null);
		// With an ecode extra, the paged query runs with newUser. Otherwise the original user is
		// queried in one page of up to 1000 with the inherited searchParameter, and isIsmr chooses
		// which query runs.
		if(ecode != null){
			ProjectService.getInstance().getProList(newUser, pageNo, pageSize, searchProjectParamer, ecode, false);
		}
		else if (searchProjectParamer.isIsmr()) {
			ProjectService.getInstance().getQueryProList1(user, 1, 1000, searchParameter, user.getEcode(), false);
		} else {
			ProjectService.getInstance().getQueryProListMR(user, 1, 1000, searchParameter, user.getEcode(), false);
		}

	}

	@Override
	public void onEventMainThread(ResponseEvent event) {
		switch (event.getId()) {
			case ResponseEventStatus.LIVE_CAMERA_BIND_CAMERA:
				if(event.isOK()){
					LoadingDialogUtil.dismiss();
					ToastUtil.showShort(this, R.string.live_camera_bind_success);
					finish();
				}else{
					LoadingDialogUtil.dismiss();
					ToastUtil.showLong(this, event.getMessage());
				}
				break;
			default:
				super.onEventMainThread(event);
				break;
		}

	}

	private class MyCustomAlertListener implements CustomAlertDialog.OnCustomDialogListener {
		@Override
		public void back(boolean cancel) {
			// The project bound is the application's current project, not the Project passed to
			// onProjectClicked.
			if (!cancel) {
				Project project = HostApplication.getApplication().getCurrentProject();

				LoadingDialogUtil.show(CameraProjectsActivity.this, R.string.live_camera_binding_camera);
				LiveCameraService.getInstance().bindCamera(project, camera);
			}
		}
	};
}

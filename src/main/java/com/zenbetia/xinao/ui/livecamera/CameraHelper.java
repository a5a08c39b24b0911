/*
 * Routes the camera bind, unbind and live-view actions to the right screen by the current user's
 * group level. Users at level "1" or "2" first go to an organisation selection screen, and
 * onGroupSelectResult then finishes the action from the selected group. Other users go straight to
 * the target screen with their own codes. The chosen OperateType is kept in the singleton between
 * the two calls, so bindByGroupLevel must run before onGroupSelectResult.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.ui.livecamera.model.ResultModel;

public class CameraHelper {

	private static CameraHelper instance;

	public static final String INTENT_FIELD_GROUP_CODE = "intent_field_group_code";
	public static final String INTENT_FIELD_GROUP_ID = "intent_field_group_id";

	/**
	 * Set by bindByGroupLevel and read by onGroupSelectResult; it stays null until the first
	 * bindByGroupLevel call.
	 */
	private OperateType operateType;

	public static enum OperateType {
		Bind, Unbind, Live;
	}

	private CameraHelper() {
	}

	public static synchronized CameraHelper getInstance() {
		if (instance == null) {
			instance = new CameraHelper();
		}
		return instance;
	}

	public void bindByGroupLevel(OperateType operateType) {

		this.operateType = operateType;

		HostApplication app = (HostApplication) HostApplication.getApplication();
		User currentUser = app.getCurrentUser();
		String groupLevel = currentUser.getGroupLevel();

		switch (groupLevel) {
		case "1":
		case "2":
			gotoGroupSelectActivity(currentUser.getGroupCode());
			break;
		default:
			switch (operateType) {
			case Bind:
				gotoBindOrUnbind("", currentUser.getGroupCode(), "", true);
				break;
			case Unbind:
				// Unbind passes the user's ecode, not the group code, as the group code extra.
				gotoBindOrUnbind("", currentUser.getEcode(), "", false);
				break;
			case Live:
				gotoLive(currentUser.getLastGroupCode(), currentUser.getCompany());
				break;
			default:
				break;
			}

			break;
		}
	}

	public void onGroupSelectResult(ResultModel result) {
		switch (operateType) {
		case Bind:
			gotoBindOrUnbind(result.getId(), result.getCode(), result.geteCode(), true);
			break;
		case Unbind:
			// For unbind, the selected eCode is sent both as the group code and as the ecode
			// extra.
			gotoBindOrUnbind(result.getId(), result.geteCode(), result.geteCode(), false);
			break;
		case Live:
			gotoLive(result.getCode(), result.getName());
			break;
		default:
			break;
		}
	}

	private void gotoBindOrUnbind(String id, String code, String eCode, boolean isBind) {
		Context context = HostApplication.getApplication().getApplicationContext();
		Intent bindIntent = new Intent(context, isBind ? CameraListActivity.class : DisassociateActivity.class);
		bindIntent.putExtra(INTENT_FIELD_GROUP_CODE, code);// 组织机构编号
		// An empty id or eCode leaves that extra out, so the target screen reads null for it.
		if (!eCode.equals("")) {
			bindIntent.putExtra("INTENT_KEY_ECODE", eCode);//organization number
		}
		if (!id.equals("")) {
			bindIntent.putExtra(INTENT_FIELD_GROUP_ID, id);//organization id
		}

		// The intent is built with the application context but started from the app manager's
		// current activity.
		HostApplication.getApplication().getAppManager().currentActivity().startActivity(bindIntent);
	}

	private void gotoGroupSelectActivity(String groupCode) {
		Class className = null;
		// Group codes that start with "1-1" open one selection screen, and codes that start with
		// "1-2" open the other.
		if (groupCode.startsWith("1-1"))
			className = CameraLiveOrganisationSelectionActivity.class;
		else if (groupCode.startsWith("1-2"))
			className = GroupSelectActivity.class;

		Context context = HostApplication.getApplication().getApplicationContext();
		Intent intent = new Intent(context, className);
		HostApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
	}

	private void gotoLive(String code, String name) {
		Intent intent = new Intent(HostApplication.getApplication().getApplicationContext(), ViewCameraActivity.class);
		intent.putExtra("INTENT_KEY_COMPANY_CODE", code);
		intent.putExtra("INTENT_KEY_COMPANY_NAME", name);
		HostApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
	}
}

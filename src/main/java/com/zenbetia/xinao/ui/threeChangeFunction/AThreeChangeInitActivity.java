/*
 * Starts a new event, or starts one again, from a form with attachments, and builds the list of
 * users who can be involved in it. A submit click passes a 1-second click guard. It then checks
 * that every form field and the description are filled in, with at most 800 characters, starts
 * photo compression and writes an operation log. Once compression finishes, the prepared
 * currentEvent is sent through WorkingSpotService, reusing oldEventId when isSponsoredAgain is
 * set. Role-user responses arrive through onEventMainThread. They are narrowed to the users in the
 * per-project response (userByPro), merged by id and stored in attendees before initListField
 * rebuilds the list field.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.os.Bundle;
import android.view.View;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.TypeSelection;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.network.response.adapter.UserByRoleAdapter;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.RoleGroup;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.UserInfo;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AThreeChangeInitActivity extends AThreeChangeInitFeedbackActivity {

	public static final String INTENT_KEY_USER_EVENT_PERMISSION = "INTENT_KEY_USER_EVENT_PERMISSION";

	/**
	 * Minimum gap in milliseconds between two accepted submit clicks; it is shorter than the one
	 * on the feedback screen.
	 */
	private static final long CLICK_THRESHOLD = 1000;
	private long lastTime = 0;

	/**
	 * Read only when isSponsoredAgain is true, to give the uploaded event the id of the earlier
	 * one.
	 */
	protected String oldEventId;
	protected boolean isSponsoredAgain;
	/**
	 * Set from the per-project role response; while it is non-null, every later role response
	 * keeps only users whose id also appears in its first role.
	 */
	private GetRoleUsersResponse userByPro;
	private List<UserInfo> finalUserList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setBtnSubmitListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		BitmapUtils.selectedPhotoPaths.clear();
		BitmapUtils.selectedPhotos.clear();
		super.onDestroy();
	}


	/******************************************************************
	 * 压缩照片结束，压缩完成的结果传递给该方法
	 ******************************************************************/
	@Override
	protected void handleCompressPhotosResultEvent(ResponseEvent event) {
		initThreeChangeEvent(event);
	}


	/******************************************************************
	 * 准备现场信息事件对象
	 ******************************************************************/
	protected ThreeChangeEvent prepareSpotEvent() {
		currentEvent.setType(getType());
		currentEvent.setRequiredTime(getRequiredTime());
		// The description is stored as the event's reason, unlike the feedback screen, which
		// stores it as comments.
		currentEvent.setReason(getDescription());
		currentEvent.setInvolvedUsers(getInvolvedUsers());
		return currentEvent;
	}

	/******************************************************************
	 * 检查是否有字段为空
	 ******************************************************************/
	private boolean isFieldEmpty() {
		// Returns true as soon as any form field is blank; with no form fields, only the
		// description decides.
		for (SimpleFormField field : formFields) {
			if (StringUtil.isBlank(field.getValue()))
				return true;
		}

		return StringUtil.isBlank(getDescription());
	}

	/******************************************************************
	 * 监听提交按钮的点击事件
	 ******************************************************************/
	private void setBtnSubmitListener() {
		btnSubmit.setOnClickListener(new MyBtnSubmitOnClickListener());
	}

	private class MyBtnSubmitOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (doubleClick()) {
				return;
			}
			handleInitThreeChangeEvent();
		}
	}

	/******************************************************************
	 * 初始化三改事件请求消息
	 ******************************************************************/
	private void handleInitThreeChangeEvent() {
		boolean isFieldEmpty = isFieldEmpty();
		if (isFieldEmpty) {
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.all_fields_required), this));
			return;
		}

		// Descriptions over 800 characters are rejected.
		if (getDescription().length() > 800) {
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.over_input_length), this));
			return;
		}

		// The dialog is shown before the attachment check, so the path with no attachments has to
		// dismiss it again.
		LoadingDialogUtil.show(this, "正在提交..");
		List<String> filePaths = getNewSpotInfo().getFilePaths();
//        判断当前的三改信息是否照相，录像，两者没有选择就提交以提示
//        再判断三改是否是视频，整改闭合就是无视频而有视频路径（暂时没有分类整改和录像整改）,需要将视频路径放入filepaths中
		if (!isSupportLivePublish() && !StringUtil.isBlank(getTempVideoPath())) {
			// The temporary video path is appended, and then the first entry whose path contains
			// "VID" is removed; the break right after the removal keeps the for-each loop from
			// running over the changed list.
			filePaths.add(getTempVideoPath());

			for (String filePath : filePaths) {
				if (filePath.contains("VID")) {
					filePaths.remove(filePath);
					break;
				}
			}

			//防止整改闭合发送一个事件后视频一直存在，即置为null
			tempVideoPath = null;
		}

		// Unlike the feedback screen, there is no second list to fall back on, so at least one
		// file path is required.
		if (ListUtil.isEmpty(filePaths)) {
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.photo_required), this));
			LoadingDialogUtil.dismiss();
			return;
		}

		LoadingDialogUtil.show(this, R.string.compressing_photos);
		ProjectService.getInstance().compressPhotos(this, filePaths, true);

		// The log records the number of attachments after the video swap, and it is written as
		// soon as compression has been requested, whether or not the upload later succeeds.
		addOperLog(filePaths);
	}

	/************************************************************************
	 * 记录操作日志
	 * 
	 * @param filePaths
	 *            附件路径，其个数记入日志
	 ************************************************************************/
	private void addOperLog(List<String> filePaths) {

		String type = "";
		int eventType = this.getEventType();
		// For any event type other than 1, 2 or 3, type stays empty and the log shows an empty
		// type name.
		switch (eventType) {
		case 1:
			type = getString(R.string.menu_name_design_alteration);
			break;
		case 2:
			type = getString(R.string.menu_name_spot_visa);
			break;
		case 3:
			type = getString(R.string.menu_name_quality_change);
			break;
		}

		User user = HostApplication.getApplication().getCurrentUser();
		String memo = getString(R.string.operation_log_three_change_function_init_event);
		// The memo is a format string filled with the type name and the file count; for example,
		// type 3 with four files puts the quality-change menu name and "4" into it.
		LogService.getInstance().addOperLog(user, type, String.format(memo, type, String.valueOf(filePaths.size())));
	}

	/******************************************************************
	 * 新消息中发送三改请求事件
	 ******************************************************************/

	private void initThreeChangeEvent(ResponseEvent event) {
		currentEvent = prepareSpotEvent();

		String zipFilePath = (String) event.getData();

		User user = HostApplication.getApplication().getCurrentUser();

		LoadingDialogUtil.show(this, getInitMessage());
		// When the event is started again, the earlier event id replaces the id before upload so
		// the server can match the two.
		if (isSponsoredAgain) {
			currentEvent.setId(oldEventId);
		}

		WorkingSpotService.getInstance().uploadThreeChangeInitRequest(isSponsoredAgain, getInitEventUrl(), currentEvent, user, zipFilePath);
	}


	protected abstract int getInitMessage();

	private void handleGetUsersByRolesDoneEvent(ResponseEvent event) {

		// userByPro and response are the same object here, so the loop below matches the first
		// role's users against themselves; each user with a non-null data set is kept once for
		// each entry that shares its id.
		userByPro = (GetRoleUsersResponse) event.getData();

		GetRoleUsersResponse response = (GetRoleUsersResponse) event.getData();
		List<RoleGroup> roles = response.getRoles();

		finalUserList = new ArrayList<>();
		if (userByPro != null) {
			// Only the first role group is used, so the response must contain at least one role.
			for (UserInfo u1 : roles.get(0).getUsers()) {

				for (UserInfo u2 : userByPro.getRoles().get(0).getUsers()) {
					if (u1.getId().equals(u2.getId())) {
						finalUserList.add(u1);
					}
				}
			}
		} else {
			finalUserList.addAll(roles.get(0).getUsers());
		}

		configAttendees(event);

		initListField();
	}

	private void getAllAttendess() {
		LoadingDialogUtil.show(this, R.string.getting_attendees);
		User user = HostApplication.getApplication().getCurrentUser();

		String roles = ServiceKeys.OperationRoles.getRoles(getRolesKey());

		WorkingSpotService.getInstance().getUsersByRoles(roles, user.getEcode());
	}

	private void handleGetUsersByRolesDoneAllEvent(ResponseEvent event) {
		// In this full-list case, users are filtered against an earlier per-project response if
		// one has arrived; otherwise every user of the first role is kept.
		LoadingDialogUtil.dismiss();

		GetRoleUsersResponse response = (GetRoleUsersResponse) event.getData();
		List<RoleGroup> roles = response.getRoles();

		finalUserList = new ArrayList<>();
		if (userByPro != null) {
			for (UserInfo u1 : roles.get(0).getUsers()) {

				for (UserInfo u2 : userByPro.getRoles().get(0).getUsers()) {
					if (u1.getId().equals(u2.getId())) {
						finalUserList.add(u1);
					}
				}
			}
		} else {
			for (UserInfo u1 : roles.get(0).getUsers()) {
				finalUserList.add(u1);
			}
		}


		configAttendees(event);

		initListField();
	}

	private String getRolesKey() {
		return "zlzg_finish";
	}

	private void configAttendees(ResponseEvent event) {
		GetRoleUsersResponse response = (GetRoleUsersResponse) event.getData();
		// 去除 角色下 多余的人
		response.getRoles().get(0).setUsers(finalUserList);

		attendees = new ArrayList<User>();
		List<User> attendeesTemp = new ArrayList<>();
		Map<String, List<User>> map = UserByRoleAdapter.getInstance().adapt(response);
		Set<String> keys = map.keySet();
		// The adapter's map groups users by key, and all groups are flattened into one list, so a
		// user in several groups appears several times.
		for (String key : keys) {

			List<User> users = map.get(key);

			for (User user : users) {
				attendeesTemp.add(user);
			}

		}
		// 判断当前的的attendesTemp 中是否存在 id 相同
		for (int i = 0; i < attendeesTemp.size(); i++) {
			User user = attendeesTemp.get(i);

			String id = user.getId();

			for (int j = i + 1; j < attendeesTemp.size(); j++) {

				User userTemp = attendeesTemp.get(j);
				String idTemp = attendeesTemp.get(j).getId();
				if (id.equalsIgnoreCase(idTemp)) {
					user.setDescription(user.getDescription() + "," + userTemp.getDescription());
					attendeesTemp.remove(j);
					j--;
				}
			}
			attendees.add(user);

		}
	}

	/******************************************************************
	 * 根据当前的事件类型name从数据库中拿出后拼成字符串
	 ******************************************************************/
	protected String getConcatenatedTypes() {

		// Joins the type names with commas and adds no trailing comma; an empty type list gives an
		// empty string.
		List<TypeSelection> types = ServiceKeys.EventTypes.getTypes(this, getEventTypeTableName());

		StringBuilder sbType = new StringBuilder();

		for (int i = 0; i < types.size(); i++) {
			String typeName = types.get(i).getName();

			if (i != types.size() - 1) {
				sbType.append(typeName);
				sbType.append(",");
			} else {
				sbType.append(typeName);
			}
		}

		return sbType.toString();
	}

	protected abstract String getEventTypeColumnName();

	protected abstract String getEventTypeTableName();

	protected abstract String getInitEventUrl();

	protected abstract int getRequestEventTypeMessage();

	public boolean doubleClick() {
		// The same click guard as on the feedback screen, but with a 1,000 ms window; ignored
		// clicks do not reset the timer.
		if (System.currentTimeMillis() - lastTime < CLICK_THRESHOLD) {
			return true;
		}
		lastTime = System.currentTimeMillis();
		return false;
	}

	@Override
	public void onEventMainThread(ResponseEvent event) {
		// Any failed response dismisses the dialog and shows its message without reaching the
		// handlers below.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			return;
		}

		int id = event.getId();
		switch (id) {
		// The per-project result is stored as userByPro as well as building the attendees, while
		// the full result is filtered against whatever userByPro currently holds.
		case ResponseEventStatus.GetUsersByRolesDoneByPro:
			handleGetUsersByRolesDoneEvent(event);
			break;
		case ResponseEventStatus.GetUsersByRolesDone:
			handleGetUsersByRolesDoneAllEvent(event);
			break;
		default:
			super.onEventMainThread(event);
		}
	}
}

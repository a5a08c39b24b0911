/*
 * Builds and sends the request that raises a rectification event. On submit it checks the
 * completion time against the current time. It then requires every form field except 项目类型, a
 * description of at most 800 characters, and at least one photo or video path. If all checks pass,
 * it posts a multipart form through createZLZGPhoto. Role-user responses from the event bus are
 * filtered into finalUserList, merged by id into attendees, and then the form list is rebuilt. On
 * destroy it clears the shared photo selections and posts the file list and the returned id on the
 * bus.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.TypeSelection;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.adapter.UserByRoleAdapter;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.RoleGroup;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.UserInfo;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.procedureManagement.request.ProcedureFile;
import com.zenbetia.xinao.ui.procedureManagement.response.ChangeInitBean;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 整改操作的发起整改反馈的抽象基类
 */
public abstract class AThreeChangeInitActivity2 extends AThreeChangeInitFeedbackActivity2 {

	/**
	 * Same key string as the constant in AThreeChangeInitFeedbackActivity, so either constant
	 * reads the same intent extra.
	 */
	public static final String INTENT_KEY_USER_EVENT_PERMISSION = "INTENT_KEY_USER_EVENT_PERMISSION";
	/**
	 * First role group's users after filtering; configAttendees writes this list back into the
	 * response before adapting it.
	 */
	private List<UserInfo> finalUserList;
	/**
	 * Set from the by-project user event. When it is non-null, handleGetUsersByRolesDoneAllEvent
	 * keeps only users whose id is also in its first role group.
	 */
	private GetRoleUsersResponse userByPro;
	/**
	 * Built in uploadRequest from the uploaded files and posted in onDestroy, so it is still null
	 * if the screen closes before any submit.
	 */
	private List<ProcedureFile> moduleFile;
	private List<ProcedureFile> moduleFile1;
	/**
	 * Server id kept only in feedback mode (isWtfk) and sent with the destroy-time event.
	 */
	private String wtzggid;
	/**
	 * When true, initThreeChangeEvent puts oldEventId on the event, and uploadRequest sends it as
	 * delXCQZid.
	 */
	protected boolean isSponsoredAgain;
	private boolean isWtfk;
	/**
	 * Holds the full date-time in handleInitThreeChangeEvent and only the date in uploadRequest.
	 */
	private String timeStamp;
	protected String oldEventId;
	/**
	 * Minimum gap in milliseconds between two accepted submit clicks.
	 */
	private static final long CLICK_THRESHOLD = 1000;
	private long lastTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusUtil.register(this);
		// Feedback mode defaults to false. A successful submit then posts the upload-done events
		// instead of keeping the id for onDestroy.
		isWtfk = getIntent().getBooleanExtra("isWtfk", false);
		// Runs after super.onCreate, so the inherited btnSubmit is expected to be bound by then.
		setBtnSubmitListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Clears the static selections in BitmapUtils so the next photo screen starts empty.
		BitmapUtils.selectedPhotoPaths.clear();
		BitmapUtils.selectedPhotos.clear();
		// Posted on every destroy, so without a successful submit listeners get null file data or
		// a null id.
		ResponseEvent e2 = new ResponseEvent(ResponseEventStatus.CallBackWtzgPhotosDone, ResponseEventStatus.OK, null);
		e2.setData(moduleFile);
		e2.setArg1(wtzggid);
		EventBusUtil.post(e2);
		super.onDestroy();
	}

	/**
	 * Compressed-photo results are deliberately ignored here.
	 */
	@Override
	protected void handleCompressPhotosResultEvent(ResponseEvent e) {

	}

	/**
	 * 准备现场事件数据
	 * 
	 * @return
	 */
	protected ThreeChangeEvent prepareSpotEvent() {
		// Copies the form state into the inherited event. Type and required time are read from
		// fields by attribute, and the reason comes from the description box.
		currentEvent.setType(getType());
		currentEvent.setRequiredTime(getRequiredTime());
		currentEvent.setReason(getDescription());
		currentEvent.setInvolvedUsers(getInvolvedUsers());
		return currentEvent;
	}

	/**
	 * 判断表单字段（项目类型除外）和描述是否为空
	 * 
	 * @return
	 */
	private boolean isFieldEmpty() {
		for (SimpleFormField field : formFields) {
			// The field named 项目类型 may stay blank; a blank value in any other field marks the form
			// incomplete.
			if (!field.getName().equals("项目类型")) {
				if (StringUtil.isBlank(field.getValue())) {
					return true;
				}
			}
		}

		// Once every checked field has a value, the result depends only on whether the description
		// is blank.
		return StringUtil.isBlank(getDescription());
	}

	protected abstract String getInitEventUrl();

	protected abstract int getInitMessage();

	/**
	 * 设置提交按钮的监听函数
	 */
	private void setBtnSubmitListener() {
		btnSubmit.setOnClickListener(new MyBtnSubmitOnClickListener());
	}

	/**
	 * 处理现场事件发起的逻辑
	 */
	private void handleInitThreeChangeEvent() {
		// 判断整改完成时间和发起时间的先后
		timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// Reads the fifth form field (index 3) as the completion time and compares it as a string.
		// This orders times correctly only when that value uses the same zero-padded yyyy-MM-dd
		// HH:mm:ss layout, and a negative result means it is earlier than now.
		int i = formFields.get(3).getValue().compareTo(timeStamp);
		if (i < 0) {
			ToastUtil.show(this, "整改完成时间需大于发起时间", Toast.LENGTH_SHORT);
			return;
		} else {

			// Checks run in order (time, blanks, length), and the first failure shows its toast
			// and stops.
			if (isFieldEmpty()) {
				EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.all_fields_required), this));
				return;
			}
			if (getDescription().length() > 800) {
				EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.over_input_length), this));
				return;
			}

			// The dialog is up from here, so any later early return must dismiss it, as the
			// empty-photo branch does.
			LoadingDialogUtil.show(this, "正在提交..");

			// 开始上传
			List<String> listPhotoPath = getNewSpotInfo(fragmentTag).getFilePaths();

			// 对不能拍摄小视频的手机进行处理,将视频文件添加都filePaths中
			if (!isSupportLivePublish() && !StringUtil.isBlank(getTempVideoPath())) {
				// On devices without live capture, the recorded temp video is appended and then
				// the first path containing "VID" is removed. The break ends iteration right after
				// the list is changed.
				listPhotoPath.add(getTempVideoPath());
				for (String photoPath : listPhotoPath) {
					if (photoPath.contains("VID")) {
						listPhotoPath.remove(photoPath);
						break;
					}
				}
				// Cleared so a second submit does not append the same video again.
				tempVideoPath = null;
			}

			if (ListUtil.isEmpty(listPhotoPath)) {
				EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.photo_required), this));
				LoadingDialogUtil.dismiss();
				return;
			} else {
				// The request is sent first and the log entry written right after, without waiting
				// for the reply. The logged count is the number of local paths.
				initThreeChangeEvent();
				addOperLog(listPhotoPath);
			}

		}
	}

	private void addOperLog(List<String> listPhotoPath) {
		String memo;
		String eventTypeName = "";
		// Types 1, 2 and 3 map to menu names; any other value leaves the name empty.
		int eventType = getEventType();
		switch (eventType) {
		case 1:
			eventTypeName = getString(R.string.menu_name_design_alteration);
			break;
		case 2:
			eventTypeName = getString(R.string.menu_name_spot_visa);
			break;
		case 3:
			eventTypeName = getString(R.string.menu_name_quality_change);
			break;
		}
		User user = HostApplication.getApplication().getCurrentUser();
		memo = getString(R.string.operation_log_three_change_function_init_event);
		// The memo gets the type name and path count. For example, type 3 with two paths fills in
		// the quality-change name and "2".
		LogService.getInstance().addOperLog(user, eventTypeName,
				String.format(memo, eventTypeName, String.valueOf(listPhotoPath.size())));
	}

	private void initThreeChangeEvent() {
		currentEvent = prepareSpotEvent();
		User currentUser = HostApplication.getApplication().getCurrentUser();

		LoadingDialogUtil.show(this, getInitMessage());

		if (isSponsoredAgain) {// 重新发起整改
			// A resubmission reuses the earlier event id, which uploadRequest then sends as
			// delXCQZid.
			currentEvent.setId(oldEventId);
		}
		uploadRequest(isSponsoredAgain, currentEvent);

	}

	// 发起整改的接口
	private void uploadRequest(boolean isSponsoredAgain, ThreeChangeEvent currentEvent) {
		// 判断发起时间和计划完成时间先后
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		timeStamp = formatter.format(new Date());
		int i = timeStamp.compareTo(currentEvent.getRequiredTime());
		User currentUser = HostApplication.getApplication().getCurrentUser();
		Project project = HostApplication.getApplication().getCurrentProject();
		// Expects a file list stored under fragmentTag, since the loop below iterates it directly.
		List<NewSysFile> files = fileMap.get(fragmentTag);
		moduleFile = new ArrayList<>();
		for (NewSysFile file : files) {
			ProcedureFile moduleFile1 = new ProcedureFile();
			// Every file is labeled "0" and sent as one JSON array in the moduleFile part.
			moduleFile1.setLabel("0");
			moduleFile1.setUrl(file.getUrl());
			moduleFile1.setFilename(file.getFilename());
			moduleFile.add(moduleFile1);
		}

		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);

		builder.addFormDataPart("proid", project.getId());
		builder.addFormDataPart("type", currentEvent.getType());
		builder.addFormDataPart("creater", currentUser.getRealName());
		builder.addFormDataPart("createrid", currentUser.getId());
		builder.addFormDataPart("reason", currentEvent.getReason());
		builder.addFormDataPart("plantime", currentEvent.getRequiredTime());

		if (isSponsoredAgain) {
			builder.addFormDataPart("delXCQZid", currentEvent.getId());

		}

		// Only the first chosen user is sent as accepter; with none chosen, both accepter parts
		// are left out.
		if (!ListUtil.isEmpty(currentEvent.getInvolvedUsers())) {
			builder.addFormDataPart("accepter", currentEvent.getInvolvedUsers().get(0).getRealName());
			builder.addFormDataPart("accepterid", currentEvent.getInvolvedUsers().get(0).getId());
		}
		builder.addFormDataPart("moduleFile", new Gson().toJson(moduleFile));

		MultipartBody body = builder.build();
		LoadingDialogUtil.show(this, "正在提交");
		Observable<ChangeInitBean> observable = RetrofitUtil.getInstance()
				.getService(ApiService.class, Constants.BASEURL).createZLZGPhoto(body);

		ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ChangeInitBean>() {
			@Override
			public void onHandleError(String msg) {
				LoadingDialogUtil.dismiss();
				ToastUtil.showLong(AThreeChangeInitActivity2.this, "提交失败" + msg);
			}

			@Override
			public void onNext(ChangeInitBean response) {
				// Only a successful response closes the screen.
				if (response.isSuccess()) {
					Toast.makeText(AThreeChangeInitActivity2.this, "提交成功", Toast.LENGTH_SHORT).show();
					// In feedback mode the id is kept for onDestroy. Otherwise it goes out at once
					// in UploadSinglePhotosDone, followed by UploadAllPhotosDone.
					if (isWtfk) {
						wtzggid = response.getWtzggid();
					} else {
						ResponseEvent e = new ResponseEvent(ResponseEventStatus.UploadSinglePhotosDone, ResponseEventStatus.OK, null);
						e.setArg1(response.getWtzggid());
						EventBusUtil.post(e);
						EventBusUtil.post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.OK, null));
					}
					LoadingDialogUtil.dismiss();
					// finish leads to onDestroy, which then posts moduleFile and wtzggid.
					finish();
				} else {
					LoadingDialogUtil.dismiss();
					ToastUtil.showLong(AThreeChangeInitActivity2.this, "提交失败");
				}

			}

		});

	}

	/**
	 * 处理获取规定角色人员的完成事件
	 * 
	 * @param e
	 */
	private void handleGetUsersByRolesDoneEvent(ResponseEvent e) {
		// userByPro and response are the same event data here. The nested loop therefore matches
		// the first role group against itself and adds a user once for each entry sharing its id.
		userByPro = (GetRoleUsersResponse) e.getData();
		GetRoleUsersResponse response = (GetRoleUsersResponse) e.getData();
		List<RoleGroup> roleGroups = response.getRoles();
		finalUserList = new ArrayList<>();
		if (userByPro != null) {
			// Requires at least one role group in the response.
			for (UserInfo userInfo : roleGroups.get(0).getUsers()) {
				for (UserInfo userInfo1 : userByPro.getRoles().get(0).getUsers()) {
					if (userInfo.getId().equals(userInfo1.getId())) {
						finalUserList.add(userInfo);
					}
				}
			}
		} else {
			finalUserList.addAll(roleGroups.get(0).getUsers());
		}

		// configAttendees must run first, because it builds attendees that initListField then
		// hands to the form adapter.
		configAttendees(e);
		initListField();
	}

	/**
	 * 获取相关人员
	 */
	private void getAllAttendess() {
		LoadingDialogUtil.show(this, R.string.getting_attendees);
		User currentUser = HostApplication.getApplication().getCurrentUser();
		// Maps the "zlzg_finish" key through ServiceKeys. The users arrive later as a bus event
		// handled in onEventMainThread.
		String rolesKey = ServiceKeys.OperationRoles.getRoles(getRolesKey());
		String enterpriseId = currentUser.getEcode();
		// 请求通知成员列表的数据源
		WorkingSpotService.getInstance().getUsersByRoles(rolesKey, enterpriseId);

	}

	/**
	 * 处理获取所有人员的完成事件
	 * 
	 * @param e
	 */
	private void handleGetUsersByRolesDoneAllEvent(ResponseEvent e) {
		// Closes the dialog opened by getAllAttendess before processing the result.
		LoadingDialogUtil.dismiss();
		GetRoleUsersResponse response = (GetRoleUsersResponse) e.getData();
		List<RoleGroup> roleGroups = response.getRoles();
		finalUserList = new ArrayList<>();
		// With a stored by-project response, only users also in its first role group are kept;
		// without one, every user of the first group is kept.
		if (userByPro != null) {
			for (UserInfo userInfo : roleGroups.get(0).getUsers()) {
				for (UserInfo userInfo1 : userByPro.getRoles().get(0).getUsers()) {
					if (userInfo.getId().equals(userInfo1.getId())) {
						finalUserList.add(userInfo);
					}
				}
			}
		} else {
			for (UserInfo userInfo : roleGroups.get(0).getUsers()) {

				finalUserList.add(userInfo);
			}
		}

		configAttendees(e);
		initListField();
	}

	/**
	 * 获取角色KEY值，具体值需要参考后台设置的
	 */
	private String getRolesKey() {
		return "zlzg_finish";
	}

	/**
	 * 设置通知成员组件
	 * 
	 * @param e
	 */
	private void configAttendees(ResponseEvent e) {
		// 获取需要通知相关人员的列表，后台角色对应的人员
		GetRoleUsersResponse response = (GetRoleUsersResponse) e.getData();
		// Writes the filtered list back into the first role group, so the adapter sees only those
		// users.
		response.getRoles().get(0).setUsers(finalUserList);
		attendees = new ArrayList<>();

		List<User> temp = new ArrayList<>();

		// 将相关人员转换为组件需要的数据格式，并封装到最终展示的数据中
		Map<String, List<User>> map = UserByRoleAdapter.getInstance().adapt(response);
		Set<String> keySet = map.keySet();
		for (String key : keySet) {
			List<User> userList = map.get(key);
			for (User user : userList) {
				temp.add(user);
			}
		}

		// 将temp中相同的人员进行去重
		for (int i = 0; i < temp.size(); ++i) {
			User user1 = temp.get(i);
			String id1 = user1.getId();
			for (int j = i + 1; j < temp.size(); ++j) {
				User user2 = temp.get(j);
				String id2 = temp.get(j).getId();
				if (id1.equalsIgnoreCase(id2)) {
					user1.setDescription(user1.getDescription() + "," + user2.getDescription());
					temp.remove(j);
					j--;
				}
			}
			attendees.add(user1);
		}

	}

	/**
	 * 获取拼接之后的事件类型描述
	 * 
	 * @return
	 */
	protected String getConcatenatedTypes() {
		List<TypeSelection> types = ServiceKeys.EventTypes.getTypes(this, getEventTypeTableName());
		StringBuilder sbType = new StringBuilder();
		// Joins names with commas and no trailing comma: names A, B, C give "A,B,C", and an empty
		// list gives "".
		for (int i = 0; i < types.size(); ++i) {
			String type = types.get(i).getName();
			if (i != types.size() - 1) {
				sbType.append(type).append(",");
			} else {
				sbType.append(type);
			}
		}
		return sbType.toString();
	}

	/**
	 * 提交按钮监听事件
	 *
	 */
	private class MyBtnSubmitOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (doubleClick()) {
				return;
			}
			handleInitThreeChangeEvent();
		}
	}

	public boolean doubleClick() {
		// Rejects a click within 1000 ms of the last accepted one, and only accepted clicks update
		// lastTime. Taps at t, t+600 and t+1100 accept the first and third.
		if (System.currentTimeMillis() - lastTime < CLICK_THRESHOLD) {
			return true;
		}
		lastTime = System.currentTimeMillis();
		return false;
	}

	protected abstract String getEventTypeTableName();

	protected abstract String getEventTypeColumnName();

	protected abstract int getRequestEventTypeMessage();

	@Override
	public void onEventMainThread(ResponseEvent e) {
		// Any failed response dismisses the dialog and shows its message, so the handlers below
		// only receive OK events.
		if (!e.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, e.getMessage());
			return;
		}

		switch (e.getId()) {
		case ResponseEventStatus.GetUsersByRolesDoneByPro:// 获取角色用户列表完成事件
			handleGetUsersByRolesDoneEvent(e);
			break;
		case ResponseEventStatus.GetUsersByRolesDone:// 获取所有人员完成事件
			handleGetUsersByRolesDoneAllEvent(e);
			break;
		// Events this class does not handle go to the superclass.
		default:
			super.onEventMainThread(e);
			break;
		}
	}

}

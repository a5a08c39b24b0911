/*
 * Shows the cameras of one organisation so the user can pick one to bind to a project. onCreate
 * registers on the event bus and requests the cameras using a group code from the intent. The
 * LIVE_CAMERA_GET_CAMERAS response becomes a list of Camera objects, ordered online first, then
 * offline, then with a null status, and is handed to the adapter. Tapping an online camera, or an
 * offline one after confirming, opens CameraProjectsActivity with the camera plus the forwarded
 * ecode and group id, and closes this screen.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.LiveCameraService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CameraListActivity extends BaseActivity {
	private MyCameraAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_project_list);
		// The shared project-list layout is reused with its search bar hidden.
		findView(R.id.search_bar).setVisibility(View.GONE);

		// Registration happens before the request is sent so its response can be delivered to
		// onEventMainThread; onDestroy unregisters.
		EventBusUtil.register(this);
		initUI();
		requestCameras();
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
		TextView tv = findView(R.id.tv_title);
		tv.setText(R.string.live_camera_action_bind);

		LoadMoreListView lv = findViewById(R.id.lv_records);
		lv.setDividerHeight(0);

		adapter = new MyCameraAdapter(this);
		lv.setAdapter(adapter);
	}

	private void requestCameras() {
		User currentUser = HostApplication.getApplication().getCurrentUser();
		LoadingDialogUtil.show(this, R.string.live_camera_getting_cameras);
		// 使用临时用户传递请求参数
		User mustSendParamUser = new User();
		mustSendParamUser.setGroupCode(this.getIntent().getStringExtra(CameraHelper.INTENT_FIELD_GROUP_CODE));
		mustSendParamUser.setId(currentUser.getId());
		mustSendParamUser.setGroupId(currentUser.getGroupId());
		mustSendParamUser.setGroupLevel(currentUser.getGroupLevel());
		LiveCameraService.getInstance().getGroupCameras(mustSendParamUser);
	}

	public void onEventMainThread(ResponseEvent event) {
		if (event.getId() == ResponseEventStatus.LIVE_CAMERA_GET_CAMERAS) {
			processGetGroupCamerasResponse(event);
		}
	}

	private void processGetGroupCamerasResponse(ResponseEvent event) {
		// The dialog is dismissed first so it also closes on a failed response, which otherwise
		// shows nothing.
		LoadingDialogUtil.dismiss();

		if (!event.isOK()) {
			return;
		}

		JSONArray array = ((JSONObject) event.getData()).optJSONArray("items");
		if (array == null || array.length() == 0) {
			ToastUtil.showShort(this, R.string.live_camera_no_camera);

			return;
		}

		List<Camera> cameras = new ArrayList<Camera>();
		// "1"-显示的球机是在线, "0"-显示的球机不在线
		List<Camera> onlineCameras = getOnlineCamera(array, "1");
		cameras.addAll(onlineCameras);
		onlineCameras = getOnlineCamera(array, "0");
		cameras.addAll(onlineCameras);
		onlineCameras = getOnlineCamera(array, "null");
		cameras.addAll(onlineCameras);
		adapter.setDataList(cameras);
	}

	/**
	 * 
	 * @param cameraArray
	 *            相机组的集合
	 * @param isOnline
	 *            要筛选的在线状态值，"1" 在线，"0" 离线
	 * @return 在线状态与isOnline相同的相机
	 */
	protected List<Camera> getOnlineCamera(JSONArray cameraArray, String isOnline) {
		// Only entries that are JSON objects are read, and missing fields become empty strings
		// through optString.
		List<Camera> tmp = new ArrayList<Camera>();
		for (int i = 0; i < cameraArray.length(); i++) {
			JSONObject jsonObj = cameraArray.optJSONObject(i);
			if (jsonObj != null) {
				String online = jsonObj.optString("online");
				if (online.equals(isOnline)) {
					Camera camera = new Camera();
					camera.setId(jsonObj.optString("id"));
					camera.setCode(jsonObj.optString("code"));
					camera.setName(jsonObj.optString("name"));
					camera.setOnline(jsonObj.optString("online"));
					camera.setCreaterId(jsonObj.optString("createrId"));
					camera.setCreaterName(jsonObj.optString("createrName"));
					camera.setCreateTime(jsonObj.optString("createTime"));
					camera.setProname(jsonObj.optString("proname"));
					camera.setCameraType(jsonObj.optString("cameraType"));
					tmp.add(camera);
				}
			}
		}
		return tmp;
	}

	protected void onCameraItemClick(final Camera camera) {
		// 在线相机
		if (camera.getOnline().equals("1")) {
			gotoBindActivity(camera);
		} else {// 离线相机
			final CustomAlertDialog dialog = new CustomAlertDialog(this,
					getString(R.string.dialog_title_prompt), "【" + camera.getName()
							+ "】不在线,是否继续进行关联操作",
					new CustomAlertDialog.OnCustomDialogListener() {
						@Override
						public void back(boolean isPositive) {
							if (isPositive) {
								gotoBindActivity(camera);
							}
						}
					}, CustomAlertDialog.DialogStyle.YESNO);
			dialog.setPositiveButtonTitle("是");
			dialog.setNegativeButtonTitle("否");
			// The dialog cannot be dismissed without a choice, and only the positive 是 button
			// continues to binding.
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	protected void gotoBindActivity(Camera camera) {
		Intent intent = new Intent(this, CameraProjectsActivity.class);
		intent.putExtra("INTENT_KEY_SELECTED_CAMERA", camera);
		// The ecode and group id extras are forwarded only when they are present and non-empty.
		String eCode=getIntent().getStringExtra("INTENT_KEY_ECODE");
		if(eCode!=null&&!eCode.equals("")){
			intent.putExtra("INTENT_KEY_ECODE",eCode);
		}
		// 传递groupId
		String groupId = getIntent().getStringExtra(CameraHelper.INTENT_FIELD_GROUP_ID);
		if (groupId != null && !groupId.equals("")) {
			intent.putExtra(CameraHelper.INTENT_FIELD_GROUP_ID, groupId);
		}
		
		startActivity(intent);
		// Finishing here removes the camera list once the project screen has been started.
		finish();
	}

	class MyCameraAdapter extends CommonAdapter<Camera> {
		public MyCameraAdapter(Context context) {
			super(context);
		}

		@Override
		protected int getConvertViewId() {
			return R.layout.lv_form_item_live_camera;
		}

		@Override
		protected void initializeView(final CommonAdapter.ViewHolder holder, final Camera entity) {
			TextView tv_content = (TextView) holder.findViewById(R.id.tv_content);
			TextView tv1 = (TextView) holder.findViewById(R.id.tv1);
			TextView tv2 = (TextView) holder.findViewById(R.id.tv2);
			TextView tv3 = (TextView) holder.findViewById(R.id.tv3);
			ImageView img = (ImageView) holder.findViewById(R.id.img);
			tv1.setText("操  作  人:    " + entity.getCreaterName());
			tv2.setText("操作时间:    " + entity.getCreateTime());
			// A blank project name and the literal 未关联项目 both show the same unlinked text.
			if (TextUtils.isEmpty(entity.getProname()) || entity.getProname().equals("未关联项目")) {
				tv3.setText("关联项目:    未关联项目");
			} else {
				tv3.setText("关联项目:    " + entity.getProname());
			}
			tv_content.setText(entity.getName());
			// 在线与离线的球机使用不同的字体颜色
			Resources resources = getResources();
			// Only an online value of "1" counts as online. "0", "null" and anything else get
			// color_333333 and the off icon.
			tv_content.setTextColor(entity.getOnline().equals("1") ? resources.getColor(
					R.color.calendar_selected_day_bg) : resources.getColor(R.color.color_333333));

			// Camera type "5" selects the jiluyi icon pair, and every other type uses the qiuji
			// pair.
			if (entity.getCameraType().equals("5")) {
				img.setImageResource(entity.getOnline().equals("1") ? R.drawable.jiluyion
						: R.drawable.jiluyioff);
			} else {
				img.setImageResource(entity.getOnline().equals("1") ? R.drawable.qiujion
						: R.drawable.qiujioff);
			}

			// A new click listener is set each time the row is filled, which ties the click to the
			// camera just shown.
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onCameraItemClick(entity);
				}
			});
		}
	}
}

/*
 * Photo history screen for an inspection record that adds deletion to APhotoHistoryActivity. The
 * CAN_DELETE extra decides whether deletion is offered, and CREATER_ID decides whether the current
 * user may delete. deletePhotos sends one request through ProjectSafeService, and the result
 * arrives as a ResponseEvent. The screen registers on the event bus in onCreate and unregisters in
 * onDestroy.
 */
package com.zenbetia.xinao2.ui.projectsafe;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.service.ProjectSafeService;
import com.zenbetia.xinao2.ui.common.APhotoHistoryActivity;

import java.util.List;

/**
 * 安全旁站详情-查看历史照片
 */
public class ProjectSafeHistoryPhotoActivity extends APhotoHistoryActivity {
	static final public String CAN_DELETE = "CAN_DELETE";
	static final public String CREATER_ID = "CREATER_ID";

	private boolean canDelete = false;

	/**
	 * Defaults to 0 when the extra is missing. It is compared as a string with the user id.
	 */
	private int createrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusUtil.register(this);
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		canDelete = intent.getBooleanExtra(CAN_DELETE, false);
		createrid = intent.getIntExtra(CREATER_ID, 0);
	}

	@Override
	protected void deletePhotos(List<SpotFile> photos) {
		if (ListUtil.isEmpty(photos)) {
			return;
		}
		// Only the first photo in the list is sent for deletion.
		SpotFile file = photos.get(0);
		String fn = file.getPath();
		// Keeps the text after the last slash, so "a/b/c.jpg" becomes "c.jpg". A path with no
		// slash stays whole, because lastIndexOf returns -1.
		fn = fn.substring(fn.lastIndexOf("/") + 1);
		ProjectSafeService.getInstance().delPicsByMobileUrl(file.getGid(), fn);
	}

	@Override
	protected boolean isSupportDelete() {
		return canDelete;
	}

	@Override
	protected boolean checkDelete() {
		// The creator id is turned into a string for the comparison, for example 17 becomes "17".
		HostApplication app = HostApplication.getApplication();
		User user = app.getCurrentUser();
		// 权限控制，只能删除自己创建的。
		if (!user.getId().equals(createrid + "")) {
			Toast.makeText(this, R.string.cannot_delete_others_photos, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	public void onEventMainThread(ResponseEvent responseEvent) {
		if (!responseEvent.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, responseEvent.getMessage());
			return;
		}
		switch (responseEvent.getId()) {
		case ResposeEventStatus.DeleteAqjdPhotoDoneEvent:
			handleDeleteAqjdPhotoDone(responseEvent);
			break;
		default:
			// Events this screen does not handle go to the base class.
			super.onEventMainThread(responseEvent);
			break;
		}
	}

	private void handleDeleteAqjdPhotoDone(ResponseEvent responseEvent) {
		// Only confirms the deletion; this class does not reload anything.
		LoadingDialogUtil.dismiss();
		Toast.makeText(this, R.string.delete_success, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Progress-collaboration menu command. It logs the click, reads a previously stored web address
 * from shared preferences, and opens ProgressCollaborationActivity with that address as "webUrl"
 * and "type" set to "1". No URL is built here, so the screen only receives what was saved earlier
 * under the key used below.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.projectservice.ProgressCollaborationActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

/**
 * 进度协同
 * 
 */
public class ProgressMenuXtd extends AMenuComand {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {
		addOperLog();
		// A new SharePrefrenceUtil is created on each click over the application context, and it
		// is read once below.
		SharePrefrenceUtil sharedPrefrenceUtil = new SharePrefrenceUtil(
				MyApplication.getApplication().getApplicationContext());
		Intent intent = new Intent(MyApplication.getApplication()
				.getApplicationContext(), ProgressCollaborationActivity.class);
		// The key is the literal 进度协同. This command depends on that entry having been written
		// elsewhere beforehand, because this file never stores it.
		String baseUrl = sharedPrefrenceUtil
				.getStringData("进度协同");
		intent.putExtra("webUrl", baseUrl);
		// The value is a String, not an int, so a receiver reading it with an int getter would not
		// see it.
		intent.putExtra("type", "1");
		MyApplication.getApplication().getAppManager().currentActivity()
				.startActivity(intent);
		return false;
	}

	private void addOperLog() {
		User user = HostApplication.getApplication().getCurrentUser();
		Context context = MyApplication.getApplication().getApplicationContext();
		// This entry logs under the generic project menu name rather than a progress-specific
		// string.
		String bigType = context.getString(R.string.menu_name_project);
		String memo = context
				.getString(R.string.operation_log_menu_clicked);
		LogService.getInstance().addOperLog(user, bigType,
				String.format(memo, bigType));
	}

}

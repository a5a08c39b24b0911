/*
 * Projects menu command that logs the click and then routes on the current user's group code.
 * Codes beginning with "1-2" open AreaSelectActivity with INTENTKEY 3. Every other code opens
 * MyProjectScreenActivity with INTENT_KEY_FROM 0. The routing matches ProManagment except for the
 * from-value.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.zenbetia.xinao2.ui.common.AreaSelectActivity;
import com.melvelin.ecity.android.applibrary.MyApplication;

/**
 * 项目
 */
public class ProjectsMenuXtd extends AMenuComand {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {
		addOperLog();
		User user = HostApplication.getApplication().getCurrentUser();
		// This is a prefix match. "1-2-9" and "1-20" both go to the area picker, while "2-1" goes
		// to the project screen.
		if (user.getGroupCode().startsWith("1-2")) {
			Intent intent = new Intent();
			intent.setClass(MyApplication.getApplication()
					.getApplicationContext(), AreaSelectActivity.class);
			// This is the same key ProManagment sends, so the area picker gets no way to tell
			// these two menus apart.
			intent.putExtra("INTENTKEY", 3);
			MyApplication.getApplication().getAppManager().currentActivity()
					.startActivity(intent);
		} else {
			Intent intent = new Intent(MyApplication.getApplication()
					.getApplicationContext(), MyProjectScreenActivity.class);
			// Zero marks the plain projects entry. Other commands send 3, 4 and 6 to the same
			// screen.
			intent.putExtra("INTENT_KEY_FROM", 0);
			MyApplication.getApplication().getAppManager().currentActivity()
					.startActivity(intent);
		}
		return false;
	}

	private void addOperLog() {
		User user = HostApplication.getApplication().getCurrentUser();
		Context context = MyApplication.getApplication().getApplicationContext();
		String bigType = context.getString(R.string.menu_name_project);
		String memo = context
				.getString(R.string.operation_log_menu_clicked);
		LogService.getInstance().addOperLog(user, bigType,
				String.format(memo, bigType));
	}

}

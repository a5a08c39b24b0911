/*
 * Project-check menu command. It logs the click and then opens the shared AreaSelectActivity,
 * sending INTENTKEY 2 so that picker knows which menu launched it. No user check is made, so every
 * user takes the same path.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.util.ResourceUtil;
import com.zenbetia.xinao2.ui.common.AreaSelectActivity;
import com.melvelin.ecity.android.applibrary.MyApplication;

/**
 * 工程检查
 */
public class ProjectCheckMenu extends AMenuComand {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {
		// The entry is recorded before the activity start, so it is written even if the start
		// fails.
		addOperLog();
		Intent intent = new Intent();
		intent.setClass(MyApplication.getApplication().getApplicationContext(),
				AreaSelectActivity.class);
		// Each area-select caller in this package uses its own key. This command sends 2,
		// ProManagment and ProjectsMenuXtd send 3, and ProjectSafeMenu sends 4.
		intent.putExtra("INTENTKEY", 2);
		MyApplication.getApplication().getAppManager().currentActivity()
				.startActivity(intent);
		return false;
	}

	private void addOperLog() {
		User user = HostApplication.getApplication().getCurrentUser();
		Context context = MyApplication.getApplication().getApplicationContext();
		// The project-check menu name is both the log category and the String.format argument for
		// the click template.
		String bigType = context.getString(R.string.menu_name_project_check);
		String memo = context
				.getString(R.string.operation_log_menu_clicked);
		LogService.getInstance().addOperLog(user, bigType,
				String.format(memo, bigType));
	}
}

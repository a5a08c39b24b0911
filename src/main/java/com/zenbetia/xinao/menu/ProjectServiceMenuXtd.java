/*
 * Project-service menu command. It logs the click under the generic project menu name, reads a
 * stored web address from shared preferences, and opens ProjectServiceActivity with that address
 * as "webUrl". Unlike ProgressMenuXtd, it sends no "type" extra.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.projectservice.ProjectServiceActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

/**
 * 工程服务
 * 
 */
public class ProjectServiceMenuXtd extends AMenuComand {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {
		addOperLog();
		// The preference helper is created fresh on each click and is used only for the single
		// read below.
		SharePrefrenceUtil sharedPrefrenceUtil = new SharePrefrenceUtil(MyApplication.getApplication()
				.getApplicationContext());
		Intent intent = new Intent(MyApplication.getApplication()
				.getApplicationContext(), ProjectServiceActivity.class);
		// The address is read under the literal key 工程检查. That entry must have been stored
		// beforehand, because nothing in this file writes it.
		String baseUrl = sharedPrefrenceUtil.getStringData("工程检查");
		intent.putExtra("webUrl", baseUrl);
		MyApplication.getApplication().getAppManager().currentActivity()
				.startActivity(intent);
		return false;
	}

	private void addOperLog() {
		User user = HostApplication.getApplication().getCurrentUser();
		Context context = MyApplication.getApplication().getApplicationContext();
		// This logs under menu_name_project, the same category used by the projects,
		// project-management and progress entries.
		String bigType = context.getString(R.string.menu_name_project);
		String memo = context
				.getString(R.string.operation_log_menu_clicked);
		LogService.getInstance().addOperLog(user, bigType,
				String.format(memo, bigType));
	}
}

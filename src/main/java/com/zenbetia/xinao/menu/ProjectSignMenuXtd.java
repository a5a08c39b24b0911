/*
 * Project-visa menu command that logs the click under the project-sign menu name and then opens
 * ProjectSignSummaryActivity with no extras. The activity is started from the app manager's
 * current activity, and false is returned.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.projectSign.ProjectSignSummaryActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

/**
 * 工程签证
 */
public class ProjectSignMenuXtd extends AMenuComand {
	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {
		// The log entry is recorded before the start call, so it survives a failed navigation.
		addOperLog();
		Intent intent = new Intent(MyApplication.getApplication()
				.getApplicationContext(), ProjectSignSummaryActivity.class);
		// The intent is built with the application context but started from the current Activity,
		// so no new-task flag is required.
		MyApplication.getApplication().getAppManager().currentActivity()
				.startActivity(intent);
		return false;
	}

	/**
	 * The project-sign name serves as both category and String.format argument for the click
	 * template.
	 */
	private void addOperLog() {
		User user = HostApplication.getApplication().getCurrentUser();
		Context context = MyApplication.getApplication().getApplicationContext();
		String bigType = context.getString(R.string.menu_name_project_sign);
		String memo = context
				.getString(R.string.operation_log_menu_clicked);
		LogService.getInstance().addOperLog(user, bigType,
				String.format(memo, bigType));
	}
}

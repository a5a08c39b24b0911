/*
 * Project-management menu command that logs the click and then routes by the current user's group
 * code. Codes beginning with "1-2" go to the area picker with INTENTKEY 3. All other codes go to
 * the project screen with INTENT_KEY_FROM 4. In both cases the activity is started from the app
 * manager's current activity, and false is returned.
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

public class ProManagment extends AMenuComand {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {
		addOperLog();
		User user = HostApplication.getApplication().getCurrentUser();
		// This is a plain prefix test. "1-2" and "1-2-7" take the area branch, but so does "1-20",
		// while "1-3" falls to the else branch.
		if (user.getGroupCode().startsWith("1-2")) {
			Intent intent = new Intent();
			intent.setClass(MyApplication.getApplication()
					.getApplicationContext(), AreaSelectActivity.class);
			// Value 3 is the same area-picker key that ProjectsMenuXtd and the 1-2 branch of
			// ProjectManagementMenuXtd send. ProjectCheckMenu uses 2 and ProjectSafeMenu uses 4.
			intent.putExtra("INTENTKEY", 3);
			MyApplication.getApplication().getAppManager().currentActivity()
					.startActivity(intent);
		} else {
			Intent intent = new Intent(MyApplication.getApplication()
					.getApplicationContext(), MyProjectScreenActivity.class);
			// In this package, MyProjectScreenActivity receives INTENT_KEY_FROM values 0
			// (projects), 3 (quality change), 4 (here) and 6 (project management). Reusing a value
			// would make two entries indistinguishable to that screen.
			intent.putExtra("INTENT_KEY_FROM", 4);
			MyApplication.getApplication().getAppManager().currentActivity()
					.startActivity(intent);
		}
		return false;
	}

	private void addOperLog() {
		User user = HostApplication.getApplication().getCurrentUser();
		Context context = MyApplication.getApplication().getApplicationContext();
		// The log category is menu_name_project, the same category that ProjectsMenuXtd,
		// ProgressMenuXtd and ProjectServiceMenuXtd log under.
		String bigType = context.getString(R.string.menu_name_project);
		String memo = context
				.getString(R.string.operation_log_menu_clicked);
		LogService.getInstance().addOperLog(user, bigType,
				String.format(memo, bigType));
	}

}

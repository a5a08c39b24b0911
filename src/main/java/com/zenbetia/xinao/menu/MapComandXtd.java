/*
 * Menu command that logs the click under the project-map menu name and then opens
 * MyProjectScreenActivity with the integer extra INTENT_KEY_FROM set to 2.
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
import com.melvelin.ecity.android.applibrary.MyApplication;

public class MapComandXtd extends AMenuComand {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {
        addOperLog();
		Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(),
				MyProjectScreenActivity.class);
		intent.putExtra("INTENT_KEY_FROM",2);
		// The launch goes through the current activity, so the intent needs no new-task flag even
		// though it was built with the application context.
		MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
		return false;
	}
    private void addOperLog(){
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.menu_name_project_map);

        // The memo is a format string filled with the menu name; LogService receives the user,
        // that name as the type, and the formatted text.
        String memo = context.getString(R.string.operation_log_menu_clicked);
        LogService.getInstance().addOperLog(user, bigType, String.format(memo,bigType));
    }

}

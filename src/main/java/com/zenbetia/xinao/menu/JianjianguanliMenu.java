/*
 * Menu command that writes a menu-click operation log for the current user and then starts
 * JJProjectListActivity from the activity currently in front.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.jianjianguanli.JJProjectListActivity;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class JianjianguanliMenu extends AMenuComand {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {
        addOperLog();
		Intent intent = new Intent(HostApplication.getApplication().getApplicationContext(),
				JJProjectListActivity.class);

		// Starting from the current activity rather than the application context lets the launch
		// work without a new-task flag.
		HostApplication.getApplication().getAppManager().currentActivity().startActivity(intent);

		return false;
	}
    private void addOperLog(){
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        // Unlike the sibling commands, the log type here is a fixed literal label rather than a
        // string resource, so it does not change with the device language.
        String bigType = "报建合规";

        String memo = context.getString(R.string.operation_log_menu_clicked);
        LogService.getInstance().addOperLog(user, bigType, String.format(memo,bigType));
    }

}

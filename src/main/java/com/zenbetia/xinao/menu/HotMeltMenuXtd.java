/*
 * Menu command that records the menu click in the operation log and then opens
 * HotMeltProjectActivity over whichever activity is currently in front, returning false.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.hotmelt.HotMeltProjectActivity;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class HotMeltMenuXtd extends AMenuComand {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {

        addOperLog();
		Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(),
				HotMeltProjectActivity.class);
		// The intent is built with the application context but started from the current activity,
		// which is why it needs no new-task flag.
		MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);

		return false;
	}
    private void addOperLog(){
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.menu_name_project);

        // The memo resource is a format string; String.format fills it with the menu name, and
        // LogService records the user, that name as the type, and the filled memo.
        String memo = context.getString(R.string.operation_log_menu_clicked);
        LogService.getInstance().addOperLog(user, bigType, String.format(memo,bigType));
    }

}

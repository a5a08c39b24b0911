/*
 * Menu command that records the notice-menu click in the operation log and then opens
 * NoticesActivity over the activity currently in front.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.notice.NoticesActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class NoticesComandXtd extends AMenuComand {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {
        addOperLog();
		Intent intent = new Intent(HostApplication.getApplication().getApplicationContext(),
				NoticesActivity.class);
		// It is started from the current activity, so the intent, though built on the application
		// context, needs no new-task flag.
		HostApplication.getApplication().getAppManager().currentActivity().startActivity(intent);

		return false;
	}
    private void addOperLog(){
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.menu_name_notice);

        String memo = context.getString(R.string.operation_log_menu_clicked);
        // String.format fills the memo format with the notice menu name; any argument the format
        // does not use is ignored.
        LogService.getInstance().addOperLog(user, bigType, String.format(memo,bigType));
    }

}

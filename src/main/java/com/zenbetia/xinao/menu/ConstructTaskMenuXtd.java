/*
 * Menu command that records a click log and then opens ConstructTaskProjectActivity from the
 * current activity.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.constructTask.ConstructTaskProjectActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class ConstructTaskMenuXtd extends AMenuComand {
    @Override
    public int getMenuIconResourceId(String resName) {
        return ResourceUtil.getDrawableResourceId(resName);
    }

    @Override
    public boolean execute() {
        // The log comes first, so it is written even if the launch below fails.
        addOperLog();
        Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), ConstructTaskProjectActivity.class);
        // The application context only builds the intent; the current activity starts it.
        MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        return false;
    }

    /**
     * The construct-task menu name is used as the category and as the value substituted into the
     * "menu clicked" template.
     */
    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String operBigType = context.getString(R.string.menu_name_construct_task);
        String operation = context.getString(R.string.operation_log_menu_clicked);
        LogService.getInstance().addOperLog(user, operBigType, String.format(operation, operBigType));
    }
}

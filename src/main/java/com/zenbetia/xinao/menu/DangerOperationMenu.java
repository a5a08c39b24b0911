/*
 * Menu command that records a click log and then opens the area selection screen with INTENTKEY
 * set to 1. The log is written before navigation.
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

public class DangerOperationMenu extends AMenuComand{
    @Override
    public int getMenuIconResourceId(String resName) {
        return ResourceUtil.getDrawableResourceId(resName);
    }

    @Override
    public boolean execute() {
        addOperLog();
        //显示区域
        Intent intent = new Intent();
        intent.setClass(MyApplication.getApplication().getApplicationContext(), AreaSelectActivity.class);
        // The value 1 tells AreaSelectActivity which caller opened it.
        intent.putExtra("INTENTKEY",1);
        // The intent is built on the application context but launched from the app manager's
        // current activity, so it joins that task.
        MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        return false;
    }

    /**
     * The danger-operation menu name is the category and is formatted into the "menu clicked"
     * template.
     */
    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String operBigType = context.getString(R.string.menu_name_danger_operation);
        String operation = context.getString(R.string.operation_log_menu_clicked);
        LogService.getInstance().addOperLog(user, operBigType, String.format(operation, operBigType));
    }
}

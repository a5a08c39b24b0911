/*
 * Menu command that logs the click and then opens the project screen with entry value 13. The log
 * is written first, so a launch failure still leaves a record.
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

public class CLFAMenuXtd extends AMenuComand {
    @Override
    public int getMenuIconResourceId(String resName) {
        return ResourceUtil.getDrawableResourceId(resName);
    }

    @Override
    public boolean execute() {
        addOperLog();
        Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), MyProjectScreenActivity.class);
        // Other menus open MyProjectScreenActivity too; AQJSJDMenuXtd passes 7, so this value
        // marks the entry point.
        intent.putExtra("INTENT_KEY_FROM", 13);
        // The intent uses the application context, but the current activity starts it.
        MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        return false;
    }

    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        // The category is a fixed literal rather than a string resource, and it is also the value
        // formatted into the "menu clicked" template.
        String operBigType = "赔偿申请";
        String operation = context.getString(R.string.operation_log_menu_clicked);
        LogService.getInstance().addOperLog(user, operBigType, String.format(operation, operBigType));
    }
}

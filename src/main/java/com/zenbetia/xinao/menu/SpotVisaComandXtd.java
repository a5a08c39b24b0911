/*
 * Logs a click under the spot-visa menu name, then opens the shared project screen tagged with
 * source value 12. All users take this path, and execute() always returns false.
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

/**
 * 现场签证类
 */
public class SpotVisaComandXtd extends AMenuComand
{

    @Override
    public int getMenuIconResourceId(String iconNameString) {
        // Icon lookup is by drawable name via ResourceUtil.
        return ResourceUtil.getDrawableResourceId(iconNameString);
    }
    @Override
    public boolean execute() {
        addOperLog();
        Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), MyProjectScreenActivity.class);
        // Value 12 tells the shared project screen that it was opened from this menu.
        intent.putExtra("INTENT_KEY_FROM", 12);
        MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        return false;
    }
    
    /**
     * Reads the current user and builds the memo by formatting the clicked template with the
     * spot-visa menu name.
     */
    private void addOperLog()
    {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.menu_name_spot_visa);
        String memo = context.getString(R.string.operation_log_menu_clicked);
        LogService.getInstance().addOperLog(user, bigType, memo = String.format(memo, bigType));
    }
}

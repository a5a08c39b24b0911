/*
 * Logs a click under the generic project menu name, then opens TlyProjectListActivity through the
 * current activity. No extras or user checks are involved, and execute() always returns false.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.tuoluoyi.ui.TlyProjectListActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class TuoLuoYiMenuXtd extends AMenuComand
{

    @Override
    public int getMenuIconResourceId(String iconNameString)
    {
        // Returns the drawable id ResourceUtil finds for the given icon name.
        return ResourceUtil.getDrawableResourceId(iconNameString);
    }

    @Override
    public boolean execute()
    {
        boolean returnFlag = false;
        // Logging precedes navigation, so every tap is recorded before the list opens.
        addOperLog();
        Intent intent =
                new Intent(MyApplication.getApplication().getApplicationContext(), TlyProjectListActivity.class);
        MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        return returnFlag;
    }

    private void addOperLog()
    {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.menu_name_project);
        String memo = context.getString(R.string.operation_log_menu_clicked);
        // The memo is the clicked template formatted with the project menu name, which is also the
        // category.
        LogService.getInstance().addOperLog(user, bigType, memo = String.format(memo, bigType));
    }
}

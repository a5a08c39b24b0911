/*
 * Records a click on this menu entry in the operation log, then opens a screen chosen by the
 * current user's group code. execute() logs first and reads the current user from the host
 * application. It then starts either the quantity report project list or the shared project
 * screen, tagging each intent with an integer the target screen reads. Icons are looked up by
 * drawable name, and execute() always returns false.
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
import com.zenbetia.xinao.ui.quantityreport.QuantityReportProListActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class QuantitiesMenuXtd extends AMenuComand
{
    @Override
    public int getMenuIconResourceId(String iconNameString)
    {
        // Maps the icon name supplied by the menu to a drawable id; the result depends entirely on
        // ResourceUtil's lookup.
        return ResourceUtil.getDrawableResourceId(iconNameString);
    }

    @Override
    public boolean execute()
    {
        boolean returnFlag = false;
        // Logging runs before the user is read and the branch is taken, so the click is recorded
        // whichever screen opens.
        addOperLog();
        User user = HostApplication.getApplication().getCurrentUser();
        
        // Plain prefix test. For example, "1-2" and "1-2-7" open the report list, while "1-3" and
        // "2" open the project screen. "1-20" also matches, because only the leading characters
        // are compared. A current user with a non-null group code is required.
        if(user.getGroupCode().startsWith("1-2"))
        {
            Intent intent = new Intent();
            // 指定intent要启动的类
            intent.setClass(MyApplication.getApplication().getApplicationContext(), QuantityReportProListActivity.class);
            // Integer 3 under INTENTKEY is read by the report list.
            intent.putExtra("INTENTKEY", 3);
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(),
                    MyProjectScreenActivity.class);
            // Value 9 under INTENT_KEY_FROM identifies this menu to the project screen, which
            // other menus open with other values.
            intent.putExtra("INTENT_KEY_FROM", 9);
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        }
        return returnFlag;
    }

    /**
     * 添加操作日志
     */
    private void addOperLog()
    {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.menu_name_project);
        String memo = context.getString(R.string.operation_log_menu_clicked);
        // The clicked-message template is formatted with the menu name as its argument to give the
        // memo, and the same menu name is passed as the log category.
        LogService.getInstance().addOperLog(user, bigType, memo = String.format(memo, bigType));
    }
}

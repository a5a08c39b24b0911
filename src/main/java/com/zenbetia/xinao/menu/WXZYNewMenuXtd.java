/*
 * A menu command that opens a screen chosen by the current user's group code. Codes starting with
 * "1-2" go to the project list with INTENTKEY set to 3. All other codes go to the project screen
 * with INTENT_KEY_FROM set to 8. A private helper builds an operation log entry under a fixed menu
 * name.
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
import com.zenbetia.xinao.ui.wxzynew.WXZYProListActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

/**
 *   危险作业
 *
 */
public class WXZYNewMenuXtd extends AMenuComand {

    @Override
    public int getMenuIconResourceId(String metaName) {
        return ResourceUtil.getDrawableResourceId(metaName);
    }

    @Override
    public boolean execute() {
        final User user = HostApplication.getApplication().getCurrentUser();
        String groudCode = user.getGroupCode();

        // This is a plain prefix test, so "1-2" and "1-2-7" match, and so does "1-20", while "1-3"
        // falls to the else branch.
        if (groudCode.startsWith("1-2")) {
            Intent i=new Intent();
            i.setClass(MyApplication.getApplication().getApplicationContext(), WXZYProListActivity.class);
            i.putExtra("INTENTKEY", 3);
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(i);
        } else {
            //跳转去新的页面
            Intent i = new Intent(MyApplication.getApplication().getApplicationContext(), MyProjectScreenActivity.class);
            i.putExtra("INTENT_KEY_FROM", 8);
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(i);
        }
        // Both branches return false once the activity start has been issued.
        return false;
    }


    private void addOperLog(String processTypeName) {

        final User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();

        String menuName = "安全技术交底";
        // processTypeName is appended before String.format runs, so it becomes part of the format
        // string and must not contain a % sequence. The template's placeholder is then filled with
        // menuName.
        String memo = context.getString(R.string.operation_log_menu_clicked) + "->" + processTypeName;
        memo = String.format(memo, menuName);
        LogService.getInstance().addOperLog(user, menuName, memo);
    }
}

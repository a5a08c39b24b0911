/*
 * Menu command that routes the user by group code. Users in the "1-2" group branch open the AQJSJD
 * list screen, and everyone else opens the project screen. Both screens are started from the
 * activity the app manager reports as current.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.aqjsjiaodi.AQJSJDListActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class AQJSJDMenuXtd extends AMenuComand {
    @Override
    public int getMenuIconResourceId(String resName) {
        return ResourceUtil.getDrawableResourceId(resName);
    }

    @Override
    public boolean execute() {
        User user = HostApplication.getApplication().getCurrentUser();

        // The test is a prefix match: "1-2-5" takes the list branch and "1-3" takes the project
        // branch, but "1-20" also matches the prefix.
        if (user.getGroupCode().startsWith("1-2")) {
            Intent intent = new Intent();
            intent.setClass(MyApplication.getApplication().getApplicationContext(), AQJSJDListActivity.class);
            intent.putExtra("INTENTKEY", 3);
            // The intent is built on the application context, but it is launched from the current
            // activity so it joins that activity's task.
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        }else {
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), MyProjectScreenActivity.class);
            // The value 7 tells MyProjectScreenActivity which entry it was opened from.
            // CLFAMenuXtd opens the same screen with 13.
            intent.putExtra("INTENT_KEY_FROM", 7);
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        }
        return false;
    }

    /**
     * Builds the operation text from the "menu clicked" template plus "->" and operName, then
     * fills the category label into the template's placeholder.
     */
    private void addOperLog(String operName) {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String operBigType = "安全技术交底";
        String operation = context.getString(R.string.operation_log_menu_clicked) +"->"+operName;
        LogService.getInstance().addOperLog(user, operBigType, String.format(operation, operBigType));
    }
}

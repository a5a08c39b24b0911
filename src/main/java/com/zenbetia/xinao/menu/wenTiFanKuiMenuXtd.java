/*
 * A menu command that logs a click on the feedback menu and then opens the shared web activity.
 * The URL it passes is read from shared preferences under the key "问题反馈", the same text used as
 * the menu name.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.main.PublicWebActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

/**
 *   问题反馈
 *
 */
public class wenTiFanKuiMenuXtd extends AMenuComand {

    @Override
    public int getMenuIconResourceId(String metaName) {
        return ResourceUtil.getDrawableResourceId(metaName);
    }

    @Override
    public boolean execute() {
        addOperLog();
        SharePrefrenceUtil sharePrefrenceUtil = new SharePrefrenceUtil(MyApplication.getApplication()
                .getApplicationContext());

        // The URL is read again on every click, so a value stored later takes effect on the next
        // tap. It is handed to the web activity as webUrl.
        String baseUrl = sharePrefrenceUtil.getStringData("问题反馈");
        Intent i=new Intent(MyApplication.getApplication().getApplicationContext(),PublicWebActivity.class);
        i.putExtra("webUrl",baseUrl);
        MyApplication.getApplication().getAppManager().currentActivity().startActivity(i);
        return false;
    }


    private void addOperLog() {

        final User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();

        String menuName = "问题反馈";
        String memo = context.getString(R.string.operation_log_menu_clicked);
        // The menu name here is a fixed literal rather than a string resource, and it fills the
        // placeholder of the clicked-menu template.
        memo = String.format(memo, menuName);

        LogService.getInstance().addOperLog(user, menuName, memo);
    }
}

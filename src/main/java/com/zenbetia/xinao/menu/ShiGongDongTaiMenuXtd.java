/*
 * Logs a click under a fixed category, then opens the public web screen at an address read from
 * shared preferences. The same literal, "施工动态", serves as both the preference key and the log
 * category. execute() always returns false.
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

public class ShiGongDongTaiMenuXtd extends AMenuComand
{
    @Override
    public int getMenuIconResourceId(String iconNameString)
    {
        return ResourceUtil.getDrawableResourceId(iconNameString);
    }

    @Override
    public boolean execute()
    {
        boolean returnFlag = false;
        // The log is written before the preference read and navigation, so a click is recorded
        // even if the stored URL is empty.
        addOperLog();
        SharePrefrenceUtil sharePrefrenceUtil =
                new SharePrefrenceUtil(MyApplication.getApplication().getApplicationContext());
        // The address is whatever an earlier step stored under this key; it is passed unchanged as
        // webUrl.
        String baseUrl = sharePrefrenceUtil.getStringData("施工动态");
        Intent intent =
                new Intent(MyApplication.getApplication().getApplicationContext(), PublicWebActivity.class);
        intent.putExtra("webUrl", baseUrl);
        MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        return returnFlag;
    }
    
    /**
     * 添加操作日志
     */
    private void addOperLog()
    {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        // A literal string rather than a string resource is used, so this category does not change
        // with the app's language.
        String bigType = "施工动态";
        String memo = context.getString(R.string.operation_log_menu_clicked);
        // The memo is the clicked template formatted with the literal category.
        LogService.getInstance().addOperLog(user, bigType, memo = String.format(memo, bigType));
    }
}
